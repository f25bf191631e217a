/*
 * Tests when InterestEntryManager inserts its interest entry into a news list and how it counts
 * failed tag checks. Each test gets a brand new manager, and the conditions are driven through the
 * manager's setters and the PrefsUtil keys it reads, with plain lists of three NewsEntity items as
 * the news.
 */
package com.cyralin.eastfirst.business.channel.manager.interest;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.gansutoutiao.news.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterestEntryManagerTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private InterestEntryManager manager;

    @Before
    public void freshManager() throws Exception {
        // The singleton's private static instance is cleared by reflection, because click, refresh
        // and closing state would otherwise carry over from one test to the next.
        Field instance = InterestEntryManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = InterestEntryManager.getInstance();
    }

    @Test
    public void aClickPutsTheEntryThirdOnce() {
        List<NewsEntity> list = news(3);
        manager.setRefreshed(true);
        // Without a click nothing is inserted, even after a refresh.
        manager.maybeInsertEntry(2, list);
        assertEquals(3, list.size());
        manager.incrementClickCount();
        manager.maybeInsertEntry(2, list);
        // After one click the entry goes in at index 2, making four items; the later calls at 2 or
        // 1 add nothing more.
        assertEquals(4, list.size());
        assertFalse(news(3).contains(list.get(2)));
        manager.maybeInsertEntry(2, list);
        manager.maybeInsertEntry(1, list);
        assertEquals(4, list.size());
    }

    @Test
    public void twoRefreshesAfterClosingAppendTheEntry() {
        List<NewsEntity> list = news(3);
        List<NewsEntity> original = new ArrayList<>(list);
        manager.setRefreshed(true);
        manager.recordRefresh();
        manager.setLabelClosed(true);
        manager.recordRefresh();
        // One refresh after closing is not enough: the list stays at three.
        manager.maybeInsertEntry(1, list);
        assertEquals(3, list.size());
        manager.setLabelClosed(true);
        manager.recordRefresh();
        manager.maybeInsertEntry(1, list);
        // After a second close and refresh the entry is appended at the end, leaving the first
        // three untouched.
        assertEquals(original, list.subList(0, 3));
        assertEquals(4, list.size());
    }

    @Test
    public void noEntryBeforeARefreshAfterScrollingOrAfterTwoSelections() {
        List<NewsEntity> list = news(3);
        manager.incrementClickCount();
        manager.maybeInsertEntry(2, list);
        manager.setRefreshed(true);
        // A stored selection count of 2 blocks the entry, and a count of 1 with scrolling marked
        // blocks it as well.
        PrefsUtil.putInt(context, "INTEREST_LABEL_XXL_MIDDLE_SELECT_TIME", 2);
        manager.maybeInsertEntry(2, list);
        PrefsUtil.putInt(context, "INTEREST_LABEL_XXL_MIDDLE_SELECT_TIME", 1);
        manager.markScrolled();
        manager.maybeInsertEntry(2, list);
        assertEquals(3, list.size());
    }

    @Test
    public void failuresAreCountedUpToFourAndThreeTurnTheEntryOff() throws Exception {
        manager.init();
        // Five checks made before the tags are ready each fail, but the stored count stops at 4.
        for (int i = 0; i < 5; i++) {
            assertFalse(manager.canShowTags());
        }
        assertEquals(4, PrefsUtil.getInt(context, "INTEREST_CHECK_FAIL_TIME_KEY", 0));

        PrefsUtil.putInt(context, "INTEREST_CHECK_FAIL_TIME_KEY", 2);
        // freshManager is called again to start a new manager that reads the count stored just
        // before.
        freshManager();
        manager.init();
        manager.setTagsReady(true);
        waitFor(() -> manager.getTagGroups() != null);
        assertTrue(manager.canShowTags());

        PrefsUtil.putInt(context, "INTEREST_CHECK_FAIL_TIME_KEY", 3);
        freshManager();
        manager.init();
        manager.setTagsReady(true);
        waitFor(() -> manager.getTagGroups() != null);
        assertFalse(manager.canShowTags());
        assertEquals(3, PrefsUtil.getInt(context, "INTEREST_CHECK_FAIL_TIME_KEY", 0));
    }

    private static List<NewsEntity> news(int count) {
        List<NewsEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new NewsEntity());
        }
        return list;
    }
}
