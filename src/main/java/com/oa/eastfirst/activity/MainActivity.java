/*
 * Builds the main screen from a FrameLayout of four stacked pages and a RadioGroup of matching
 * tabs. Checking a tab shows its page, and unchecking hides it. News and video channel lists are
 * requested at start; an empty list tells the page its channels failed. Lifecycle calls are passed
 * on to the user page. App-wide notifications, chosen by code, refresh channels, repaint night
 * colours, update the user page or toggle the dot on its tab.
 */
package com.oa.eastfirst.activity;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyralin.eastfirst.business.channel.newschannel.callback.DefaultChannelListener;
import com.cyralin.eastfirst.common.domain.interactor.helper.MineConfigHelper;
import com.cyralin.eastfirst.common.domain.interactor.manager.MessageManager;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MainUserPage;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.manager.ChannelManager;
import com.oa.eastfirst.manager.VideoChannelManager;
import com.oa.eastfirst.view.NewsView;
import com.oa.eastfirst.view.RanksView;
import com.oa.eastfirst.view.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab views, one shown at a time, chosen in the bar below.
 */
public class MainActivity extends BaseActivity {
    private FrameLayout container;
    private RadioGroup tabBar;
    private NewsView newsView;
    private VideoView videoView;
    private RanksView ranksView;
    private MainUserPage mineView;
    private RadioButton mineTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set first, so any code reading BaseApplication.isMainCreated sees it once this screen
        // exists.
        BaseApplication.isMainCreated = true;
        container = (FrameLayout) findViewById(R.id.main_container);
        tabBar = (RadioGroup) findViewById(R.id.main_tabs);
        // These callbacks use newsView and mineView, which are only assigned by the addTab calls
        // further down, so the callbacks must run after those lines.
        ChannelManager.getInstance(this).requestChannels(this, new DefaultChannelListener() {
            @Override
            public void onChannelsLoaded(List<TitleInfo> channels, List<TitleInfo> serverChannels) {
                if (channels.isEmpty()) {
                    newsView.refreshChannelFailue();
                }
                // The user page gets its own ArrayList holding the loaded channels, not the list
                // passed in.
                mineView.init(new ArrayList<>(channels));
            }
        });
        VideoChannelManager.getInstance(this).loadChannels(this, new DefaultChannelListener() {
            @Override
            public void onChannelsLoaded(List<TitleInfo> channels, List<TitleInfo> serverChannels) {
                if (channels.isEmpty()) {
                    videoView.refreshChannelFailue();
                }
            }
        });
        // The order of the addTab calls fixes each page's index: news 0, video 1, ranks 2, mine 3.
        addTab(R.string.tab_news, newsView = new NewsView(this));
        addTab(R.string.tab_video, videoView = new VideoView(this));
        addTab(R.string.tab_ranks, ranksView = new RanksView(this));
        mineTab = addTab(R.string.tab_mine, mineView = new MainUserPage(this));
        MineConfigHelper.load(() -> mineView.tryRefreshVisibaleItem());
        MessageManager.getInstance(this).sync();
    }

    private RadioButton addTab(int title, final View view) {
        // The index is the container's child count before this page is added, so each call gets
        // the next number; the third call finds 2 children and gets index 2.
        final int index = container.getChildCount();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
        tab.setText(title);
        // The ids run from 1 to 4, so each tab in the group has its own id, which RadioGroup uses
        // to uncheck the others.
        tab.setId(index + 1);
        tabBar.addView(tab);
        // Each tab shows or hides only its own page; when the group unchecks the old tab, the old
        // page is hidden. Selecting the user page also passes it the task red-dot state.
        tab.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
                view.setVisibility(checked ? View.VISIBLE : View.GONE);
                if (checked && view == mineView) {
                    mineView.onPageSelected(mineView.isTaskRedPointShow());
                }
            }
        });
        // Only index 0 starts visible and checked. Its setChecked(true) comes after the listener
        // is attached, so that listener also runs once for it.
        view.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        tab.setChecked(index == 0);
        return tab;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both channel bars are refreshed on every resume, so changes made while the screen was
        // away show on return.
        newsView.refreshChannel();
        videoView.refreshChannel();
        mineView.updateView();
        mineView.onResume();
    }

    @Override
    protected void onPause() {
        // The user page is paused and destroyed before the activity's own super calls, the reverse
        // of onResume, where super runs first.
        mineView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mineView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity message) {
        // Code 18 refreshes channels only while the screen is resumed; otherwise the next onResume
        // does it. Code 17 repaints all four pages, code 0 (sent after login) updates the user
        // page, and code 169 sets the tab dot. Codes 0 and 169 are ignored before mineView exists.
        if (message.getCode() == 18 && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            newsView.refreshChannel();
            videoView.refreshChannel();
        } else if (message.getCode() == 17) {
            newsView.updateNightView();
            videoView.updateNightView();
            ranksView.updateNightView();
            mineView.updateNightView();
        } else if (message.getCode() == 0 && mineView != null) {
            mineView.updateView();
        } else if (message.getCode() == 169 && mineView != null) {
            // A drawable id of 0 clears the right-hand drawable, so the dot goes away when no red
            // point is due.
            mineTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, mineView.isTaskRedPointShow() ? R.drawable.badge_dot : 0, 0);
        }
    }
}
