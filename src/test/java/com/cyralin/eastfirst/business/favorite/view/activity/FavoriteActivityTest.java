/*
 * Adds one favourite through FavoriteHelper, waits for the server's success, then opens
 * FavoriteActivity and checks that the list shows it as one row under its title and that tapping
 * the row starts NewsDetailHardwareActivity.
 */
package com.cyralin.eastfirst.business.favorite.view.activity;

import android.widget.ListView;

import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.request.callback.AccountListener;
import com.oa.eastfirst.activity.NewsDetailHardwareActivity;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.helper.FavoriteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteActivityTest extends AppTestCase {

    @Test
    public void listsTheKeptFavouritesByTheirTitlesAndOpensThem() throws Exception {
        // Apart from zeros and nulls, the only non-empty values given are "toutiao" and
        // "/article/10002", so the title shown in the list cannot come from this object.
        TopNewsInfo news = new TopNewsInfo("", 0, null, null, 0, "", "", "", "", "toutiao", "/article/10002", 0, 0, 0, 0, "", "", 0);
        // A one-element array lets the callback set the flag that waitFor polls.
        final boolean[] kept = {false};
        FavoriteHelper.getInstance().addFavorite(news, new AccountListener() {
            @Override
            public boolean OnSucess(Object result) {
                return kept[0] = true;
            }

            @Override
            public boolean onError(int code) {
                return false;
            }
        });
        waitFor(() -> kept[0]);
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.simple_list);
        waitFor(() -> list.getCount() == 1);
        assertEquals("敦煌莫高窟冬季开放时间调整", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        assertEquals(NewsDetailHardwareActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
    }
}
