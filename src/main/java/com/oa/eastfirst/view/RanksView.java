/*
 * Shows four fragment pages in a ViewPager, with a row of RadioButtons acting as the tab bar.
 * Clicking a button moves the pager. The pager's onPageSelected then checks the matching button,
 * records the page in tag and calls updateNightView, which colors each button's text from tag and
 * the night-mode flag. The fragment list order and the case indices in both listeners must match.
 * The context must be a FragmentActivity, because initViewPager casts it to get the fragment
 * manager.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.gansutoutiao.news.R;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.fragemnt.NewsRankFragment;
import com.oa.eastfirst.fragemnt.SubscribtFragment;
import com.oa.eastfirst.fragemnt.UserRankFragment;
import com.oa.eastfirst.fragemnt.WebMallFragment;
import com.oa.eastfirst.util.ThemeUtils;
import com.oa.eastfirst.util.helper.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class RanksView extends LinearLayout {

	/**
	 * These tags name the selected tab; updateNightView compares tag against them to choose which
	 * button gets the highlight color.
	 */
	private static final String TAG_ACTIVITY = "activity";
	private static final String TAG_SUBSCRIBT = "subscribt";
	private static final String TAG_USER_RANK = "user_rank";
	private static final String TAG_NEWS_RANK = "news_rank";
	RadioButton mRbActivity;
	RadioButton mRbSubscribt;
	RadioButton mRbNewsRank;
	RadioButton mRbUserRank;
	private Context mContext;
	private LinearLayout mLayoutTab;
	private View mViewTitleBarDivider;
	private View mViewStatusbar;
	private List<Fragment> mFragmentlist;
	private TabFragmentAdapter mTabFragmentAdapter;
	/**
	 * Starts at TAG_ACTIVITY to match page 0, because the page listener is attached after
	 * setCurrentItem(0) and does not fire for the initial page.
	 */
	String tag = TAG_ACTIVITY;
	ViewPager mViewPager;

	public RanksView(Context context) {
		// Passes no attributes; initView runs from the two-argument constructor.
		this(context, null);
	}

	public RanksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view before any findViewById. Both init helpers depend on the
		// inflated children, and updateNightView runs last to color them for the current theme.
		layoutInflater.inflate(R.layout.layout_ranks1, this, true);
		mLayoutTab = (LinearLayout) findViewById(R.id.layout_tab);
		mViewStatusbar = findViewById(R.id.statusbar);
		mViewTitleBarDivider = findViewById(R.id.title_bar_divider);
		initRadioButton();
		initViewPager();

		updateNightView();
	}

	private void initRadioButton() {
		mRbActivity = (RadioButton) findViewById(R.id.rb_activity);
		mRbSubscribt = (RadioButton) findViewById(R.id.rb_subscribt);
		mRbNewsRank = (RadioButton) findViewById(R.id.rb_news_rank);
		mRbUserRank = (RadioButton) findViewById(R.id.rb_user_rank);
		// Checks only the first button so it matches the pager's initial page 0.
		mRbActivity.setChecked(true);
		mRbSubscribt.setChecked(false);
		mRbNewsRank.setChecked(false);
		mRbUserRank.setChecked(false);

		mRbActivity.setOnClickListener(mOnClickListener);
		mRbSubscribt.setOnClickListener(mOnClickListener);
		mRbNewsRank.setOnClickListener(mOnClickListener);
		mRbUserRank.setOnClickListener(mOnClickListener);
	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mFragmentlist = new ArrayList<Fragment>();

		Fragment webMallFragment = WebMallFragment.newInstance();
		Fragment subscribtFragment = SubscribtFragment.newInstance();
		Fragment hotArticleFragment = NewsRankFragment.newInstance();
		Fragment userRankFragment = UserRankFragment.newInstance();

		// List order fixes page indices 0 to 3, which both the click listener and onPageSelected
		// rely on.
		mFragmentlist.add(webMallFragment);
		mFragmentlist.add(subscribtFragment);
		mFragmentlist.add(hotArticleFragment);
		mFragmentlist.add(userRankFragment);

		// Fails with ClassCastException if the context is not a FragmentActivity.
		mTabFragmentAdapter = new TabFragmentAdapter(((FragmentActivity) mContext)
				.getSupportFragmentManager(), mFragmentlist);
		mViewPager.setAdapter(mTabFragmentAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Mirrors the pager into the checked button and tag; a position outside 0 to 3
				// changes neither but still triggers a recolor.
				switch (position) {
				case 0:
					mRbActivity.setChecked(true);
					tag = TAG_ACTIVITY;
					break;
				case 1:
					mRbSubscribt.setChecked(true);
					tag = TAG_SUBSCRIBT;
					break;
				case 2:
					mRbNewsRank.setChecked(true);
					tag = TAG_NEWS_RANK;
					break;
				case 3:
					mRbUserRank.setChecked(true);
					tag = TAG_USER_RANK;
					break;
				default:
					break;
				}
				// Recolors on every switch because the highlighted text color depends on tag.
				updateNightView();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The button id picks the page; onPageSelected then updates the checked button and
			// tag.
			switch (view.getId()) {
			case R.id.rb_activity:
				// The first two tabs report the same event before switching; the two ranking tabs
				// switch without reporting.
				EventReporter.report("95", null);

				mViewPager.setCurrentItem(0);
				break;
			case R.id.rb_subscribt:
				EventReporter.report("95", null);

				mViewPager.setCurrentItem(1);
				break;
			case R.id.rb_news_rank:
				mViewPager.setCurrentItem(2);
				break;
			case R.id.rb_user_rank:
				mViewPager.setCurrentItem(3);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 更新夜间模式组件
	 */
	public void updateNightView() {
		// Both branches set all four buttons' bottom drawables and text colors, so the result
		// depends only on isNightMode and tag, not on earlier calls.
		if (BaseApplication.isNightMode) {
			mLayoutTab.setBackgroundColor(mContext.getResources().getColor(
					R.color.common_title_bg_night));
			mRbActivity.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_night));
			mRbSubscribt.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_night));
			mRbNewsRank.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_night));
			mRbUserRank.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_night));
			// The button matching tag gets the highlight color and the other three get the normal
			// one; any tag other than the first three highlights the user-rank button.
			if (TAG_ACTIVITY.equals(tag)) {
				mRbActivity.setTextColor(getResources().getColor(
						R.color.common_text_red_night));
				mRbSubscribt.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbNewsRank.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbUserRank.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
			} else if (TAG_SUBSCRIBT.equals(tag)) {
				mRbActivity.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbSubscribt.setTextColor(getResources().getColor(
						R.color.common_text_red_night));
				mRbNewsRank.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbUserRank.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
			} else if (TAG_NEWS_RANK.equals(tag)) {
				mRbActivity.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbSubscribt.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbNewsRank.setTextColor(getResources().getColor(
						R.color.common_text_red_night));
				mRbUserRank.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
			} else {
				mRbActivity.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbSubscribt.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbNewsRank.setTextColor(getResources().getColor(
						R.color.found_radio_text_night));
				mRbUserRank.setTextColor(getResources().getColor(
						R.color.common_text_red_night));
			}
			// At night the status bar spacer takes the night red and the title divider is hidden;
			// the day branch restores black and shows the divider.
			mViewStatusbar.setBackgroundColor(ThemeUtils
					.getColor(R.color.main_red_night));
			mViewTitleBarDivider.setVisibility(View.GONE);
		} else {
			mLayoutTab.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			
			mRbActivity.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_day));
			mRbSubscribt.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_day));
			mRbNewsRank.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_day));
			mRbUserRank.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(
							R.drawable.found_tab_selector_day));
			// Day colors follow the same pattern, with color_0 for the selected button and color_1
			// for the others.
			if (TAG_ACTIVITY.equals(tag)) {
				mRbActivity.setTextColor(getResources().getColor(
						R.color.color_0));
				mRbSubscribt.setTextColor(getResources().getColor(
						R.color.color_1));
				mRbNewsRank.setTextColor(getResources().getColor(R.color.color_1));
				mRbUserRank.setTextColor(getResources().getColor(R.color.color_1));
			} else if (TAG_SUBSCRIBT.equals(tag)) {
				mRbActivity.setTextColor(getResources().getColor(R.color.color_1));
				mRbSubscribt.setTextColor(getResources().getColor(
						R.color.color_0));
				mRbNewsRank.setTextColor(getResources().getColor(R.color.color_1));
				mRbUserRank.setTextColor(getResources().getColor(R.color.color_1));
			} else if (TAG_NEWS_RANK.equals(tag)) {
				mRbActivity.setTextColor(getResources().getColor(R.color.color_1));
				mRbSubscribt.setTextColor(getResources().getColor(R.color.color_1));
				mRbNewsRank.setTextColor(getResources().getColor(R.color.color_0));
				mRbUserRank.setTextColor(getResources().getColor(R.color.color_1));
			} else {
				mRbActivity.setTextColor(getResources().getColor(R.color.color_1));
				mRbSubscribt.setTextColor(getResources().getColor(R.color.color_1));
				mRbNewsRank.setTextColor(getResources().getColor(R.color.color_1));
				mRbUserRank.setTextColor(getResources().getColor(R.color.color_0));
			}
			mViewStatusbar.setBackgroundColor(ThemeUtils
					.getColor(android.R.color.black));
			mViewTitleBarDivider.setVisibility(View.VISIBLE);
		}
	}
}
