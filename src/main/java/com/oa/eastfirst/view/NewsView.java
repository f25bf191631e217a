/*
 * Builds the news screen: a tab strip above a ViewPager with one NewsFragment per subscribed
 * channel, plus a sign-in widget, a channel-management arrow and a loading view. The constructor
 * inflates the layout. Then initData fills the fragment list and a name-keyed fragment cache from
 * ChannelManager, and initView wires the adapter and tab indicator to those same lists. When
 * channels change, refreshChannel posts to mHandler, which calls refreshFragments to rebuild the
 * list from the cache and then notifies the adapter and the indicator. The static PageHolder.page,
 * written by onPageSelected, lets the selected page be restored after a rebuild.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.activity.ChannelManageActivity;
import com.oa.eastfirst.adapter.NewsFragmentPagerAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.domain.SignEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.oa.eastfirst.fragemnt.BaseFragment;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.oa.eastfirst.net.http.callback.ResponseCallback;
import com.oa.eastfirst.manager.ChannelManager;
import com.oa.eastfirst.manager.SignDataManager;
import com.oa.eastfirst.ui.widget.SignView;
import com.oa.eastfirst.ui.widget.viewpagerindicator.TabPageIndicator;
import com.oa.eastfirst.util.ThemeUtils;
import com.oa.eastfirst.util.helper.EventReporter;
import com.cyralin.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [资讯界面]
 */
public class NewsView extends LinearLayout {
	FragmentActivity mActivity;
	/** ViewPager适配器 */
	NewsFragmentPagerAdapter mAdapetr;
	/** viewPager的标题 */
	TabPageIndicator mTabPageIndicator;
	/** 已经订阅的频道 */
	List<TitleInfo> mSubscribtChannelList;
	/** viewPager的内容界面 */
	List<BaseFragment> mFragmentList;
	/** 签到 */
	SignView mSignView;
	SignDataManager mSignManager;
	private LoadingView mLoadingView;
	/**
	 * Caches fragments by channel name so refreshFragments reuses an existing NewsFragment while a
	 * channel stays subscribed; channels sharing a name share one map entry.
	 */
	private Map<String, BaseFragment> mFragmentMap;
	/** 签到数据回调 */
	private SignDataResponse mSignDataResponse;
	/** 点击签到回调 */
	SignResponse mSignResponse;
	ChannelManager mChannelManager;
	/** 顶部状态栏 */
	private View mViewStatusbar;
	/** 标题横条 */
	private LinearLayout ll_tab;
	/** 标题横条 */
	private RelativeLayout rl_tab;
	/** 根布局 */
	private RelativeLayout rl_root;

	/**
	 * Arrow that opens ChannelManageActivity; updateNightView swaps its image between day and
	 * night drawables.
	 */
	private ImageView mIVArrow;

	private ViewPager mViewpager;

	/**
	 * 重新加载频道
	 */
	private OnClickListener mReLoadChannel = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Asks ChannelManager for the channel list again, passing no callback, so this
			// listener does nothing with the result itself.
			mChannelManager.requestChannels(mActivity, null);
		}
	};

	/**
	 * [点击签到事件]
	 */
	private OnClickListener mOnSignViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mSignView != null) {
				EventReporter.report("42", null);
				// The spinner starts before the request is sent; SignResponse.onResponse stops it
				// when the result arrives.
				mSignView.startSign();
				mSignManager.sign(mActivity, mSignResponse);

			}
		}
	};
	/**
	 * [点击频道管理的箭头]
	 */
	private OnClickListener mChannelManangerClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			EventReporter.report("13", null);

			Intent intent = new Intent(mActivity, ChannelManageActivity.class);
			mActivity.startActivity(intent);

			// Slides the new screen in from the right; it follows startActivity so it applies to
			// that transition.
			mActivity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	};

	public NewsView(FragmentActivity activity) {
		super(activity);
		this.mActivity = activity;
		mChannelManager = ChannelManager.getInstance(mActivity);
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated before initData and initView because initView finds its children
		// with findViewById. initData runs first because the adapter and indicator built in
		// initView take the lists it fills.
		layoutInflater.inflate(R.layout.pager_news1, this, true);
		initData();
		initView();
	}

	// 初始化数据
	public void initData() {
		mSignManager = SignDataManager.getInstance(getContext());
		mSignDataResponse = new SignDataResponse();
		mSignResponse = new SignResponse();
		mSubscribtChannelList = mChannelManager.getSubscribedChannels();
		mFragmentList = new ArrayList<BaseFragment>();
		mFragmentMap = new HashMap<String, BaseFragment>();
		// With no subscribed channels both collections stay empty, and initView may then show the
		// no-network loading view.
		if (mSubscribtChannelList == null || mSubscribtChannelList.size() == 0) {
			return;
		}
		for (int i = 0; i < mSubscribtChannelList.size(); i++) {
			TitleInfo channel = mSubscribtChannelList.get(i);
			NewsFragment fragment = new NewsFragment(mActivity, channel);

			mFragmentMap.put(channel.getName(), fragment);

			mFragmentList.add(fragment);
		}

	}

	public void subChannel(TitleInfo channel) {
		NewsFragment fragment = new NewsFragment(mActivity, channel);
		// Inserts the new channel's fragment at index 2, so the list must already hold at least
		// two fragments or add throws IndexOutOfBoundsException. The fragment is not put in
		// mFragmentMap.
		mFragmentList.add(2, fragment);
		mAdapetr.notifyDataSetChanged();
		mTabPageIndicator.notifyDataSetChanged();
	}

	public void initView() {
		mSignView = (SignView) findViewById(R.id.sign);
		mSignView.setOnSignClickListener(mOnSignViewClickListener);
		// 初始化状态栏
		mViewStatusbar = findViewById(R.id.statusbar);
		ViewGroup.LayoutParams layoutParams = mViewStatusbar.getLayoutParams();
		// The spacer is sized to the full screen width and the status bar height, so it fills the
		// status bar's area at the top of the layout.
		layoutParams.width = ScreenUtils.getScreenWidth(mActivity);
		layoutParams.height = ScreenUtils.getStatusBarHeight(mActivity);
		updateStatusView();
		ll_tab = (LinearLayout) findViewById(R.id.ll_news_tab);
		rl_tab = (RelativeLayout) findViewById(R.id.rl_news_tab);
		rl_root = (RelativeLayout) findViewById(R.id.rl_news_root);
		mIVArrow = (ImageView) findViewById(R.id.iv_news_arrow);

		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		mLoadingView.setOnClickListener(mReLoadChannel);
		mViewpager = (ViewPager) findViewById(R.id.newsviewpager);

		// 初始化文章部分
		FragmentManager fm = mActivity.getSupportFragmentManager();
		// The adapter receives the same list objects that initData filled, so later in-place edits
		// to mFragmentList show up after notifyDataSetChanged.
		mAdapetr = new NewsFragmentPagerAdapter(mActivity, fm, mFragmentList,
				mSubscribtChannelList);
		mViewpager.setAdapter(mAdapetr);
		mTabPageIndicator = new TabPageIndicator(getContext());
		mTabPageIndicator.setUserChannelList(mSubscribtChannelList);
		mTabPageIndicator.setViewPager(mViewpager);
		mTabPageIndicator.setOnPageChangeListener(pageListener);
		mTabPageIndicator.setIsSetTextSizeDelayB(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		ll_tab.addView(mTabPageIndicator, params);
		mTabPageIndicator.notifyDataSetChanged();
		EventReporter.report("44", PageHolder.type);
		mIVArrow.setOnClickListener(mChannelManangerClickListener);
		// Shows the retry view only when there are no channels and no request is already running;
		// tapping it calls mReLoadChannel.
		if (mSubscribtChannelList == null || mSubscribtChannelList.size() == 0) {
			if (!mChannelManager.isLoading()) {
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.onNonetwork();
			}
		}

		// Position 0 is passed because the pager starts on the first page, so the sign widget
		// state is computed for that tab.
		updataSignView(0);

	}

	/**
	 * [更新夜间模式组件]
	 */
	public void updateNightView() {
		if (BaseApplication.isNightMode) {
			mTabPageIndicator.setBackgroundResource(R.color.main_red_night);
			mIVArrow.setImageResource(R.drawable.addordel_tab_drag_down_night);
			rl_tab.setBackgroundResource(R.color.main_red_night);
			rl_root.setBackgroundResource(R.color.bg_news_night);
			mSignView.updateNightView(true);
		} else {
			mTabPageIndicator.setBackgroundResource(R.color.main_red_day);
			rl_tab.setBackgroundResource(R.color.main_red_day);
			mIVArrow.setImageResource(R.drawable.addordel_tab_drag_down);
			rl_root.setBackgroundResource(R.color.bg_news_day);
			mSignView.updateNightView(false);
		}
		if (mLoadingView != null) {
			mLoadingView.updateNightView();
		}
		if (mTabPageIndicator != null) {
			mTabPageIndicator.updateNightView();
		}
		if (mAdapetr != null) {
			mAdapetr.notifyDataSetChanged();
		}
		updateStatusView();

		LocalBroadcastManager instance = LocalBroadcastManager
				.getInstance(getContext());
		Intent messageIntent = new Intent();
		messageIntent.setAction("update_theme");
		// Sends the local broadcast action update_theme after this view has been restyled, so
		// receivers registered for it can restyle too.
		instance.sendBroadcast(messageIntent);
	}

	/**
	 * 更新顶部状态栏
	 */
	private void updateStatusView() {
		// On API 19 and above the spacer is tinted red at night and black by day; on older
		// versions it is hidden.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			if (BaseApplication.isNightMode) {
				mViewStatusbar.setBackgroundColor(ThemeUtils
						.getColor(R.color.main_red_night));
			} else {
				mViewStatusbar.setBackgroundColor(ThemeUtils
						.getColor(android.R.color.black));
			}
		} else {
			mViewStatusbar.setVisibility(View.GONE);
		}

	}

	/**
	 * [更新签到view的状态]
	 * 
	 * @param postion
	 */
	public void updataSignView(int postion) {
		// Only the first page can show the sign widget; any other position hides it.
		if (postion != 0) {
			mSignView.setVisibility(View.GONE);
		} else {
			// 签到状态
			int signState = SignDataManager.getSignState(getContext());
			// 获取签到界面数据
			SignEntity signData = mSignManager.getSignEntity();
			// States 2 and 1 hide the widget, and -1 shows it filled from the cached SignEntity.
			// Any other value asks SignDataManager to load fresh data through mSignDataResponse.
			if (signState == 2) {
				// 隐藏签到
				mSignView.setVisibility(View.GONE);
			} else if (signState == 1) {
				// 隐藏签到
				mSignView.setVisibility(View.GONE);
			} else if (signState == -1) {
				// 显示签到
				mSignView.setVisibility(View.VISIBLE);
				mSignView.updateStatus(signData);
			} else {
				// 更新签到状态
				mSignManager.loadSignData(getContext(), true, mSignDataResponse);
			}

		}
	}

	// ViewPager切换页面的回调事件。
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The position indexes both mFragmentList and mSubscribtChannelList, so the two lists
			// must keep the same length and order.
			curFragment = mFragmentList.get(position);
			TitleInfo titleInfo = mSubscribtChannelList.get(position);
			if (titleInfo.isShowbadge()) {
				// Clears the channel's badge once and saves the channel list so the badge stays
				// cleared.
				titleInfo.setShowbadge(false);
				mChannelManager.saveChannels();
			}
			// Stores the page in static PageHolder.page so refreshChannel and mHandler can restore
			// it after a rebuild.
			PageHolder.page = position;
			updataSignView(position);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	/**
	 * Fragment of the page selected last; mHandler looks up its index after a rebuild.
	 */
	BaseFragment curFragment;

	/**
	 * 更新数据
	 */

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Rebuilds the lists first, then notifies the adapter and indicator and reselects
			// PageHolder.page; the message code is not read.
			refreshFragments();
			int curIndex = mFragmentList.indexOf(curFragment);
			mAdapetr.notifyDataSetChanged();
			mTabPageIndicator.notifyDataSetChanged();
			mTabPageIndicator.setCurrentItem(PageHolder.page);
		}
	};

	/**
	 * [刷新数据]
	 */
	public void refreshCurrentPage() {
		int currentIndex = mViewpager.getCurrentItem();
		// Guards against a current item beyond the list, for example when the list is empty
		// because no channels loaded.
		if (mFragmentList != null && mFragmentList.size() > currentIndex) {
			mFragmentList.get(currentIndex).refresh();
		}
	}

	/**
	 * 刷新频道表回调
	 */
	public void refreshChannel() {
		if (mChannelManager.isChannelChanged()) {
			// Schedules the rebuild on mHandler after 50 ms; handleMessage ignores the message
			// code 500.
			mHandler.sendEmptyMessageDelayed(500, 50);
			mChannelManager.setChannelChanged(false);
			// Pending channel changes are pushed through ChannelManager after the changed flag is
			// cleared.
			if (mChannelManager.hasPendingSync()) {
				mChannelManager.syncChannels();
			}
		} else if (PageHolder.page != mViewpager.getCurrentItem()) {
			mViewpager.setCurrentItem(PageHolder.page);
		}
	}

	/**
	 * [刷新Fragment] [修改频道管理的Fragment内容]
	 */
	final void refreshFragments() {

		mSubscribtChannelList = mChannelManager.getSubscribedChannels();

		// The list is cleared and refilled in place rather than replaced, because the adapter was
		// built with this same list object.
		mFragmentList.clear();

		mAdapetr.notifyDataSetChanged();
		for (int i = 0; i < mSubscribtChannelList.size(); i++) {
			TitleInfo channel = mSubscribtChannelList.get(i);
			// A cached channel keeps its fragment, and a new channel gets a new cached
			// NewsFragment. Example: channels A,B before and B,C now gives B's old fragment
			// followed by a new C fragment, while A stays in the map.
			if (mFragmentMap.containsKey(channel.getName())) {
				mFragmentList.add(mFragmentMap.get(channel.getName()));
				continue;
			} else {
				NewsFragment fragment = new NewsFragment(mActivity, channel);
				mFragmentMap.put(channel.getName(), fragment);
				mFragmentList.add(fragment);
			}
		}

		// A non-empty list means channels are available, so the loading view switches to its
		// success state.
		if (mFragmentList.size() > 0) {
			mLoadingView.onLoadingSucess();
		}
	}

	public void refreshChannelFailue() {
		// Shows the loading view in its no-network state; tapping it retries through
		// mReLoadChannel.
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.onNonetwork();
	}

	class SignResponse implements ResponseCallback<SignEntity> {

		@Override
		public void onResponse(SignEntity data) {
			// Stops the spinner started by mOnSignViewClickListener; the widget is refreshed only
			// when the response reports today as signed.
			if (mSignView != null) {
				mSignView.stopSign();
				if (data != null && data.isToday_signed()) {
					mSignView.updateStatus(data);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

						}
					}, 2000);
				}
			}

		}
	}

	class SignDataResponse implements ResponseCallback<SignEntity> {

		@Override
		public void onResponse(SignEntity data) {
		}
	}
}
