/*
 * Runs the offline download on one background thread. For each channel in order, it fetches the
 * news list and then each article, writes the article JSON's data member to the path
 * OfflineFileUtil gives for that entry, and keeps a TopNewsInfo for it. After all channels, it
 * writes the kept list as one object file, which getOffLineNews reads back, and sets hasContent to
 * whether anything was kept. Progress reaches listeners through a main-looper handler in three
 * kinds: per article, per channel, and at the end. Each carries the number of articles saved so
 * far in the current channel.
 */
package com.cyralin.eastfirst.business.offdownload.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyralin.common.storage.OfflineFileUtil;
import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.loader.CacheLoader;
import com.oa.eastfirst.util.NetUtil;
import com.oa.eastfirst.util.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offline reading: downloads the channels' news and saves their articles where the article
 * screen reads them offline (OfflineFileUtil), keeps the list of them, and tells its listeners on the main thread as each article and
 * channel is done. "hasContent" of eastnews_offline_download_setting is set once all are done.
 */
public class OffLineDownLoadManager {
    private static final OffLineDownLoadManager instance = new OffLineDownLoadManager();
    /**
     * Copy-on-write, so listeners can be added or removed on the main thread while a posted
     * notification is iterating over them.
     */
    private final List<DownloadChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Every notification is posted through this handler, so listener callbacks run on the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface DownloadChangeListener {
        void singelNewsFinished(OffLineDownLoadInfo info);

        void singelChannelFinished(OffLineDownLoadInfo info);

        void allChannelFinished(OffLineDownLoadInfo info);
    }

    public static OffLineDownLoadManager getInstance() {
        return instance;
    }

    public void addDownloadChangeListener(DownloadChangeListener listener) {
        listeners.add(listener);
    }

    public void removeDownloadChangeListener(DownloadChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean hasOffLineContent() {
        // Reads the flag that download sets at the end of a run; it stays false until a run has
        // kept at least one article.
        return AppUtils.getContext().getSharedPreferences("eastnews_offline_download_setting", Context.MODE_PRIVATE)
                .getBoolean("hasContent", false);
    }

    /** The news downloaded last, in the channels' order. */
    @SuppressWarnings("unchecked")
    public List<TopNewsInfo> getOffLineNews() {
        List<TopNewsInfo> news = (List<TopNewsInfo>) FileCacheUtil.readObject(CacheLoader.dir(AppUtils.getContext()), "offline_news");
        // A null read gives an empty list rather than null.
        return news == null ? new ArrayList<TopNewsInfo>() : news;
    }

    public void download(final List<TitleInfo> channels) {
        new Thread(() -> {
            String dir = CacheLoader.dir(AppUtils.getContext());
            ChannelApi api = ApiClient.create(ChannelApi.class);
            ArrayList<TopNewsInfo> kept = new ArrayList<>();
            int finished = 0;
            for (TitleInfo channel : channels) {
                // Reset per channel, so each count covers that channel alone; for example, 3
                // articles saved in the first channel and 2 in the second report 1, 2, 3 and then
                // 1, 2.
                finished = 0;
                try {
                    // toBlocking().first() waits on this thread for each network call, so articles
                    // are fetched one after another.
                    for (NewsEntity entity : api.getNewsList(ApiConfig.NEWS_LIST_URL, channel.getType()).toBlocking().first()) {
                        String id = UrlUtil.getNewsId(entity.getUrl());
                        JsonObject answer = new Gson().fromJson(api.getArticle(ApiConfig.ARTICLE_URL, id).toBlocking().first(), JsonObject.class);
                        // Only an answer whose stat is 0 is saved, kept and counted; any other
                        // answer is skipped without notice.
                        if (answer.get("stat").getAsInt() == 0) {
                            // save wraps write errors in IllegalStateException, which is a
                            // RuntimeException, so a failed write ends this channel's loop in the
                            // catch below.
                            save(answer.get("data").toString(), OfflineFileUtil.getFilePath(entity.getType(), NetUtil.toFileName(entity.getUrl()), AppUtils.getContext()));
                            kept.add(new TopNewsInfo(entity));
                            notify(0, new OffLineDownLoadInfo(++finished));
                        }
                    }
                } catch (RuntimeException e) {
                    // the channel stays as far as it came; the others go on
                }
                // Sent even when the channel stopped partway, carrying the count it reached.
                notify(1, new OffLineDownLoadInfo(finished));
            }
            // Written only after all channels, so getOffLineNews sees the new list once the whole
            // run is over; it replaces the previous list.
            FileCacheUtil.writeObject(kept, dir, "offline_news");
            AppUtils.getContext().getSharedPreferences("eastnews_offline_download_setting", Context.MODE_PRIVATE)
                    .edit().putBoolean("hasContent", !kept.isEmpty()).commit();
            // finished here is the last channel's count, not a total across channels; with no
            // channels it is 0.
            notify(2, new OffLineDownLoadInfo(finished));
        }).start();
    }

    private static void save(String article, String path) {
        // Creates the parent folders first, since FileOutputStream does not create missing
        // directories.
        new File(path).getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
            out.write(article);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void notify(final int what, final OffLineDownLoadInfo info) {
        main.post(() -> {
            for (DownloadChangeListener listener : listeners) {
                // 0 means an article, 1 a channel, and any other value the end of the run.
                if (what == 0) {
                    listener.singelNewsFinished(info);
                } else if (what == 1) {
                    listener.singelChannelFinished(info);
                } else {
                    listener.allChannelFinished(info);
                }
            }
        });
    }
}
