/*
 * Screen for the user's bonus and money totals, with a collapsing header, an announcement bar and
 * two tabs backed by BonusFragment and MoneyChangeFragment. onCreate picks a theme, creates the
 * presenter, finds and wires the views, and then asks the presenter to load. The presenter answers
 * through the BonusView.MineView callbacks (setBonusAndMoney, setTotalMoney, setAnnouncement,
 * setYesterdayBonus), which write straight into those views. Colours come from applyTitleTheme and
 * applyTheme, chosen by AppState.updating and re-run when an observed notification carries code
 * 17. Header taps open other pages through PageRouter, and the withdraw button runs
 * CashWithdrawHelper on a background thread, while a result for request code 50 reloads
 * everything.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gansutoutiao.news.R;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.config.Constants;
import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.cyralin.eastfirst.common.presentation.mvp.BonusView;
import com.cyralin.eastfirst.common.presentation.bonus.MineBonusPresenter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.fragemnt.BonusFragment;
import com.cyralin.eastfirst.common.view.fragemnt.MoneyChangeFragment;
import com.cyralin.eastfirst.common.view.widget.FlakeView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.WProgressDialogWithNoBg;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.cyralin.eastfirst.utils.ActivityCloser;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.PageRouter;
import com.cyralin.eastfirst.utils.StatusBarUtils;
import com.cyralin.eastfirst.utils.UserInfoManager;
import com.cyralin.eastfirst.utils.helper.CashWithdrawHelper;
import com.cyralin.eastfirst.utils.helper.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Serves as the click listener for every header control and as the view that MineBonusPresenter
 * reports to.
 */
public class MineBonusActivity extends BaseActivity implements View.OnClickListener,
        BonusView.MineView {

    /**
     * Created while the activity is constructed on the main thread, so the runnable posted in
     * setYesterdayBonus runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private List<BonusDetailInfo> bonusDetailList;
    private WProgressDialogWithNoBg progressDialog;
    /**
     * Volatile because the UI thread reads and sets it on a tap while the withdraw thread assigns
     * it later.
     */
    private volatile boolean withdrawing;
    /**
     * Created once in onCreate and reused; it sits inside coordinatorLayout only while the
     * yesterday-bonus animation runs.
     */
    private FlakeView flakeView;
    private MineBonusPresenter presenter;
    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View toolbar;
    private LinearLayout backLayout;
    private ImageView backImage;
    private TextView backText;
    private TextView closeText;
    private TextView titleText;
    private ImageView makeMoneyImage;
    private View moneyShowView;
    private TextView moneyShowText;
    private TextView friendMoneyListText;
    private View bottomMoneyLine;
    private View headCrossView;
    private TextView withdrawText;
    private TextView bonusText;
    private TextView moneyText;
    private TextView bonusNameText;
    private TextView currentText;
    private LinearLayout marqueeLayout;
    private ImageView marqueeImage;
    private TextView marqueeText;

    private MagicIndicator magicIndicator;
    private View typeLine;
    private View typeTopLine;
    private View verticalLine;
    private ViewPager viewPager;
    private CommonNavigator navigator;

    /**
     * fragments and titles are parallel lists: the navigator reads titles by position and the
     * adapter reads fragments by position, so index i of each must be the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private BonusFragment bonusFragment;
    private MoneyChangeFragment moneyChangeFragment;

    /**
     * Keeps adjustTitlePaddingForStatusBar from growing the header more than once per activity
     * instance.
     */
    private boolean statusBarAdjusted;

    /**
     * Index of the tab shown first, read from the intent extra redirectType.
     */
    private int redirectType;
    /**
     * Passed to openMoneyShow; within this class it is only ever assigned null.
     */
    private String moneyShowParam;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化主题
        if (AppState.updating) {
            // setTheme comes before setContentView so the inflated layout resolves its attributes
            // from the chosen theme; views inflated earlier would keep the old style.
            setTheme(R.style.night_bonus);
        } else {
            setTheme(R.style.day_bonus);
        }
        setContentView(R.layout.activity_bonus);

        if (StatusBarUtils.isTranslucent(MineBonusActivity.this)) {
            StatusBarUtils.fitContent(findViewById(android.R.id.content));
        }

        statusBarAdjusted = false;

        flakeView = new FlakeView(this);
        AppUtils.register(this);
        // Order matters: initData creates the presenter and reads redirectType, which initViews
        // uses for the starting tab, and loadData comes last because the presenter callbacks write
        // into views looked up in initViews.
        initData();
        initViews();
        loadData();
    }

    private void initData() {
        bonusDetailList = new ArrayList<>();
        // The activity is passed both as context and as the view the presenter calls back.
        presenter = new MineBonusPresenter(this, this);

        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra yields 0, the first tab.
            redirectType = intent.getIntExtra("redirectType", 0);
        }

        moneyShowParam = null;
    }

    private void loadData() {
        // Every call of loadData, including reload and the request-code-50 result, repeats all
        // three presenter requests.
        presenter.showFirstOpenDialog();
        presenter.fetchMoney();
        presenter.start();
    }

    private void initTitleBar() {
        toolbar = findViewById(R.id.toolbar);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backImage = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
        backText = (TextView) findViewById(R.id.text_back);
        closeText = (TextView) findViewById(R.id.text_colse);
        // Hidden by default; initViews shows it again only when the user level is above 2.
        closeText.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_east_name_title);
        makeMoneyImage = (ImageView) findViewById(R.id.make_money_iv);


        backLayout.setOnClickListener(this);
        closeText.setOnClickListener(this);
        makeMoneyImage.setOnClickListener(this);

        // applyTitleTheme dereferences every title view found above, so it must follow those
        // lookups.
        applyTitleTheme();
    }

    private void initViews() {
        initTitleBar();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.li_eastmark_center);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        headCrossView = findViewById(R.id.bonus_head_crose);
        withdrawText = (TextView) findViewById(R.id.withdraw_money);
        bonusText = (TextView) findViewById(R.id.bonus);
        moneyText = (TextView) findViewById(R.id.money);
        bonusNameText = (TextView) findViewById(R.id.bonus_name);
        currentText = (TextView) findViewById(R.id.tv_current);

        marqueeLayout = (LinearLayout) findViewById(R.id.lin_marque);
        marqueeImage = (ImageView) findViewById(R.id.im_marque);
        marqueeText = (TextView) findViewById(R.id.tv_marque_info);
        withdrawText.setOnClickListener(this);

        typeTopLine = findViewById(R.id.title_type_top_line);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        typeLine = findViewById(R.id.title_type_line);
        verticalLine = findViewById(R.id.title_ver_line);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        titles.add(getString(R.string.bonus_integral));
        titles.add(getString(R.string.bonus_money));

        bonusFragment = BonusFragment.newInstance();
        moneyChangeFragment = MoneyChangeFragment.newInstance();
        // Added in the same order as the titles, so tab 0 pairs the first title with bonusFragment
        // and tab 1 the second with moneyChangeFragment.
        fragments.add(bonusFragment);
        fragments.add(moneyChangeFragment);
        initMagicIndicator();

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // ViewPager clamps the index to the page range, so 5 opens tab 1 and a negative value
        // opens tab 0.
        viewPager.setCurrentItem(redirectType);

        if (UserInfoManager.getInstance().getLevel()>2) {
            closeText.setVisibility(View.VISIBLE);
            closeText.setOnClickListener(this);
        }

        moneyShowView = findViewById(R.id.money_show);
        moneyShowText = (TextView) findViewById(R.id.money_show_tv);
        friendMoneyListText = (TextView) findViewById(R.id.friend_moneylist_tv);

        this.bottomMoneyLine = findViewById(R.id.bottom_money_line);

        moneyShowView.setOnClickListener(this);
        friendMoneyListText.setOnClickListener(this);

        // applyTheme touches moneyShowView, moneyShowText, friendMoneyListText and
        // bottomMoneyLine, so it must stay after their lookups.
        applyTheme();

        // Built after applyTheme and from the layout's own text. setTotalMoney later replaces it
        // with a span supplied by the presenter.
        String unitText = moneyShowText.getText().toString().trim();
        int endIndex = unitText.length();
        SpannableString spannableString = new SpannableString(unitText);
        //从第4个字符起字号设为12sp
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        // The span runs from index 3 to the end of the trimmed text: for an 8-character text it
        // covers indices 3 to 7. A trimmed text shorter than 3 characters makes start exceed end,
        // and setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(sizeSpan, 3, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyShowText.setText(spannableString);
    }

    private void initMagicIndicator() {
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the number of tabs; with two titles the navigator builds two title
                // views.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(titles.get(position));
                // 14dp is converted to pixels and set with COMPLEX_UNIT_PX, so the size follows
                // screen density but not the user's font scale.
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(MineBonusActivity.this, 14));
                int padding = colorFlipPagerTitleView.getPaddingLeft();
                int paddingRight = colorFlipPagerTitleView.getPaddingRight();
                // Widens both side paddings by five thirds with integer division: 12 becomes 20,
                // and 10 becomes 50 / 3 = 16.
                colorFlipPagerTitleView.setPadding(5 * padding / 3, 0, 5 * paddingRight / 3, 0);
                // These colours are read only when the title view is built; applyTheme and
                // applyTitleTheme do not touch them.
                if (AppState.updating) {
                    colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.favorite_indicator_title_normal_night));
                    colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.color_212121));
                    colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_day));
                }

                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final, so each title switches to its own page,
                        // and the binding from ViewPagerHelper moves the indicator along with it.
                        viewPager.setCurrentItem(position);
                        if (0 == position) {
                            StatisticsUtils.onEvent("331", null);
                        } else {
                            StatisticsUtils.onEvent("332", null);
                        }
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10dp width below instead of matching
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setLineWidth(DensityUtils.dip2px(context, 10));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppState.updating) {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_day));
                }
                return indicator;
            }
        });

        magicIndicator.setNavigator(navigator);
        // Binding makes page scrolls and selections in viewPager drive the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * In the night branch the toolbar gets a plain colour; in the day branch it gets the
     * bonus_head_src drawable, the same one the collapsing bar uses.
     */
    private void applyTitleTheme() {
        if (AppState.updating) {
            backImage.setImageResource(R.drawable.back_title_night);
            backText.setTextColor(AppUtils.getColor(R.color.text_night_color_one));
            closeText.setTextColor(AppUtils.getColor(R.color.text_night_color_one));
            titleText.setTextColor(AppUtils.getColor(R.color.text_night_color_one));
            makeMoneyImage.setImageResource(R.drawable.how_make_money_night);
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_151515));
        } else {
            backImage.setImageResource(R.drawable.back_white_day);
            backText.setTextColor(AppUtils.getColor(R.color.partlayout_background));
            closeText.setTextColor(AppUtils.getColor(R.color.partlayout_background));
            titleText.setTextColor(AppUtils.getColor(R.color.partlayout_background));
            makeMoneyImage.setImageResource(R.drawable.how_make_money);
            toolbar.setBackgroundResource(R.drawable.bonus_head_src);
        }
    }

    /**
     * Public and re-run from update, so every view it styles must already be found; both branches
     * build one rounded drawable with radius 25, which ends up set on two views.
     */
    public void applyTheme() {
        GradientDrawable background;
        if (AppState.updating) {
            withdrawText.setBackgroundResource(R.drawable.sharp_white_get_reward_night);
            collapsingToolbarLayout.setBackgroundColor(getResources().getColor(R.color.color_151515));
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.color_212121));
            bonusText.setTextColor(AppUtils.getColor(R.color.color_6));
            moneyText.setTextColor(AppUtils.getColor(R.color.color_6));
            bonusNameText.setTextColor(AppUtils.getColor(R.color.color_6));
            currentText.setTextColor(AppUtils.getColor(R.color.color_6));
            withdrawText.setTextColor(AppUtils.getColor(R.color.color_6));

            magicIndicator.setBackgroundColor(getResources().getColor(R.color.common_bg_white_night));
            typeTopLine.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            verticalLine.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            typeLine.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));

            marqueeText.setTextColor(AppUtils.getColor(R.color.bnt_bule_night_color));
            marqueeLayout.setBackgroundColor(AppUtils.getColor(R.color.login_mdf_pwd));
            marqueeImage.setImageResource(R.drawable.img_bonus_notice_night);

            moneyShowView.setBackgroundColor(getResources().getColor(R.color.black_tran_10));
            bottomMoneyLine.setBackgroundColor(getResources().getColor(R.color.night_line));
            background = DrawableUtils.createRoundDrawable(AppUtils.getColor(R.color.make_money_black_night), 25);
        } else {
            withdrawText.setBackgroundResource(R.drawable.sharp_white_get_reward_tran);
            collapsingToolbarLayout.setBackgroundResource(R.drawable.bonus_head_src);
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.common_bg_white_day));
            bonusText.setTextColor(AppUtils.getColor(R.color.main_white_day));
            moneyText.setTextColor(AppUtils.getColor(R.color.main_white_day));
            bonusNameText.setTextColor(AppUtils.getColor(R.color.bonus_name));
            currentText.setTextColor(AppUtils.getColor(R.color.bonus_name));
            withdrawText.setTextColor(AppUtils.getColor(R.color.main_white_day));

            magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
            typeTopLine.setBackgroundColor(AppUtils.getColor(R.color.split_line));
            verticalLine.setBackgroundColor(AppUtils.getColor(R.color.split_line));
            typeLine.setBackgroundColor(AppUtils.getColor(R.color.split_line));

            marqueeText.setTextColor(AppUtils.getColor(R.color.red));
            marqueeLayout.setBackgroundColor(AppUtils.getColor(R.color.bg_news_day));
            marqueeImage.setImageResource(R.drawable.img_bonus_notice);

            moneyShowView.setBackgroundColor(getResources().getColor(R.color.white_tran_10));
            bottomMoneyLine.setBackgroundColor(getResources().getColor(R.color.color_20));
            background = DrawableUtils.createRoundDrawable(AppUtils.getColor(R.color.make_money_black), 25);
        }
        moneyShowText.setBackgroundDrawable(background);
        friendMoneyListText.setBackgroundDrawable(background);
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // data must be a NotifyMsgEntity or the cast throws ClassCastException; only code 17
        // re-applies the title and body colours, and other codes change nothing here.
        if (((NotifyMsgEntity) data).getCode() == 17) {
            applyTitleTheme();
            applyTheme();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.text_colse:
                ActivityCloser.close(MineBonusActivity.this);
                break;

            case R.id.make_money_iv:
                // Each navigating case is gated by ClickUtils.isClickable and records its
                // statistics event before opening the page.
                if (ClickUtils.isClickable()) {
                    StatisticsUtils.onEvent("356", null);
                    PageRouter.getInstance().openMakeMoney(this);
                }
                break;

            case R.id.money_show:
                if (ClickUtils.isClickable()) {
                    StatisticsUtils.onEvent("357", null);
                    PageRouter.getInstance().openMoneyShow(this, moneyShowParam);
                }
                break;

            case R.id.friend_moneylist_tv:
                if (ClickUtils.isClickable()) {
                    StatisticsUtils.onEvent("377", null);
                    PageRouter.getInstance().openFriendMoneyList(this);
                }
                break;

            case R.id.withdraw_money:
                // The flag is set on the UI thread before the thread starts, so a second tap that
                // arrives before withdraw returns is ignored.
                if (ClickUtils.isClickable() && !withdrawing) {
                    StatisticsUtils.onEvent("127", "");
                    withdrawing = true;
                    new Thread() {
                        @Override
                        public void run() {
                            CashWithdrawHelper cashWithdrawHelper = new CashWithdrawHelper(MineBonusActivity.this);
                            // The flag takes the return value of withdraw: false lets the next tap
                            // start another withdrawal, true keeps later taps ignored. The 50
                            // passed here is the same number onActivityResult checks as the
                            // request code.
                            withdrawing = cashWithdrawHelper.withdraw(Constants.withdrawType, 50);
                        }
                    }.start();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses and then drops the dialog, so a second call does nothing; onDestroy relies on
        // this.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setYesterdayBonus(final int yestodayAddCount) {
        String key = "last_show_bonus_anima_time";
        String nowDate = AppUtils.formatDate(System.currentTimeMillis());
        String lastDate = PrefsUtil.getString(AppUtils.getContext(), key, "");
        // Runs only for a positive count and when today's formatted date string compares greater
        // than the stored one; storing today's string below limits the animation to one per date
        // string. The comparison is lexicographic on the formatDate output.
        if (yestodayAddCount > 0 && nowDate.compareTo(lastDate) > 0) {
            DisplayMetrics dm = AppUtils.getDisplayMetrics(AppUtils.getContext());
            flakeView.addFlakes(100);
            // The flake view is sized to the full display in pixels, not to the coordinator
            // layout.
            coordinatorLayout.addView(flakeView, dm.widthPixels, dm.heightPixels);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Guarded because setLayerType exists only from API 11.
                flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            //存入当天日期
            PrefsUtil.putString(AppUtils.getContext(), key, nowDate);

            // With yestodayAddCount 30 the toast shows "+30" next to the bonus_yesterday text.
            handler.postDelayed(new Runnable() {// 三秒后移除动画并弹出提示
                @Override
                public void run() {
                    flakeView.ondestroy();
                    coordinatorLayout.removeView(flakeView);
                    MToast.showToastWithImageHorizontal(AppUtils.getContext(), AppUtils.getString(R.string.bonus_yesterday), "+" + yestodayAddCount,
                            R.drawable.notice_gold, Toast.LENGTH_SHORT);
                }
            }, 3000);
        }
    }

    @Override
    public void setAnnouncement(String content) {
        marqueeText.setText(content);
        marqueeLayout.setVisibility(View.VISIBLE);

        // Each announcement triggers the header adjustment, and statusBarAdjusted makes repeat
        // calls do nothing.
        adjustTitlePaddingForStatusBar();
    }

    /**
     * 5.0及以上把折叠栏高度加上一个状态栏高度，只调整一次
     */
    private void adjustTitlePaddingForStatusBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            int statusBarHeight = -1;
            // Reads the platform status_bar_height dimension; if it is not found the height stays
            // -1, the adjustment is skipped without setting the flag, and a later call tries
            // again.
            int resourceId = getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // setAnnouncement can be called more than once. Without this flag the collapsing bar would
            // grow by one status bar height on every call.
            if (statusBarHeight > 0 && !statusBarAdjusted) {
                statusBarAdjusted = true;
                ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout
                        .getLayoutParams();
                // The header height is a pixel value: 300 with a 72-pixel status bar becomes 372.
                layoutParams.height = layoutParams.height + statusBarHeight;
                collapsingToolbarLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setBonusAndMoney(String bonus, String money) {
        // A null or empty value leaves the previous text on screen, so each total can be updated
        // on its own.
        if (!TextUtils.isEmpty(bonus)) {
            bonusText.setText(bonus);
        }
        if (!TextUtils.isEmpty(money)) {
            moneyText.setText(money);
        }
    }

    @Override
    public void setTotalMoney(String name, String money, SpannableString spannableString) {
        // Only the span is shown; name and money are not read.
        moneyShowText.setText(spannableString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 50, whatever its resultCode, reloads all data.
        if (requestCode == 50) {
            loadData();
        }
    }

    /**
     * Public entry that repeats the same three presenter requests as onCreate.
     */
    public void reload() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The dialog and the flake view are removed and the presenter is closed before
        // super.onDestroy, while views and presenter are still in place.
        hideLoading();
        coordinatorLayout.removeView(flakeView);
        presenter.close();
        super.onDestroy();
    }
}
