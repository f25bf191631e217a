/*
 * Builds the video tab screen: a status-bar spacer, a tab strip and a ViewPager holding one
 * VideoFragment per subscribed channel, with channels read from the VideoChannelManager singleton.
 * The constructor inflates the layout, then initData creates the fragments before initView hands
 * that list to the pager adapter and tab indicator. mFragmentList is shared by the adapter, the
 * page listener and refreshCurrentPage. mFragmentMap caches fragments by channel name so that
 * rebuilds can reuse them. Channel edits reach the view through refreshChannel, which defers the
 * rebuild to mHandler, and theme changes go through updateNightView.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.VideoChannelManageActivity;
import com.oa.eastfirst.adapter.NewsFragmentPagerAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.oa.eastfirst.fragemnt.BaseFragment;
import com.oa.eastfirst.fragemnt.VideoFragment;
import com.oa.eastfirst.manager.ChannelLoader;
import com.oa.eastfirst.manager.VideoChannelManager;
import com.oa.eastfirst.ui.widget.viewpagerindicator.TabPageIndicatorForVideo;
import com.oa.eastfirst.util.ThemeUtils;
import com.oa.eastfirst.util.helper.EventReporter;
import com.cyralin.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoView extends LinearLayout {
    FragmentActivity mActivity;
    List<BaseFragment> mFragmentList;
    BaseFragment curFragment;
    NewsFragmentPagerAdapter mAdapetr;
    private ImageView mIVArrow;
    private LinearLayout ll_tab;

    private View viewLine;
    private View mViewStatusbar;

    private RelativeLayout rl_tab;
    private RelativeLayout rl_root;
    private LoadingView mLoadingView;
    VideoChannelManager mVideoChannelManager;
    private List<TitleInfo> mSubscribtChannelList;
    /**
     * Keyed by channel name, so two channels with the same name share one entry and the later
     * fragment wins.
     */
    private Map<String, BaseFragment> mFragmentMap;
    private ViewPager mViewpager;
    TabPageIndicatorForVideo mTabPageIndicator;

    // 重新加载视频栏目
    private View.OnClickListener mReLoadChannel = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Passes a null callback, so nothing here gets the result directly; the view changes
            // only when refreshChannel or refreshChannelFailue is later called.
            mVideoChannelManager.loadChannels(mActivity, null);
        }
    };

    // 视屏栏目管理点击事件
    private View.OnClickListener mChannelManangerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            EventReporter.onEvent("13", null);

            // Any edits made on the management screen are picked up afterwards by refreshChannel,
            // not by this listener.
            Intent intent = new Intent(mActivity, VideoChannelManageActivity.class);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    };

    public VideoView(FragmentActivity context) {
        super(context);
        mActivity = context;
        mVideoChannelManager = VideoChannelManager.getInstance(mActivity);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pager_video, this, true);
        // initData must run before initView, because the adapter and indicator are built around
        // the lists that initData fills.
        initData();
        initView();
    }

    public void initData() {
        mSubscribtChannelList = mVideoChannelManager.getSubscribedChannels();
        mFragmentList = new ArrayList<>();
        mFragmentMap = new HashMap<>();

        // A null or empty channel list leaves both collections empty; initView then shows the
        // no-network state unless a load is already in progress.
        if (null != mSubscribtChannelList && mSubscribtChannelList.size() != 0) {
            for (int i = 0; i < mSubscribtChannelList.size(); i++) {

                TitleInfo title = mSubscribtChannelList.get(i);
                VideoFragment fragment = new VideoFragment(mActivity,
                        title);
                mFragmentMap.put(title.getName(), fragment);
                mFragmentList.add(fragment);
            }
        }

    }

    public void initView() {
        mViewStatusbar = findViewById(R.id.statusbar);

        // Sizes the spacer to the full screen width and the status bar height by changing its
        // existing layout params, which take effect at the first layout pass.
        ViewGroup.LayoutParams layoutParams = mViewStatusbar.getLayoutParams();

        layoutParams.width = ScreenUtils.getScreenWidth(mActivity);
        layoutParams.height = ScreenUtils.getStatusBarHeight(mActivity);

        updateStatusView();

        viewLine = findViewById(R.id.view_line);
        ll_tab = (LinearLayout) findViewById(R.id.ll_videotab);
        rl_tab = (RelativeLayout) findViewById(R.id.rl_videotab);
        rl_root = (RelativeLayout) findViewById(R.id.rl_videoroot);
        mIVArrow = (ImageView) findViewById(R.id.iv_videoarrow);
        mLoadingView = (LoadingView) findViewById(R.id.videoloadingView);
        mLoadingView.setOnClickListener(mReLoadChannel);
        mViewpager = (ViewPager) findViewById(R.id.videoviewpager);

        // The adapter and indicator receive the same fragment list and channel list held in the
        // fields at this moment.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        mAdapetr = new NewsFragmentPagerAdapter(mActivity, fm, mFragmentList, mSubscribtChannelList);
        mViewpager.setAdapter(mAdapetr);
        mTabPageIndicator = new TabPageIndicatorForVideo(getContext());
        mTabPageIndicator.setUserChannelList(mSubscribtChannelList);
        mTabPageIndicator.setViewPager(mViewpager);
        mTabPageIndicator.setOnPageChangeListener(pageListener);

        mTabPageIndicator.setIsSetTextSizeDelayB(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        ll_tab.addView(mTabPageIndicator, params);
        mTabPageIndicator.notifyDataSetChanged();

        mIVArrow.setOnClickListener(mChannelManangerClickListener);

        // The retry view appears only when no load is running and there are no channels to show.
        if (!mVideoChannelManager.isLoading()) {
            if (mSubscribtChannelList == null || mSubscribtChannelList.size() == 0) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.onNonetwork();
            }
        }

        // Runs last because it styles the indicator, tab bar, root and divider, which are all
        // looked up above.
        updateNightView();
    }

    /**
     * Applies day or night colors, then passes the change to the loading view and indicator. It
     * also notifies the adapter so that pages redraw, and recolors the status spacer.
     */
    public void updateNightView() {
        if (BaseApplication.isNightMode) {
            mTabPageIndicator.setBackgroundResource(R.color.main_red_night);
            mIVArrow.setImageResource(R.drawable.addordel_tab_drag_down);
            rl_tab.setBackgroundResource(R.color.main_red_night);
            rl_root.setBackgroundResource(R.color.bg_news_night);
            viewLine.setVisibility(View.GONE);
        } else {
            mTabPageIndicator.setBackgroundResource(R.color.white);
            rl_tab.setBackgroundResource(R.color.white);
            mIVArrow.setImageResource(R.drawable.addordel_tab_drag_down_night);
            rl_root.setBackgroundResource(R.color.bg_news_day);
            viewLine.setVisibility(View.VISIBLE);
        }
        if (null != mLoadingView) {
            mLoadingView.updateNightView();
        }
        if (mTabPageIndicator != null) {
            mTabPageIndicator.updateNightView();
        }
        if (mAdapetr != null) {
            mAdapetr.notifyDataSetChanged();
        }
        updateStatusView();
    }

    private void updateStatusView() {
        // From KitKat on, the spacer is colored to match the theme; on older releases it is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (BaseApplication.isNightMode) {
                mViewStatusbar.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            } else {
                mViewStatusbar.setBackgroundColor(ThemeUtils.getColor(android.R.color.black));
            }
        } else {
            mViewStatusbar.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the current page to reload. The size check skips the call when the pager index is out
     * of range, for example current item 3 with only 3 fragments.
     */
    public void refreshCurrentPage() {
        int currentItem = mViewpager.getCurrentItem();
        if (mFragmentList != null && mFragmentList.size() > currentItem) {
            mFragmentList.get(currentItem).refresh();
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int positon) {
            // Records the selected fragment and tells ChannelLoader about the switch 200 ms later,
            // on a Handler bound to the calling thread's looper.
            curFragment = mFragmentList.get(positon);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChannelLoader.getInstance(mActivity).onPageSwitched();
                }
            }, 200);
        }
    };

    public void refreshChannel() {
        // Acts only when the manager flags a change. The flag is cleared at once so that repeated
        // calls do not queue more rebuilds. The rebuild itself runs 50 ms later on mHandler.
        if (mVideoChannelManager.isChannelChanged()) {
            mHandler.sendEmptyMessageDelayed(500, 50);
            mVideoChannelManager.setChannelChanged(false);
            // Called on the looper thread, this applies the pending update before the delayed
            // message is handled, so refreshFragments reads the updated subscriptions.
            if (mVideoChannelManager.hasPendingUpdate()) {
                mVideoChannelManager.applyPendingUpdate();
            }
        }
    }

    /**
     * Clears the list and notifies the adapter first, so the pager briefly sees an empty set. It
     * then refills the list in subscription order. Example: going from [A, B] to [B, C] reuses B's
     * cached fragment, creates one for C, and leaves A in the map.
     */
    final void refreshFragments() {
        mSubscribtChannelList = mVideoChannelManager.getSubscribedChannels();
        mFragmentList.clear();
        mAdapetr.notifyDataSetChanged();
        for (int i = 0; i < mSubscribtChannelList.size(); i++) {
            TitleInfo title = mSubscribtChannelList.get(i);
            if (mFragmentMap.containsKey(title.getName())) {
                mFragmentList.add(mFragmentMap.get(title.getName()));
            } else {
                VideoFragment fragement = new VideoFragment(mActivity,
                        title);
                mFragmentMap.put(title.getName(), fragement);
                mFragmentList.add(fragement);
            }
        }
        // Leaves the loading or no-network state only when at least one channel is present.
        if (mFragmentList.size() > 0) {
            mLoadingView.onLoadingSucess();
        }
    }

    /**
     * Ignores the message contents, so any message causes a full rebuild. It then notifies the
     * adapter and indicator of the new lists.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshFragments();
            mAdapetr.notifyDataSetChanged();
            mTabPageIndicator.notifyDataSetChanged();
        }
    };

    /**
     * Shows the retry state; tapping it triggers mReLoadChannel.
     */
    public void refreshChannelFailue() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.onNonetwork();
    }

    /**
     * Hides the status spacer, divider and tab bar together; showSystembarAndColumn makes all
     * three visible again.
     */
    public void hideSystembarAndColumn() {
        mViewStatusbar.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        rl_tab.setVisibility(View.GONE);
    }

    public void showSystembarAndColumn() {
        mViewStatusbar.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        rl_tab.setVisibility(View.VISIBLE);
    }
}
