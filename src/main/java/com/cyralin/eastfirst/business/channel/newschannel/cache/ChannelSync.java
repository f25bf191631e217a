/*
 * Synchronizes a logged-in user's channel list with the server, using the long preference
 * "put_news_channel_time" as a watermark. fetchChannels downloads the list and, on an IO thread,
 * hands it to ChannelSyncManager.saveChannelSync only when the response's "ts" is newer than the
 * watermark, then reports to the callback on the main thread. uploadChannels sets the watermark to
 * the local time, posts the channels as JSON on a new thread, and then stores the "ts" from the
 * server's reply. parseChannels and parseTimestamp read responses shaped as an object with a "ts"
 * number and an "info" string that itself holds a JSON array.
 */
package com.cyralin.eastfirst.business.channel.newschannel.cache;

import android.text.TextUtils;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.channel.newschannel.callback.ChannelSyncCallback;
import com.cyralin.eastfirst.business.channel.newschannel.sync.ChannelSyncManager;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelSync {

    /**
     * fromCache makes the fetch quiet: failures are never reported, and success is reported only
     * when the server copy is newer than the watermark.
     */
    public void fetchChannels(final ChannelSyncCallback callback, final boolean fromCache) {
        // Returns without calling the callback at all when logged out, so callers get neither
        // success nor failure.
        if (!UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
            return;
        }

        ApiClient.create(ChannelApi.class)
                .getChannels(
                        ApiUrls.CHANNEL_LIST_URL,
                        DeviceInfo.getImei(),
                        DeviceInfo.getQid(),
                        AppConfig.APP_TYPE_ID,
                        DeviceInfo.getVersionName(),
                        DeviceInfo.getOsName(),
                        DeviceInfo.getAndroidId(),
                        UserHelper.getInstance(AppUtils.getContext()).getAccid())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        cacheChannels(response);
                    }

                    void cacheChannels(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            long cacheTime = PrefsUtil.getLong(AppUtils.getContext(), "put_news_channel_time", 0L);
                            // parseTimestamp gives 0 when "ts" is missing, so with the default
                            // watermark of 0 the check reads 0 < 0 and nothing is saved. With a
                            // watermark of 1000 and a ts of 1500, the list is saved.
                            if (cacheTime < parseTimestamp(response)) {
                                List<TitleInfo> channels = parseChannels(response);
                                // parseChannels returns null only for an empty response, so a
                                // valid response with no items still replaces the user's cached
                                // entry with an empty list.
                                if (channels != null) {
                                    ChannelSyncManager.saveChannelSync(channels);
                                }
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network and parse errors reach the callback only for a non-cache fetch.
                        if (!fromCache) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    void handleResponse(String response) {
                        // Without a callback there is nothing to report; the save in doOnNext has
                        // already run.
                        if (callback == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            if (!fromCache) {
                                callback.onFailure();
                            }
                            return;
                        }
                        List<TitleInfo> channels = parseChannels(response);
                        // A response without "info", or one whose items all lack "columntype",
                        // counts as a failure here.
                        if (channels == null || channels.size() == 0) {
                            if (!fromCache) {
                                callback.onFailure();
                            }
                            return;
                        }
                        // A cache-driven fetch stays silent when the server copy is not newer, for
                        // example a watermark of 2000 against a ts of 1500.
                        if (fromCache) {
                            long cacheTime = PrefsUtil.getLong(AppUtils.getContext(), "put_news_channel_time", 0L);
                            if (cacheTime < parseTimestamp(response)) {
                                callback.onSuccess();
                            }
                        } else {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * Does nothing for logged-out users or an empty list; otherwise it returns at once and does
     * the network work in the background.
     */
    public void uploadChannels(List<TitleInfo> channels) {
        if (!UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
            return;
        }
        if (channels == null || channels.size() <= 0) {
            return;
        }
        // The watermark is set before the request, so any fetch whose ts is older than this moment
        // is ignored even if the upload later fails.
        PrefsUtil.putLong(AppUtils.getContext(), "put_news_channel_time", System.currentTimeMillis());

        // The parameter list is final so that the background Runnable can capture it; the form
        // names are fixed strings the server reads.
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ime", DeviceInfo.getImei()));
        params.add(new BasicNameValuePair("appqid", DeviceInfo.getQid()));
        params.add(new BasicNameValuePair("apptypeid", AppConfig.APP_TYPE_ID));
        params.add(new BasicNameValuePair("ver", DeviceInfo.getVersionName()));
        params.add(new BasicNameValuePair("os", DeviceInfo.getOsName()));
        params.add(new BasicNameValuePair("AndroidId", DeviceInfo.getAndroidId()));
        params.add(new BasicNameValuePair("ttaccid", UserHelper.getInstance(AppUtils.getContext()).getAccid()));
        params.add(new BasicNameValuePair("info", buildChannelJson(channels)));

        // No callback is reported; the only result of the upload is the watermark update below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.HttpResponse response = HttpUtil.post(ApiUrls.CHANNEL_UPLOAD_URL, params);
                if (response != null) {
                    String body = response.getBody();
                    if (!TextUtils.isEmpty(body)) {
                        // The server's ts replaces the local time. A reply without a readable "ts"
                        // makes parseTimestamp return 0, which resets the watermark to 0.
                        PrefsUtil.putLong(AppUtils.getContext(), "put_news_channel_time", parseTimestamp(body));
                    }
                }
            }
        }).start();
    }

    /**
     * Serializes the fields that parseChannels reads back, plus "localColumn". An exception while
     * filling one item skips only that item, because put into the array happens inside the try.
     */
    private String buildChannelJson(List<TitleInfo> channels) {
        if (channels == null || channels.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (TitleInfo channel : channels) {
            JSONObject item = new JSONObject();
            try {
                item.put("type", channel.getType());
                item.put("name", channel.getName());
                item.put("url", channel.getUrl());
                item.put("maintype", channel.getMaintype());
                item.put("columntype", channel.getColumntype());
                item.put("showbadge", channel.isShowbadge());
                item.put("isgps", channel.getIsgps());
                item.put("localColumn", channel.getLocalColumn());
                jsonArray.put(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * Returns null only for an empty string, and returns an empty list when "info" is absent or
     * blank. Any JSON error stops parsing but keeps the channels built so far.
     */
    private List<TitleInfo> parseChannels(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        List<TitleInfo> channels = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("info")) {
                return channels;
            }
            String infoStr = json.getString("info");
            if (TextUtils.isEmpty(infoStr)) {
                return channels;
            }
            // "info" holds a string, not an array, so it is parsed a second time as its own JSON
            // text.
            JSONArray array = new JSONArray(infoStr);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws ClassCastException, which is caught below and ends
                // the loop.
                JSONObject item = (JSONObject) array.get(i);
                TitleInfo channel = new TitleInfo();
                if (item.has("type")) {
                    channel.setType(item.getString("type"));
                }
                if (item.has("name")) {
                    channel.setName(item.getString("name"));
                }
                if (item.has("url")) {
                    channel.setUrl(item.getString("url"));
                }
                if (item.has("maintype")) {
                    channel.setMaintype(item.getString("maintype"));
                }
                if (item.has("showbadge")) {
                    channel.setShowbadge(item.getBoolean("showbadge"));
                }
                if (item.has("columntype")) {
                    channel.setColumntype(item.getInt("columntype"));
                }
                if (item.has("isgps")) {
                    // An empty "isgps" value is skipped instead of letting getInt throw and end
                    // the whole parse.
                    Object isgpsValue = item.get("isgps");
                    if (isgpsValue != null && isgpsValue.toString().length() > 0) {
                        channel.setIsgps(item.getInt("isgps"));
                    }
                }
                if (item.has("localColumn")) {
                    channel.setLocalColumn(item.getString("localColumn"));
                }
                // Items without "columntype" are built but dropped, so a usable channel must carry
                // that field.
                if (item.has("columntype")) {
                    channels.add(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channels;
    }

    /**
     * Returns 0 for an empty string, invalid JSON or a missing or non-numeric "ts", and callers
     * treat that value as older than any real watermark.
     */
    private long parseTimestamp(String response) {
        long timestamp = 0;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                timestamp = json.getLong("ts");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timestamp;
    }
}
