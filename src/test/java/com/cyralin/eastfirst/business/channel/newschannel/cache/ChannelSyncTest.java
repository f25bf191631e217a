/*
 * Tests channel-list sync with the server for the account logged in before each test: an uploaded
 * list is restored after local data is wiped, and a fetched cloud list is used only when its time
 * is later than the one stored under put_news_channel_time. Uploads are awaited through
 * waitForUpload, which also waits until the server's time has been stored locally.
 */
package com.cyralin.eastfirst.business.channel.newschannel.cache;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.channel.newschannel.callback.ChannelSyncCallback;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.business.channel.newschannel.sync.ChannelSyncManager;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.config.ApiUrls;
import com.gansutoutiao.news.AppTestCase;
import com.oa.eastfirst.manager.ChannelManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.cyralin.eastfirst.business.channel.newschannel.sync.ChannelSyncManagerTest.channels;
import static com.cyralin.eastfirst.business.channel.newschannel.sync.ChannelSyncManagerTest.names;
import static org.junit.Assert.assertEquals;

public class ChannelSyncTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<TitleInfo> uploaded = channels("头条/toutiao/0", "甘肃/gansu/0", "科技/keji/0", "社会/shehui/0");

    @Before
    public void logIn() {
        logIn("10001");
    }

    @Test
    public void anUploadedListComesBackOnAnotherInstall() throws Exception {
        ChannelDataManager.getInstance().getChannelList().addAll(uploaded);
        int uploads = server.received("/channel/sync/upload").size();
        // syncChannels uploads the list just put into ChannelDataManager.
        ChannelManager.getInstance(context).syncChannels();
        waitForUpload(uploads);

        // Wiping both file directories, zeroing the stored time and clearing the in-memory list
        // leaves only the server copy to restore from.
        deleteAll(context.getExternalFilesDir(null));
        deleteAll(context.getFilesDir());
        PrefsUtil.putLong(context, "put_news_channel_time", 0L);
        ChannelDataManager.getInstance().getChannelList().clear();
        ChannelManager.getInstance(context).requestChannels(context, null);
        waitFor(() -> names(ChannelDataManager.getInstance().getChannelList()).equals(names(uploaded)));
    }

    @Test
    public void aCloudListIsTakenOnlyWhenNewerThanTheLastOneKnown() throws Exception {
        int uploads = server.received("/channel/sync/upload").size();
        new ChannelSync().uploadChannels(uploaded);
        waitForUpload(uploads);
        // A one-element array lets the anonymous callback count successes, as captured locals must
        // be effectively final.
        final int[] successes = {0};
        ChannelSyncCallback callback = new ChannelSyncCallback() {
            @Override
            public void onSuccess() {
                successes[0]++;
            }

            @Override
            public void onFailure() {
            }
        };
        new ChannelSync().fetchChannels(callback, false);
        waitFor(() -> successes[0] == 1);
        // The stored time equals the server's after the upload, so the fetch succeeds but leaves
        // nothing to merge.
        assertEquals(Collections.emptyList(), synced());

        // With the stored time zeroed, the same cloud list counts as newer and is merged.
        PrefsUtil.putLong(context, "put_news_channel_time", 0L);
        new ChannelSync().fetchChannels(callback, false);
        waitFor(() -> successes[0] == 2);
        assertEquals(names(uploaded), names(synced()));
    }

    /** The upload reached the server and its time is kept. */
    private void waitForUpload(int before) throws Exception {
        waitFor(() -> server.received("/channel/sync/upload").size() > before);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ttaccid", "10001"));
        // The channel list is fetched directly with the same account id to learn the server's ts,
        // which the app must have stored before the test goes on.
        final long ts = new JSONObject(HttpUtil.post(ApiUrls.CHANNEL_LIST_URL, params).getBody()).getLong("ts");
        waitFor(() -> PrefsUtil.getLong(context, "put_news_channel_time", 0L) == ts);
    }

    private List<TitleInfo> synced() {
        List<TitleInfo> synced = new ArrayList<>();
        // The merge result is read through syncChannelList into a fresh list.
        ChannelSyncManager.syncChannelList(synced, new ArrayList<TitleInfo>());
        return synced;
    }
}
