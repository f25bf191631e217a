/*
 * Shows a two-page invite screen: page 0 holds an InviteFriendView and page 1 a MyTuerView,
 * switched by a MagicIndicator tab strip bound to the ViewPager. onCreate picks a day or night
 * theme from AppState.updating, reads the starting page from the intent, builds the views and
 * pager, colours the background, then waits for the first layout of the share code cards to render
 * share images. The starting page and each later page selection go to checkInviteTimeover, which
 * compares times stored in preferences and may show a reminder dialog once per recorded invite
 * click. Theme change messages re-run applyTheme.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.share.helper.ShareImageHelper;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewOne;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewThree;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewTwo;
import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.view.InviteFriendView;
import com.cyralin.eastfirst.common.view.view.MyTuerView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.dialog.InviteTimeoverDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.PushDialog;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.cyralin.eastfirst.utils.EventReporter;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.helper.StatisticsUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@SuppressLint("NewApi")
public class InviteFriendActivity extends BaseActivity {

    private View rootView;
    private TitleBar titleBar;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Pager pages in tab order; index 0 is the invite view and index 1 the MyTuerView, matching
     * the title order built in initIndicator and the inviteType start index.
     */
    private List<View> pages = new ArrayList<>();
    private InviteFriendView inviteCodeView;
    private MyTuerView tuerView;
    /**
     * Starting page index from the intent extra, 0 when absent; it is also the first position
     * passed to checkInviteTimeover, so entering on page 1 never triggers the reminder.
     */
    private int inviteType = 0;

    /**
     * Share code cards laid out in the activity's own layout; they only serve as sources for the
     * share images drawn in setupShareCardLayout.
     */
    private ShareCodeViewOne shareCodeViewOne;
    private ShareCodeViewTwo shareCodeViewTwo;
    private ShareCodeViewThree shareCodeViewThree;

    /**
     * Keeps the last push dialog so a new one replaces it instead of stacking on top.
     */
    private PushDialog pushDialog;
    private InviteTimeoverDialog.Builder timeoverDialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView so the inflated layout picks up the day or night
        // style attributes.
        super.onCreate(savedInstanceState);
        if (AppState.updating) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_invite_friend);
        AppUtils.setupActivity(this);

        // The order matters: inviteType must be read before initViews uses it as the start page,
        // and initViews must fill rootView and inviteCodeView before applyTheme touches them and
        // shareCodeViewOne before setupShareCardLayout observes it.
        loadInviteType();
        initViews();
        applyTheme();
        setupShareCardLayout();
    }

    @Override
    public void showPushDialog(final NewsPushInfo pushInfo) {
        // Only the OK button stores the push URL under ApiConfig.PUSH_URL_KEY and reports a notify
        // event; any click that reaches the listener closes the dialog.
        PushDialog.Builder builder = new PushDialog.Builder(this);
        builder.setPushInfo(pushInfo);
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        PrefsUtil.putString(AppUtils.getContext(),
                                ApiConfig.PUSH_URL_KEY, pushInfo.getUrl());
                        EventReporter.report(InviteFriendActivity.this, "notify",
                                pushInfo.getUrl(), "PushDialog");
                        break;
                    default:
                        break;
                }
                // Read from the field at click time, which by then refers to the dialog created
                // below.
                pushDialog.dismiss();
            }
        });
        // An earlier dialog still on screen is closed before the field is overwritten, so only the
        // newest one stays visible.
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        pushDialog = builder.create();
        pushDialog.show();
    }

    /**
     * 接收邀请类型，跳转至学生或者自己
     */
    private void loadInviteType() {
        Intent intent = getIntent();
        if (intent != null) {
            inviteType = intent.getIntExtra("invite_tu_type", 0);
        }
        checkInviteTimeover(inviteType);
    }

    private void initViews() {
        initTitleBar();
        rootView = findViewById(R.id.activity_invite_friend_root);
        magicIndicator = (MagicIndicator) findViewById(R.id.activity_invite_friend_mid);
        viewPager = (ViewPager) findViewById(R.id.activity_invite_friend_vp);
        shareCodeViewOne = (ShareCodeViewOne) findViewById(R.id.shareCodeViewOne);
        shareCodeViewTwo = (ShareCodeViewTwo) findViewById(R.id.shareCodeViewTwo);
        shareCodeViewThree = (ShareCodeViewThree) findViewById(R.id.shareCodeViewThree);
        // Called last because it needs viewPager, magicIndicator and shareCodeViewOne already
        // looked up.
        initInviteViews();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.invite_sutdent));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initInviteViews() {
        inviteCodeView = new InviteFriendView(context);
        // The first share card shows the same invite code that the invite page displays.
        shareCodeViewOne.setTvCode(inviteCodeView.getInviteCode());

        tuerView = new MyTuerView(context);
        tuerView.loadData(null);

        // Add order fixes the page indices used by the tabs, the start page and the reminder
        // check.
        pages.add(inviteCodeView);
        pages.add(tuerView);

        // The indicator is bound to the pager before the adapter is set, so the pager listener
        // passed there is already in place when pages appear.
        initIndicator();

        InviteFriendPagerAdapter adapter = new InviteFriendPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(inviteType);
    }

    /**
     * Serves the prebuilt page views directly: each view is its own key object, so instantiateItem
     * adds and returns it, isViewFromObject compares by identity and destroyItem removes it; views
     * are created once and reused across scrolls.
     */
    class InviteFriendPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public InviteFriendPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than failing.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

    private void initIndicator() {
        // Titles must stay in the same order as the pages list so tab positions match page
        // indices.
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.invite_sutdent));
        titles.add(getString(R.string.my_invite_friend));
        CommonNavigator commonNavigator =
                new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView =
                        new ColorFlipPagerTitleView(InviteFriendActivity.this);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String text = titles.get(position);
                spannableStringBuilder.append(text);
                Typeface typeface = TypefaceUtils.load(context.getAssets(), "fonts/FZLTHYS_GBK_YS.ttf");
                // The span covers the whole title, so the loaded font applies to exactly this
                // text.
                spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                simplePagerTitleView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

                // The unit is raw pixels, so dp is converted first; for example, 15dp at density
                // 2.0 gives 30px.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(InviteFriendActivity.this, 15));
                // Night colours are used when AppState.updating is set; the choice is made once
                // per title view, so later theme changes do not recolour the tabs.
                if (AppState.updating) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.favorite_indicator_title_normal_night));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_1));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_day));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the page; tapping the second one also sends a
                        // statistics event.
                        viewPager.setCurrentItem(position);
                        //埋点
                        if (position == 1) {
                            StatisticsUtils.onEvent("335", null);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator =
                        new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of the title
                // width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtils.dpToPx(context, 2));
                linePagerIndicator.setLineWidth(DensityUtils.dpToPx(context, 10));
                linePagerIndicator.setRoundRadius(DensityUtils.dpToPx(context, 3));
                // The start edge accelerates and the end edge decelerates, which stretches the
                // line while it slides between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppState.updating) {
                    linePagerIndicator.setColors(getResources().getColor(
                            R.color.common_text_red_night));
                } else {
                    linePagerIndicator.setColors(getResources().getColor(
                            R.color.found_radio_text_day));
                }
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // pageChangeListener is handed over in the same binding, so page selections reach
        // checkInviteTimeover.
        ViewPagerHelper.bind(magicIndicator, viewPager, pageChangeListener);
    }

    /**
     * Recolours the root background and delegates to the invite page; it runs at creation and
     * again on theme change messages, while the tab and indicator colours stay as first built.
     */
    private void applyTheme() {
        Resources resource = getResources();
        if (AppState.updating) {
            rootView.setBackgroundColor(resource.getColor(R.color.layout_partbg_night_color));
        } else {
            rootView.setBackgroundColor(resource.getColor(R.color.white));
        }
        inviteCodeView.applyTheme();
    }

    /**
     * Only page selection is handled; each newly selected index is checked for the reminder.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            checkInviteTimeover(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    @SuppressLint("NewApi")
    protected void onNotifyMessage(NotifyMsgEntity eventMsg) {
        // Only code 17 triggers a recolour; other codes are ignored here.
        if (eventMsg.getCode() == 17) {
            applyTheme();
        }
    }

    /**
     * The share images need the cards to have real sizes, so rendering waits for the first global
     * layout pass instead of running in onCreate.
     */
    private void setupShareCardLayout() {
        ViewTreeObserver vto = shareCodeViewOne.getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ShareImageHelper.createShareImages(InviteFriendActivity.this, shareCodeViewOne,
                                    shareCodeViewTwo, shareCodeViewThree);
                            // The observer is fetched again rather than reusing vto because an
                            // observer obtained earlier can stop being alive; removing the
                            // listener after the first pass means the images are made only once.
                            final ViewTreeObserver viewTreeObserver = shareCodeViewOne
                                    .getViewTreeObserver();
                            // removeGlobalOnLayoutListener is the name available before Jelly
                            // Bean; newer versions use removeOnGlobalLayoutListener.
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                viewTreeObserver.removeGlobalOnLayoutListener(this);
                            } else {
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }

                        }
                    });
        }
    }

    /**
     * 邀请好友页面 检查离点击邀请好友有没有超过限制时间
     * 就是点击邀请好友后过了invite_timeover这个小时还停在邀请好友的页面
     * 就弹出弹框提示
     */
    private void checkInviteTimeover(int position) {
        // The limit in hours is stored as a string; a missing or empty value skips the whole
        // check.
        String inviteTimeoverStr = PrefsUtil.getString(context, "invite_timeover", null);
        if (TextUtils.isEmpty(inviteTimeoverStr)) {
            return;
        }
        try {
            // A non-numeric value throws, is caught below and skips the check without a dialog.
            int inviteHour = Integer.valueOf(inviteTimeoverStr);
            // A limit of zero turns the reminder off and also clears the stored click time, so the
            // first condition fails until a new click is recorded.
            if (inviteHour == 0) {
                //为0的话就不做弹框提醒
                PrefsUtil.putLong(context, "click_invite_time", 0L);
                return;
            }
            long currentTime = System.currentTimeMillis();
            //点击邀请好友的时间
            long clickInviteTime = PrefsUtil.getLong(context, "click_invite_time",
                    0L);
            //上次弹出弹框提示的点击邀请好友的时间
            long invite_time_old = PrefsUtil.getLong(context, "invite_time_old", 0L);
            // All four must hold: a click time is recorded, no reminder has been shown yet for
            // that click, the hours have elapsed, and page 0 is showing. For example, 2 hours
            // gives 2*60*60*1000 = 7,200,000 ms. The product is long arithmetic, so long windows
            // do not wrap.
            if (clickInviteTime != 0
                    && invite_time_old < clickInviteTime//上次弹出去的邀请时间是老的邀请时间，避免不断的弹出弹框
                    && (currentTime - clickInviteTime >= inviteHour * 60 * 60 * 1000L)
                    && position == 0) {//在邀请好友的界面则弹出弹框
                // Storing this click time before showing the dialog makes later calls fail the
                // second condition; for example, after a click at time T has shown the reminder,
                // page switches show nothing until a newer click time is stored.
                PrefsUtil.putLong(context, "invite_time_old", clickInviteTime);
                showInviteTimeoverDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInviteTimeoverDialog() {
        // A new builder is made for every reminder; the field only keeps the latest one.
        timeoverDialogBuilder = new InviteTimeoverDialog.Builder(context);
        timeoverDialogBuilder.showDialog();
    }
}
