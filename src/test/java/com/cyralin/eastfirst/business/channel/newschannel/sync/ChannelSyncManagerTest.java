/*
 * Tests how ChannelSyncManager merges the saved channel list with deleted channels, the current
 * list and channels added by the server, and that reading it while it is being saved again never
 * yields a partial or missing list. The static helpers channels and names build and compare
 * channel lists here and in ChannelSyncTest.
 */
package com.cyralin.eastfirst.business.channel.newschannel.sync;

import com.cyralin.eastfirst.business.channel.data.model.ServerAddChannelInfo;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.gansutoutiao.news.AppTestCase;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChannelSyncManagerTest extends AppTestCase {

    @Test
    public void theMergeDropsDeletedAddsForcedAtTheirPlaceAndKeepsTheFirstOfRepeats() {
        ChannelSyncManager.saveChannelSync(channels("头条/toutiao/0", "体育/tiyu/0", "体育迷/tiyu/1", "社会/shehui/0", "头条/toutiao/0"));
        ChannelDataManager data = ChannelDataManager.getInstance();
        data.getDeletedChannels().addAll(channels("体育/tiyu/0"));
        data.getChannelList().addAll(channels("财经/caijing/0"));
        data.getServerAddChannels().addAll(Arrays.asList(new Gson().fromJson("["
                + "{type:'gansu', name:'甘肃', delable:'1', idx:'1'},"
                + "{type:'junshi', name:'军事', delable:'1', idx:'0'},"
                + "{type:'caijing', name:'财经', delable:'1', idx:'2'},"
                + "{type:'shehui', name:'社会', delable:'0', idx:'3'}]", ServerAddChannelInfo[].class)));

        List<TitleInfo> merged = new ArrayList<>();
        ChannelSyncManager.syncChannelList(merged, new ArrayList<TitleInfo>());

        // Expected: 体育 goes as deleted, the repeated 头条 keeps only its first place, 甘肃 enters at
        // its idx of 1 with a badge, and 军事 and 财经 are not added.
        assertEquals(Arrays.asList("头条", "甘肃", "体育迷", "社会"), names(merged));
        assertTrue(merged.get(1).isShowbadge());
    }

    @Test
    public void aListBeingSavedIsNeverReadAsMissing() throws Exception {
        List<TitleInfo> saved = channels("头条/toutiao/0", "甘肃/gansu/0", "教育/jiaoyu/0");
        ChannelSyncManager.saveChannelSync(saved);
        AtomicBoolean done = new AtomicBoolean();
        // A second thread rewrites the same list without pause while the main thread reads it 300
        // times.
        Thread saver = new Thread(() -> {
            while (!done.get()) {
                ChannelSyncManager.saveChannelSync(saved);
            }
        });
        saver.start();
        try {
            for (int i = 0; i < 300; i++) {
                List<TitleInfo> merged = new ArrayList<>();
                ChannelSyncManager.syncChannelList(merged, new ArrayList<TitleInfo>());
                assertEquals(names(saved), names(merged));
            }
        } finally {
            // The finally block stops and joins the saver even when an assertion fails, so the
            // thread cannot outlive the test.
            done.set(true);
            saver.join();
        }
    }

    public static List<TitleInfo> channels(String... specs) {
        List<TitleInfo> channels = new ArrayList<>();
        for (String spec : specs) {
            // Each spec is name/type/columntype: "体育迷/tiyu/1" gives name 体育迷, type tiyu and column
            // type 1; a non-numeric third part throws NumberFormatException.
            String[] parts = spec.split("/");
            TitleInfo channel = new TitleInfo();
            channel.setName(parts[0]);
            channel.setType(parts[1]);
            channel.setColumntype(Integer.parseInt(parts[2]));
            channels.add(channel);
        }
        return channels;
    }

    public static List<String> names(List<TitleInfo> channels) {
        List<String> names = new ArrayList<>();
        for (TitleInfo channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }
}
