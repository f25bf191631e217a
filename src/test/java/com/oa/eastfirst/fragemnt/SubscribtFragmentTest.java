/*
 * Robolectric tests of the subscription page on the main screen: a subscribe tap reaches the
 * server and survives a reload, an unsubscribe reverses it, and a row opens the account's page.
 * openCategory rebuilds the main screen, switches to the subscription tab and picks a category,
 * and row reads a view from the first laid-out row.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.business.eastmark.view.EastMarkActivity;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.MainActivity;
import com.oa.eastfirst.view.RanksViewTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SubscribtFragmentTest extends AppTestCase {

    @Test
    public void aSubscriptionReachesTheServerAndShowsAfterAReload() throws Exception {
        // A nanoTime suffix gives each run a fresh account, so the server holds no subscription
        // for it and the row starts unsubscribed.
        String accid = "subscriber-" + System.nanoTime();
        logIn(accid);
        ListView accounts = openCategory(1);
        assertEquals("敦煌文化", row(accounts, R.id.text_title));
        assertEquals("+订阅", row(accounts, R.id.text_sub));

        // The earlier count of /subscribe/add requests marks which request this tap sent, read
        // back at index added.
        int added = server.received("/subscribe/add").size();
        accounts.getChildAt(0).findViewById(R.id.text_sub).performClick();
        // The row shows a waiting label at once, before the server answers.
        assertEquals("请稍候", row(accounts, R.id.text_sub));
        waitFor(() -> row(accounts, R.id.text_sub).equals("已订阅"));
        assertEquals(added + 1, server.received("/subscribe/add").size());
        assertEquals(accid, server.received("/subscribe/add").get(added).get("accid"));

        ListView reloaded = openCategory(1);
        assertEquals("已订阅", row(reloaded, R.id.text_sub));
        // The subscription raises the subscriber count by one, from 3400 to 3401, and
        // unsubscribing brings it back to 3400.
        assertEquals("3401订阅", row(reloaded, R.id.text_detail));

        reloaded.getChildAt(0).findViewById(R.id.text_sub).performClick();
        waitFor(() -> row(reloaded, R.id.text_sub).equals("+订阅"));
        assertEquals("3400订阅", row(reloaded, R.id.text_detail));
    }

    @Test
    public void aRowOpensTheAccountsPage() throws Exception {
        ListView accounts = openCategory(0);
        accounts.getChildAt(1).performClick();
        // The intent is read from the application's shadow, which is where this click's started
        // activity is recorded.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EastMarkActivity activity = Robolectric.buildActivity(EastMarkActivity.class, page).setup().get();
        assertEquals("兰州发布", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals("兰州市政府新闻办公室官方账号", ((TextView) activity.findViewById(R.id.text_desc)).getText().toString());
    }

    /** A new main screen's subscription page, on the given category's accounts. */
    private static ListView openCategory(int category) throws Exception {
        MainActivity main = RanksViewTest.openRanks();
        main.findViewById(R.id.rb_subscribt).performClick();
        ListView categories = (ListView) main.findViewById(R.id.lv_first_level);
        // getChildCount counts laid-out rows, so the wait ends once the wanted row exists. The
        // click passes that view with the category as both position and id.
        waitFor(() -> categories.getChildCount() > category);
        categories.performItemClick(categories.getChildAt(category), category, category);
        ListView accounts = (ListView) main.findViewById(R.id.lv_second_level);
        waitFor(() -> accounts.getChildCount() > 0);
        return accounts;
    }

    private static String row(ListView list, int id) {
        // getChildAt(0) is the first laid-out row, which is adapter item 0 only while the list is
        // not scrolled.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
