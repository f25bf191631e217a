/*
 * Builds the user page as a LinearLayout that inflates its layout, finds its views once in
 * initView and attaches a click handler to each entry. Most handlers end by starting another
 * activity. The host drives it through init, onResume, onPause, updateView, tryRefreshVisibaleItem
 * and onDestroy. It also receives daily-task, lucky-bag, download and NotifyCenter callbacks,
 * which rewrite the same widgets. Login state is asked of UserHelper on each check, not cached.
 * The bonus, the change amount and the invite-code answer arrive asynchronously into fields
 * (BONUS, MONEY, getter_money, redirectCode) that later clicks and redraws read, and shared
 * preferences hold the one-shot flags behind the red dots and prompts.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.auth.third.core.context.KernelContext;
import com.google.gson.Gson;
import com.gansutoutiao.news.R;
import com.cyralin.common.base.SimpleSubscriber;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.SystemUtils;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.apprecommend.view.activity.WebViewForAppRecommendActivity;
import com.cyralin.eastfirst.business.favorite.view.activity.FavoriteActivity;
import com.cyralin.eastfirst.business.login.manager.LoginStateManager;
import com.oa.eastfirst.activity.LoginActivity;
import com.cyralin.eastfirst.business.message.view.activity.MessageActivity;
import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownLoadManager;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineReadActivity;
import com.cyralin.eastfirst.business.thirdplatform.callback.ThirdLoginCallback;
import com.cyralin.eastfirst.business.thirdplatform.manager.ThirdPlatformManager;
import com.cyralin.eastfirst.business.thirdplatform.util.ThirdPlatformUtils;
import com.cyralin.eastfirst.common.data.message.MessageFactory;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.LuckyBag;
import com.cyralin.eastfirst.common.domain.interactor.LuckyBagView;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.interactor.manager.DailyTaskManager;
import com.cyralin.eastfirst.common.domain.interactor.manager.LuckyBagManager;
import com.cyralin.eastfirst.common.domain.interactor.manager.MessageManager;
import com.cyralin.eastfirst.common.domain.interactor.manager.RedBagManager;
import com.cyralin.eastfirst.common.domain.interactor.manager.SignManager;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.domain.model.InviteFriendNewCheckInfo;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;
import com.cyralin.eastfirst.common.domain.model.MineActivityRequestInfo;
import com.cyralin.eastfirst.common.domain.model.MySpeBannerBottom;
import com.cyralin.eastfirst.common.domain.model.MySpeBannerTop;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.presentation.bonus.BonusDataLoader;
import com.cyralin.eastfirst.common.view.activity.FoundActivity;
import com.cyralin.eastfirst.common.view.activity.HistoryReadActivity;
import com.cyralin.eastfirst.common.view.activity.HuoDongActivity;
import com.cyralin.eastfirst.common.view.activity.InputInviteFriendCodeActivity;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.MineBonusActivity;
import com.cyralin.eastfirst.common.view.activity.OfflineFeedbackActivity;
import com.cyralin.eastfirst.common.view.activity.PersonageCentreActivity;
import com.cyralin.eastfirst.common.view.activity.PushNewsActivity;
import com.cyralin.eastfirst.common.view.activity.SettingActivity;
import com.oa.eastfirst.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.view.widget.cycleViewPager.InitRecycleViewpager;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.AppConfig;
import com.cyralin.eastfirst.config.ServerConstants;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ScreenStateUtils;
import com.cyralin.eastfirst.utils.UrlRequestUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.cyralin.eastfirst.utils.helper.StatisticsUtils;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.tauth.Tencent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Desc 我的页面
 */

@SuppressLint("NewApi")
public class MainUserPage extends LinearLayout implements DailyTaskManager.DailyTaskListener, LuckyBagView, Observer {
    /**
     * Header row with avatar and nickname; updateView shows it only in the logged-in branch and
     * hides it otherwise.
     */
    private RelativeLayout mRlUserBar;
    private CircularWithBoxImage mIvUsrImage;
    /**
     * Small hint badge beside the avatar; visible while logged in until the HEAD_TAG preference is
     * set, which the avatar click does before opening the personal centre.
     */
    private ImageView mIvHontImage;
    private TextView mTvLoginTip;
    /**
     * One text line shared by the push-news task text, the sign-in prompt, the unfinished-task
     * count and the all-finished text; which one shows is decided in updateDailyTaskView, and it
     * is hidden while the lucky-bag prompt is up.
     */
    private TextView mTvSignEarn;
    private TextView mTvActivityInfo;
    private LinearLayout mRlFavorite;
    private LinearLayout mRlIntegral;

    private ImageView iv_integral;
    private ImageView iv_download;
    private ImageView iv_feedback;
    private ImageView iv_app_recommend;
    private ImageView iv_favorite;
    private ImageView iv_found;
    private ImageView iv_invite_friends;
    private ImageView iv_history_read;
    private ImageView iv_task_center;
    private ImageView iv_activity;
    private ImageView icon_integral;
    private ImageView iv_push_news;

    private TextView mTvGiveIntegral; //赠送积分的文字

    private RelativeLayout mRlFeedback;
    private RelativeLayout mRlAppRecommend;
    private RelativeLayout mRlDownloadMode;
    private RelativeLayout mRlTaskCenter;
    private RelativeLayout mRlActivity;
    private RelativeLayout mRlInviteFriends;
    private RelativeLayout mRlHistoryRead;
    private RelativeLayout mRlPushNews;
    private LinearLayout mLlMessage;

    /**
     * Message red dot; updateMessagePoint shows it when any unread count is above zero, and
     * isTaskRedPointShow reports it to the host.
     */
    private ImageView img_newMsg;
    private ImageView mIvMessage;

    private RelativeLayout mLayoutQQ;
    private RelativeLayout mLayoutWX;
    private RelativeLayout mLayoutSina;
    private RelativeLayout mLayoutSj;
    private RelativeLayout mLayoutThirdLogin;

    private TextView mTvBouns; // 奖励
    private TextView mTvAppRecommend;
    private ImageView mForwardSetting;
    private ImageView mForwardInvite;
    private ImageView mIvSetting;
    private ImageView mIvSina;
    private ImageView mIvSj;
    private ImageView mIvWx;
    private ImageView mIvQQ;

    private ImageView mIvNotify; //消息


    private TextView mTvDowningProgress; //缓存进度

    private TextView mTvNoLoginHint; // 没有登录的提示
    private RelativeLayout mRlFirthSjLogin; // 第一次手机登录的布局
    private RelativeLayout mRlFirthSjLoginBnt; // 手机登录按钮
    private ImageView mIvFirthSjLogin; //第一次手机登录
    private LinearLayout mLoginRight; // 登录右侧点击区域
    private TextView mTvLoginRight; //登录提示语
    private ImageView mIvLoginRight; // 点击登录图片
    private TextView mTvInviteFriends;
    private ImageView mIvInvitePoint; //邀请好友的点

    private Handler mHandler;


    private TextView mTvFavorite;
    private TextView mTvTaskCenter;
    private TextView mTvFound;
    private TextView mTvFeedback;
    private TextView mTvPushNews;
    private TextView mTvHistoryRead;
    private TextView mTvDownload;
    private TextView mTvActivity;
    private TextView mTvIntegral;
    private ImageView mForwardDownload;
    private ImageView mForwardHistoryRead;
    private ImageView mForwardTaskCenter;
    private ImageView mForwardActivity;
    private ImageView mForwardFeedback;
    private ImageView mForwardAppRecommend;
    private ImageView mForwardPushNews;
    private TextView mTvMessage;

    /**
     * Task-centre red dot; shown by updateDailyTaskView until today's sign-in or a recorded click
     * on the task centre, and also read by isTaskRedPointShow.
     */
    private ImageView mIvTaskPoint;

    private ImageView mIvDownfinished; //缓存完毕
    private LinearLayout mLlFound;

    private View mLlBG;

    private ImageView mIvLucklyBagPrompt;

    private LinearLayout ll_invite_friend;
    private ImageView image_invite_friend;
    private TextView tv_invite_1;
    private TextView tv_invite_2;
    private ImageView forward_invite_icon;
    private WProgressDialogWithNoBg mProgressDialog;

    private View mVLineOne;
    private View mVLineTwo;
    private View mVLinePushNewsBottom;
    private View mVLineSecSpanFir;
    private View mVLineSecSpanSec;
    private View mVLineFavoriteTop1;
    private View mVLineFavoriteTop2;
    private View mVLineFeedBottom;
    private View mVLineHistoryReadBottom;
    private View mVLineInviteFriendsBottom;
    private View mVLineIntegralBottom;
    private View mVLineActivityBottom;
    private View mVLineMallBottom;
    private View mVLineDownloadBottom;
    private View mVLineNightTop;
    private View mVLineFeedbackBottom;

    private LinearLayout ll_banner;
    private LinearLayout ll_bound;
    private TextView tv_money;
    private ImageView image_bound;
    private ImageView image_money;
    private LinearLayout ll_click1;
    private LinearLayout ll_click2;
    /**
     * The five activity_* strings are copied from preferences in configVisibaleItem and read by
     * the activity-entry click handler, so they hold the values from the most recent
     * configVisibaleItem run.
     */
    private String activity_url;
    private String activity_name;
    private String activity_des;
    private String activity_gowhere;
    private String activity_needlogin;
    /**
     * Bottom banner pager; its auto-scroll is started by configVisibaleItem and onResume (only
     * when showBanner is true), stopped by onPause and reset after a finger lifts from the scroll
     * view.
     */
    private InitRecycleViewpager initRecycleView;
    private SuspensionPromotionView suspensionPromotionView;

    private Context mContext;
    private Activity mActivity;


    private RelativeLayout mLayoutTitleBar;
    private LinearLayout mLayoutSetting;
    /**
     * Main scroll container; its touch listener restarts the banner timer and it is handed to
     * suspensionPromotionView.
     */
    private CustomScrollView scroll_view;
    private RelativeLayout mRlTitle;
    /**
     * Assigned only in updateView's logged-in branch; other methods fetch UserHelper directly
     * instead of using this field.
     */
    private UserHelper manager;
    private CustomWareView wave_view;
    /**
     * Wraps wave_view; started in onResume while the screen is unlocked and cancelled in onPause.
     */
    private WaveViewUtils waveViewUtils;

    private ArrayList<TitleInfo> userChannelList; //缓存用的栏目列表


    /**
     * Set by updateDailyTaskView when today is signed: true while tasks remain, false when none
     * remain; updateSignEarnTextColor reads it to pick a highlight or a muted colour.
     */
    private boolean mDailyTaskUnfinished;

    /**
     * Login state seen by the previous onResume; when it goes from false to true, loadCodeStatus
     * is cleared so the invite-code check runs again for the new account.
     */
    private boolean hasLogin = false;
    /**
     * Becomes true only when a bonus fetch completes with stat 0; onResume keeps calling getBouns
     * while it is false, and logout resets it.
     */
    private boolean hasGetBounsSuccess = false;
    private BonusDataLoader mBonusProvider;
    /**
     * Static, so every instance shares the last fetched values; both start as "0", are replaced by
     * a successful bonus fetch, and MONEY is also raised by notify code 178.
     */
    public static String BONUS = "0";
    public static String MONEY = "0";
    /**
     * Both amounts stay null until the invite-code check returns a body; a null getter_money
     * selects the generic red-packet text, and showShare forwards both values as extras even when
     * still null.
     */
    private String getter_money;
    private String sender_money;
    /**
     * Read by showShare to choose between the input-code screen and the invite screen, and by
     * updataIntegral to pick the text colour; logout sets it back to true.
     */
    private boolean redirectCode = true;// true 为输入邀请码  false为邀请
    /**
     * True only when the cached bottom banner config is open; onResume restarts auto-scroll only
     * while this holds.
     */
    private boolean showBanner = false;
    private boolean isRlMallClicked;
    /**
     * While true, updateDailyTaskView and updateNightView leave mTvSignEarn untouched, so the
     * lucky-bag prompt is not overwritten by task or theme updates.
     */
    private boolean mIsLucklyBagPrompt;
    private Drawable mDefaultUsrImage;
    public static final String LUCKY_HONT_TAG = "lucky_hont_tag";
    public static final String HEAD_TAG = "headtag"; //取消小图标
    /**
     * Static and overwritten by each getNetworkState call, so every instance and caller shares the
     * last manager stored.
     */
    public static ConnectivityManager connManager = null;
    public static NetworkInfo.State stat = null;
    /**
     * Return values of getNetworkState; MOBILE wins when both mobile and Wi-Fi report connected.
     */
    public static final int NONE = 0;// 无网络连接
    public static final int WIFI = 1;// wifi
    public static final int MOBILE = 2;// mobile
    /**
     * Preference key that defaults to true; while true the sign line shows the push-news task
     * text, and the first task-centre click writes false so the sign-in and daily-task texts take
     * over.
     */
    private static final String KEY_CACHE_PUSHNEWS_TASK = "pushNewsTask";
    /**
     * Request code used when the activity entry needs login, so the host can tell this login
     * result from the others, which use request code 1.
     */
    public static final int CODE_MINE_ACTIVITY_TOLOGIN = 0x6e;
    public static final int UPDATA_UI = 1;
    /**
     * AppState.lastActiveTime as it was at the last configVisibaleItem run; tryRefreshVisibaleItem
     * compares against it to avoid redoing the config.
     */
    private long mConfigCurrentTime;
    private RedBagManager mRedBagInstance;
    private LuckyBag mLucklyBag;

    public MainUserPage(Context context) {
        super(context);
        // Runs after field initializers, so the first doCheckUserHasFillCode call is certain to
        // reach the network.
        loadCodeStatus = false;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // initView's findViewById calls depend on, so this must run first.
        inflater.inflate(R.layout.view_main_user_page, this, true);
        // The download listener and the NotifyCenter observer are registered here, in the
        // constructor, and removed in onDestroy.
        OffLineDownLoadManager.getInstance().addDownloadChangeListener(mDownloadChangeListener);
        mContext = context;
        // The page needs an Activity: activities are started, and results requested, through this
        // cast, and a non-Activity context throws ClassCastException here.
        mActivity = (Activity) mContext;
        // Created before initView because updateView passes this page to mLucklyBag, and
        // onPageSelected and update use mRedBagInstance.
        mLucklyBag = new LuckyBagManager();
        mRedBagInstance = new RedBagManager(mActivity);
        // initView must precede updateNightView and updateRedPoint, which dereference the views it
        // finds.
        initView();
        updateNightView();
        updateRedPoint();
        // Created after initView; hidenLucklyBag posts its delayed hide through it, on the looper
        // of the thread running this constructor.
        mHandler = new Handler();
        NotifyCenter.getInstance().addObserver(this);
    }

    /**
     * Stores the channel list handed to OffLineReadActivity on the download click; until this is
     * called that extra is null.
     */
    public void init(ArrayList<TitleInfo> userChannelList) {
        this.userChannelList = userChannelList;
    }

    /**
     * Pauses the looping work that onResume restarts: the wave animation and the banner
     * auto-scroll.
     */
    public void onPause() {
        if (wave_view != null && waveViewUtils != null) {
            waveViewUtils.cancel();
        }
        if (initRecycleView != null) {
            initRecycleView.stopAutoScroll();
        }
    }

    /**
     * Removes the download listener and the NotifyCenter observer the constructor registered.
     */
    public void onDestroy() {
        OffLineDownLoadManager.getInstance().removeDownloadChangeListener(mDownloadChangeListener);
        NotifyCenter.getInstance().deleteObserver(this);
    }

    public void onResume() {
        // The wave animation restarts only while the screen is on and unlocked. The banner
        // restarts only when configVisibaleItem enabled it.
        if (wave_view != null && waveViewUtils != null && ScreenStateUtils.screenState == ScreenStateUtils.USER_PRESENT) {
            waveViewUtils.start();
        }
        if (initRecycleView != null && showBanner) {
            initRecycleView.startAutoscrooll();
        }
        // Each resume puts the avatar drawable back to full opacity (255) in case its alpha was
        // lowered elsewhere.
        if (mIvUsrImage != null) {
            Drawable avatar = mIvUsrImage.getDrawable();
            if (avatar != null) {
                avatar.setAlpha(255);
            }
        }
        UserHelper userHelper = UserHelper.getInstance(mContext.getApplicationContext());
        boolean isLogin = userHelper.isLogin();
        // Logged in: the bonus views are shown, and the bonus is refetched on each resume until
        // one fetch succeeds.
        if (isLogin) {
            mTvBouns.setVisibility(View.VISIBLE);
            image_bound.setVisibility(View.VISIBLE);
            if (!hasGetBounsSuccess) {
                getBouns();
            }
            LoginInfo info = userHelper.getUserInfo(mContext.getApplicationContext());
            boolean invite_push_first_points_show = PrefsUtil.getBoolean(mContext.getApplicationContext(), "invite_push_first_points", false);
            boolean invite_push_points_reduce_show = PrefsUtil.getBoolean(mContext.getApplicationContext(), "invite_push_points_reduce", false);
            // Example: bonus 25 (> 10) sets invite_push_first_points once; a later resume with
            // bonus 8 and that flag set, while invite_push_points_reduce is still false, posts the
            // reduce notice, which then sets the reduce flag so it is sent once.
            if (info != null) {
                if (info.getBonus() > 10) {
                    if (!invite_push_first_points_show) {
                        PrefsUtil.putBoolean(mContext.getApplicationContext(), "invite_push_first_points", true);
                    }
                } else {
                    if (!invite_push_points_reduce_show && invite_push_first_points_show) {
                        pushPointsReduceNotice();
                    }
                }
            }
            // First resume after a login clears the fetched-once flag so the check below reruns
            // with the new account id; on later resumes doCheckUserHasFillCode returns at once
            // while loadCodeStatus is true.
            if (!hasLogin) {
                loadCodeStatus = false;
            }
            doCheckUserHasFillCode();
            hasLogin = true;
        } else {
            // Logged out: bonus views hidden and every login-derived flag reset, so the next login
            // refetches the bonus and the invite-code state from scratch.
            mTvBouns.setVisibility(View.GONE);
            image_bound.setVisibility(View.GONE);
            hasLogin = false;
            hasGetBounsSuccess = false;
            loadCodeStatus = false;
            redirectCode = true;
            updataIntegral();
            mTvInviteFriends.setText("输入邀请码");
            // With no check answer yet the generic text shows and a request is made; once
            // getter_money is known, e.g. "5", the text embeds it instead.
            if (getter_money == null) { // 还没有请求到接口
                mTvGiveIntegral.setText("再领取现金红包");
                doCheckUserHasFillCode();
            } else {
                mTvGiveIntegral.setText("再领取" + getter_money + "元红包");
            }
            if (tv_money != null) {
                tv_money.setText("零钱:\t--");
            }
        }
        // Resets the floating promotion view on each resume.
        if (suspensionPromotionView != null) {
            suspensionPromotionView.resetShow();
        }
    }

    public static int getNetworkState(Context context) {
        // Stores the service in the static connManager. Mobile is checked first, so with both
        // mobile and Wi-Fi connected the result is MOBILE (2); CONNECTING counts as connected, and
        // a null NetworkInfo counts as down.
        connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 先判断移动网络的连接状态，再判断wifi
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
        if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
            return MOBILE;// mobile
        }
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            return WIFI;// wifi
        } else {
            return NONE;// 网络不可用
        }
    }

    /**
     * 根据当前主题来改变主题色
     */
    @SuppressLint("ResourceAsColor")
    public void updateNightView() {
        // Picks every themed colour from AppState.updating: true applies the night resources,
        // false the day ones. updataIntegral runs first because it follows the same flag together
        // with redirectCode.
        updataIntegral();
        if (AppState.updating) {
            ViewHelper.setAlpha(ll_banner, 0.7f);
            ViewHelper.setAlpha(image_invite_friend, 0.7f);
            tv_invite_1.setTextColor(AppUtils.getColor(R.color.color_6));
            tv_invite_2.setTextColor(AppUtils.getColor(R.color.dragdown_font_night));
            mIvUsrImage.setCircleBox(getResources().getColor(R.color.color_292929));
            // The wave view receives colour resource ids, not resolved colours.
            wave_view.setHideBackgroundColor(R.color.wave_hide_night_color);
            wave_view.setShowBackgroundColor(R.color.wave_show_night_color);
            mRlTitle.setBackgroundResource(R.color.main_red_night);
            mLlBG.setBackgroundResource(R.color.main_red_night);
            img_newMsg.setImageResource(R.drawable.sharp_red_oval_night);
            mIvInvitePoint.setImageResource(R.drawable.sharp_red_oval_night);
            mIvTaskPoint.setImageResource(R.drawable.sharp_red_oval_night);
            mIvDownfinished.setImageResource(R.drawable.sharp_red_oval_night);
            mTvLoginTip.setTextColor(AppUtils.getColor(R.color.font_list_item_title_night));
            mTvBouns.setTextColor(AppUtils.getColor(R.color.font_list_item_title_night));
            tv_money.setTextColor(AppUtils.getColor(R.color.font_list_item_title_night));
            mTvLoginRight.setTextColor(AppUtils.getColor(R.color.font_list_item_title_night));
            mTvNoLoginHint.setTextColor(AppUtils.getColor(R.color.font_list_item_title_night));
            mIvLoginRight.setImageResource(R.drawable.login_right_night);
            ViewHelper.setAlpha(mIvQQ, 0.7f);
            ViewHelper.setAlpha(mIvSina, 0.7f);
            ViewHelper.setAlpha(mIvSj, 0.7f);
            ViewHelper.setAlpha(mIvWx, 0.7f);
            ViewHelper.setAlpha(mIvFirthSjLogin, 0.7f);
            mVLineOne.setBackgroundResource(R.color.main_red_night);
            mVLineTwo.setBackgroundResource(R.color.main_red_night);
            mTvSignEarn.setTextColor(AppUtils.getColor(R.color.dragdown_font_night));
            mTvDowningProgress.setTextColor(AppUtils.getColor(R.color.sub_catalog_detail_night));
            mIvSetting.setImageResource(R.drawable.setting_main_user_page_night);
            mIvNotify.setImageResource(R.drawable.msg_main_user_page_night);
            mTvActivityInfo.setTextColor(AppUtils.getColor(R.color.dragdown_font_night));

            // The helper calls below restyle the list entries as groups, so an entry added to the
            // layout must also be added to those helpers to follow the theme.
            setForwardImage(R.drawable.ic_usr_page_item_forward_night);
            setItemTextColor(R.color.font_list_item_title_night);
            setItemBackgroud(R.drawable.bg_item_selector_night);
            setLineColor(R.color.mine_line_night);
            setItemIconAlpha(0.7f);
            ViewHelper.setAlpha(mIvUsrImage, 0.7f);
            image_money.setImageResource(R.drawable.money_icon_night);
            
        } else {
            ViewHelper.setAlpha(ll_banner, 0.7f);
            tv_invite_2.setTextColor(AppUtils.getColor(R.color.main_red_day));
            tv_invite_1.setTextColor(AppUtils.getColor(R.color.color_1));
            ViewHelper.setAlpha(image_invite_friend, 1f);
            image_money.setImageResource(R.drawable.money_icon);
            mIvUsrImage.setCircleBox(getResources().getColor(R.color.white));
            wave_view.setHideBackgroundColor(R.color.wave_hide_color);
            wave_view.setShowBackgroundColor(R.color.wave_show_color);
            mRlTitle.setBackgroundResource(R.drawable.gradient_red_item);
            mLlBG.setBackgroundResource(R.color.color_f4f4f4);
            img_newMsg.setImageResource(R.drawable.sharp_oval_white);
            mIvInvitePoint.setImageResource(R.drawable.sharp_red_oval);
            mIvTaskPoint.setImageResource(R.drawable.sharp_red_oval);
            mIvDownfinished.setImageResource(R.drawable.sharp_red_oval);
            mTvLoginTip.setTextColor(AppUtils.getColor(R.color.tab_text_color_selected_day));
            mTvBouns.setTextColor(AppUtils.getColor(R.color.tab_text_color_selected_day));
            tv_money.setTextColor(AppUtils.getColor(R.color.tab_text_color_selected_day));
            mTvLoginRight.setTextColor(AppUtils.getColor(R.color.tab_text_color_selected_day));
            mTvNoLoginHint.setTextColor(AppUtils.getColor(R.color.tab_text_color_selected_day));
            mIvLoginRight.setImageResource(R.drawable.login_right_day);
            ViewHelper.setAlpha(mIvQQ, 1f);
            ViewHelper.setAlpha(mIvSina, 1f);
            ViewHelper.setAlpha(mIvSj, 1f);
            ViewHelper.setAlpha(mIvWx, 1f);
            ViewHelper.setAlpha(mIvFirthSjLogin, 1f);
            setForwardImage(R.drawable.ic_usr_page_item_forward);
            mVLineOne.setBackgroundResource(R.color.color_f4f4f4);
            mVLineTwo.setBackgroundResource(R.color.color_f4f4f4);
            mTvSignEarn.setTextColor(AppUtils.getColor(R.color.main_red_day));
            mTvActivityInfo.setTextColor(AppUtils.getColor(R.color.main_red_day));
            mTvDowningProgress.setTextColor(AppUtils.getColor(R.color.main_red_day));
            mIvSetting.setImageResource(R.drawable.setting_main_user_page);
            mIvNotify.setImageResource(R.drawable.msg_main_user_page);
            setItemTextColor(R.color.font_list_item_title_day2);
            setItemTextColorForTop(R.color.font_list_item_title_day1);
            setItemBackgroud(R.drawable.bg_item_selector);
            setLineColor(R.color.mine_line_day);
            setItemIconAlpha(1f);
            ViewHelper.setAlpha(mIvUsrImage, 1f);
        }
        // Recolours the sign line with the same branch choice updateDailyTaskView uses: push-news
        // pending or not signed → status colour; signed → earn colour, whose shade depends on
        // mDailyTaskUnfinished. Skipped while the lucky-bag prompt owns that line.
        if (!mIsLucklyBagPrompt) {
            if (!PrefsUtil.getBoolean(AppUtils.getContext(), KEY_CACHE_PUSHNEWS_TASK, true)) {
                if (getTodaySignStatus()) {
                    updateSignEarnTextColor();
                } else {
                    updateSignStatusTextColor();
                }
            } else {
                updateSignStatusTextColor();
            }
        }
    }

    /**
     * Dims the list icons as a group; updateNightView passes 0.7 for night and 1 for day.
     */
    private void setItemIconAlpha(float alpha) {
        ViewHelper.setAlpha(iv_integral, alpha);
        ViewHelper.setAlpha(iv_download, alpha);
        ViewHelper.setAlpha(iv_feedback, alpha);
        ViewHelper.setAlpha(iv_app_recommend, alpha);
        ViewHelper.setAlpha(iv_favorite, alpha);
        ViewHelper.setAlpha(iv_found, alpha);
        ViewHelper.setAlpha(iv_invite_friends, alpha);
        ViewHelper.setAlpha(iv_history_read, alpha);
        ViewHelper.setAlpha(iv_task_center, alpha);
        ViewHelper.setAlpha(iv_activity, alpha);
        ViewHelper.setAlpha(icon_integral, alpha);
        ViewHelper.setAlpha(iv_push_news, alpha);
        ViewHelper.setAlpha(mIvMessage, alpha);
    }

    /**
     * Swaps the arrow drawable on the forward icons of the list entries.
     */
    private void setForwardImage(int drawable) {
        mForwardHistoryRead.setImageResource(drawable);
        mForwardTaskCenter.setImageResource(drawable);
        mForwardActivity.setImageResource(drawable);
        mForwardFeedback.setImageResource(drawable);
        mForwardAppRecommend.setImageResource(drawable);
        mForwardInvite.setImageResource(drawable);
        mForwardDownload.setImageResource(drawable);
        mForwardPushNews.setImageResource(drawable);
        forward_invite_icon.setImageResource(drawable);
    }

    public void updateRedPoint() {
        if (PrefsUtil.getBoolean(AppUtils.getContext(), "sync_contact", false)) {
            mIvInvitePoint.setVisibility(GONE);
        } else {
            mIvInvitePoint.setVisibility(GONE);
        }
    }

    /**
     * 设置item字体颜色
     */
    private void setItemTextColor(int textColor) {
        // Colours the list-row titles; each call resolves the resource through AppUtils.getColor.
        // The four top-grid titles are set separately by setItemTextColorForTop.
        mTvDownload.setTextColor(AppUtils.getColor(textColor));
        mTvFeedback.setTextColor(AppUtils.getColor(textColor));
        mTvAppRecommend.setTextColor(AppUtils.getColor(textColor));
        mTvInviteFriends.setTextColor(AppUtils.getColor(textColor));
        mTvHistoryRead.setTextColor(AppUtils.getColor(textColor));
        mTvTaskCenter.setTextColor(AppUtils.getColor(textColor));
        mTvActivity.setTextColor(AppUtils.getColor(textColor));
        mTvPushNews.setTextColor(AppUtils.getColor(textColor));
    }

    private void setItemTextColorForTop(int textColor) {
        mTvFavorite.setTextColor(AppUtils.getColor(textColor));
        mTvIntegral.setTextColor(AppUtils.getColor(textColor));
        mTvFound.setTextColor(AppUtils.getColor(textColor));
        mTvMessage.setTextColor(AppUtils.getColor(textColor));
    }

    /**
     * 设置每个条目的背景色
     */
    private void setItemBackgroud(int background) {
        // Applies one background drawable (a selector in both themes) to every clickable entry, so
        // the pressed state follows the theme.
        mRlFavorite.setBackgroundResource(background);
        mLlFound.setBackgroundResource(background);
        mRlTaskCenter.setBackgroundResource(background);
        mRlActivity.setBackgroundResource(background);
        mRlIntegral.setBackgroundResource(background);
        mRlDownloadMode.setBackgroundResource(background);
        mRlFeedback.setBackgroundResource(background);
        mRlAppRecommend.setBackgroundResource(background);
        mRlInviteFriends.setBackgroundResource(background);
        mRlHistoryRead.setBackgroundResource(background);
        mRlPushNews.setBackgroundResource(background);
        ll_invite_friend.setBackgroundResource(background);
        mLlMessage.setBackgroundResource(background);
    }

    /**
     * 设置分割线颜色
     */
    private void setLineColor(int line) {
        // Recolours the thin divider views; mVLineOne and mVLineTwo are set directly in
        // updateNightView with the title colours instead.
        mVLineSecSpanFir.setBackgroundResource(line);
        mVLineSecSpanSec.setBackgroundResource(line);
        mVLineFavoriteTop1.setBackgroundResource(line);
        mVLineFavoriteTop2.setBackgroundResource(line);
        mVLineIntegralBottom.setBackgroundResource(line);
        mVLineActivityBottom.setBackgroundResource(line);
        mVLineMallBottom.setBackgroundResource(line);
        mVLineNightTop.setBackgroundResource(line);
        mVLineDownloadBottom.setBackgroundResource(line);
        mVLineFeedbackBottom.setBackgroundResource(line);
        mVLineHistoryReadBottom.setBackgroundResource(line);
        mVLineInviteFriendsBottom.setBackgroundResource(line);
        mVLineFeedBottom.setBackgroundResource(line);
        mVLinePushNewsBottom.setBackgroundResource(line);

    }

    /**
     * Must run after inflation. It caches every view and attaches the click handlers; most
     * handlers pass ClickUtils.isClickAllowed, log a StatisticsUtils event, then start an activity
     * with the slide-in transition.
     */
    public void initView() {
        ll_invite_friend = (LinearLayout) findViewById(R.id.ll_invite_friend);
        image_invite_friend = (ImageView) findViewById(R.id.image_invite_friend);
        tv_invite_1 = (TextView) findViewById(R.id.tv_invite_1);
        tv_invite_2 = (TextView) findViewById(R.id.tv_invite_2);
        forward_invite_icon = (ImageView) findViewById(R.id.forward_invite_icon);
        initRecycleView = (InitRecycleViewpager) findViewById(R.id.initRecycleView);
        ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
        ll_bound = (LinearLayout) findViewById(R.id.ll_bound);
        tv_money = (TextView) findViewById(R.id.tv_money);
        image_bound = (ImageView) findViewById(R.id.image_bound);
        image_money = (ImageView) findViewById(R.id.image_money);
        ll_click1 = (LinearLayout) findViewById(R.id.ll_click1);
        ll_click2 = (LinearLayout) findViewById(R.id.ll_click2);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mLlBG = findViewById(R.id.rl_bg);
        mRlUserBar = (RelativeLayout) findViewById(R.id.rl_user_bar);
        mLoginRight = (LinearLayout) findViewById(R.id.ll_login_right);
        mIvUsrImage = (CircularWithBoxImage) findViewById(R.id.iv_usr_image);
        mIvHontImage = (ImageView) findViewById(R.id.iv_hont_image);
        mTvLoginTip = (TextView) findViewById(R.id.tv_login_tip);
        // The login tip reacts only when logged out; its listener is a field, so it already exists
        // when initView runs.
        mTvLoginTip.setOnClickListener(loginTipClickListener);
        mTvSignEarn = (TextView) findViewById(R.id.tv_sign_earn_integral);
        mTvActivityInfo = (TextView) findViewById(R.id.tv_activity_info);
        mTvGiveIntegral = (TextView) findViewById(R.id.tv_give_integral);
        mIvLucklyBagPrompt = (ImageView) findViewById(R.id.icon_lucklybag);
        mTvFavorite = (TextView) findViewById(R.id.tv_favorite);
        mTvIntegral = (TextView) findViewById(R.id.tv_wallet);
        mTvDownload = (TextView) findViewById(R.id.tv_download_toggle);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
        mTvAppRecommend = (TextView) findViewById(R.id.tv_app_recommend);
        mTvInviteFriends = (TextView) findViewById(R.id.tv_invite_friends);
        mTvHistoryRead = (TextView) findViewById(R.id.tv_history_read);
        mTvTaskCenter = (TextView) findViewById(R.id.tv_task_center);
        mTvActivity = (TextView) findViewById(R.id.tv_activity_name);
        mTvFound = (TextView) findViewById(R.id.tv_found);
        mTvPushNews = (TextView) findViewById(R.id.tv_push_news);
        mTvDowningProgress = (TextView) findViewById(R.id.tv_downing);

        mRlFirthSjLogin = (RelativeLayout) findViewById(R.id.layout_sj_firth);
        mRlFirthSjLoginBnt = (RelativeLayout) findViewById(R.id.rl_sj_firth_login);
        mIvFirthSjLogin = (ImageView) findViewById(R.id.iv_sj_firth);
        mTvNoLoginHint = (TextView) findViewById(R.id.tv_no_login_tip_firth);
        // The first-login phone button shares PhoneLoginClickListener, which tells its sources
        // apart by view id.
        mRlFirthSjLoginBnt.setOnClickListener(new PhoneLoginClickListener());

        mRlFavorite = (LinearLayout) findViewById(R.id.rl_favorite);
        mRlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        mRlAppRecommend = (RelativeLayout) findViewById(R.id.rl_app_recommend);
        mRlDownloadMode = (RelativeLayout) findViewById(R.id.rl_download_mode);
        mRlIntegral = (LinearLayout) findViewById(R.id.rl_integral);
        mIvNotify = (ImageView) findViewById(R.id.img_msg); //消息

        mRlInviteFriends = (RelativeLayout) findViewById(R.id.rl_invite_friends);
        mRlHistoryRead = (RelativeLayout) findViewById(R.id.rl_history_read);
        mRlPushNews = (RelativeLayout) findViewById(R.id.rl_push_news);
        mRlTaskCenter = (RelativeLayout) findViewById(R.id.rl_task_center);
        mRlActivity = (RelativeLayout) findViewById(R.id.rl_activity);
        mLlFound = (LinearLayout) findViewById(R.id.ll_find);
        mVLineSecSpanFir = findViewById(R.id.line_second_span_first);
        mVLineSecSpanSec = findViewById(R.id.line_second_span_second);
        mVLineFavoriteTop1 = findViewById(R.id.line_favorite_top1);
        mVLineFavoriteTop2 = findViewById(R.id.line_favorite_top2);
        mVLineHistoryReadBottom = findViewById(R.id.line_history_read_bottom);
        mVLineInviteFriendsBottom = findViewById(R.id.line_invite_friends_bottom);
        mVLineFeedBottom = findViewById(R.id.line_feed_bottom);
        mVLineIntegralBottom = findViewById(R.id.line_integral_bottom);
        mVLineActivityBottom = findViewById(R.id.line_activity_bottom);
        mVLineMallBottom = findViewById(R.id.line_mall_bottom);
        mVLineDownloadBottom = findViewById(R.id.line_download_bottom);
        mVLineNightTop = findViewById(R.id.line_night_top);
        mVLineFeedbackBottom = findViewById(R.id.line_feedback_bottom);

        mVLineOne = findViewById(R.id.line_one);
        mVLineTwo = findViewById(R.id.line_two);
        mVLinePushNewsBottom = findViewById(R.id.line_push_news);

        iv_integral = (ImageView) findViewById(R.id.iv_wallet);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_feedback = (ImageView) findViewById(R.id.iv_feedback);
        iv_app_recommend = (ImageView) findViewById(R.id.iv_app_recommend);
        iv_favorite = (ImageView) findViewById(R.id.iv_favorite);
        iv_found = (ImageView) findViewById(R.id.iv_find);

        iv_invite_friends = (ImageView) findViewById(R.id.iv_invite_friends);
        iv_history_read = (ImageView) findViewById(R.id.iv_history_read);
        iv_task_center = (ImageView) findViewById(R.id.iv_task_center);
        iv_activity = (ImageView) findViewById(R.id.iv_activity);
        icon_integral = (ImageView) findViewById(R.id.icon_integral);
        iv_push_news = (ImageView) findViewById(R.id.iv_push_news);

        mForwardHistoryRead = (ImageView) findViewById(R.id.forward_history_read);
        mForwardTaskCenter = (ImageView) findViewById(R.id.forward_task_center);
        mForwardActivity = (ImageView) findViewById(R.id.forward_activity);
        mForwardFeedback = (ImageView) findViewById(R.id.forward_feedback);
        mForwardAppRecommend = (ImageView) findViewById(R.id.forward_app_recommend);
        mForwardInvite = (ImageView) findViewById(R.id.forward_invite_friends);
        mForwardDownload = (ImageView) findViewById(R.id.tv_download_mall);
        mForwardSetting = (ImageView) findViewById(R.id.forward_setting);
        mForwardPushNews = (ImageView) findViewById(R.id.forward_push_news);
        img_newMsg = (ImageView) findViewById(R.id.img_newmsg); // 有新消息的提示
        mIvTaskPoint = (ImageView) findViewById(R.id.iv_task_point);
        mIvInvitePoint = (ImageView) findViewById(R.id.img_invite_read_point);
        mIvDownfinished = (ImageView) findViewById(R.id.iv_down_finished);
        mLlMessage = (LinearLayout) findViewById(R.id.ll_message);
        mIvMessage = (ImageView) findViewById(R.id.iv_message);
        mTvMessage = (TextView) findViewById(R.id.tv_message);

        mLayoutQQ = (RelativeLayout) findViewById(R.id.layout_qq);
        mLayoutWX = (RelativeLayout) findViewById(R.id.layout_wechat);
        mLayoutSina = (RelativeLayout) findViewById(R.id.layout_sina);
        mLayoutSj = (RelativeLayout) findViewById(R.id.layout_sj);
        mLayoutThirdLogin = (RelativeLayout) findViewById(R.id.layout_third_part);
        // The three third-party rows share one listener class that dispatches on view id; the
        // phone row and the right-side login area go to the phone listener.
        mLayoutQQ.setOnClickListener(new ThirdLoginClickListener());
        mLayoutWX.setOnClickListener(new ThirdLoginClickListener());
        mLayoutSina.setOnClickListener(new ThirdLoginClickListener());
        mLayoutSj.setOnClickListener(new PhoneLoginClickListener());
        mLoginRight.setOnClickListener(new PhoneLoginClickListener());

        mTvBouns = (TextView) findViewById(R.id.tv_bonus);
        mIvSetting = (ImageView) findViewById(R.id.iv_setting);
        mLayoutSetting = (LinearLayout) findViewById(R.id.layout_setting);
        mIvSina = (ImageView) findViewById(R.id.iv_sina);
        mIvSj = (ImageView) findViewById(R.id.iv_sj);
        mIvWx = (ImageView) findViewById(R.id.iv_wechat);
        mIvQQ = (ImageView) findViewById(R.id.iv_qq);
        mTvLoginRight = (TextView) findViewById(R.id.tv_login_hint);

        mIvLoginRight = (ImageView) findViewById(R.id.iv_login_right);

        // 设置登录提示语
        int mine_login_index = PrefsUtil.getInt(AppUtils.getContext(), "carousel_login_hint", 0);
        mTvLoginRight.setText(setLoginHint(mine_login_index));

        mLayoutTitleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
        scroll_view = (CustomScrollView) findViewById(R.id.scroll_view);

        // The invite row starts hidden, and configVisibaleItem leaves it hidden in both of its
        // branches.
        mRlInviteFriends.setVisibility(View.GONE);
        // Returning false lets the scroll view keep handling the touch; on finger lift the banner
        // timer is reset only while the banner is visible.
        scroll_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:{
                        if (ll_banner != null && ll_banner.getVisibility() == View.VISIBLE) {
                            if (initRecycleView != null) {
                                initRecycleView.resetAutoScroll();
                            }
                        }
                    }
                    break;
                }
                return false;
            }
        });
        suspensionPromotionView = (SuspensionPromotionView) findViewById(R.id.suspensionPromotionView);
        // The floating promotion view needs the scroll view, presumably to react to its scrolling.
        suspensionPromotionView.setScrollView(scroll_view);

        wave_view = (CustomWareView) findViewById(R.id.wave_view);
        waveViewUtils = new WaveViewUtils(wave_view);
        // Dot states are computed once here, so the page is correct before the first updateView or
        // resume.
        updateMessagePoint();
        showHasOffLineContent();
        mDefaultUsrImage = getResources().getDrawable(R.drawable.image_usr_default);

        // The time snapshot is taken before configVisibaleItem so tryRefreshVisibaleItem reruns
        // the config only after AppState.lastActiveTime moves on.
        mConfigCurrentTime = AppState.lastActiveTime;
        configVisibaleItem();

        mRlInviteFriends.setOnClickListener(new View.OnClickListener() { //分享
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("45", null);
                    showShare();
                }

            }
        });

        // Acts only when logged in: sets HEAD_TAG so updateView stops showing the hint badge,
        // hides it now, and passes the LoginInfo as a Serializable under "loginInfo".
        mIvUsrImage.setOnClickListener(new OnClickListener() { //头像
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    Activity activity = (Activity) mContext;
                    boolean isLogin = UserHelper.getInstance(mContext).isLogin();
                    if (isLogin) {
                        StatisticsUtils.onEvent("119", "");
                        PrefsUtil.putBoolean(mContext, HEAD_TAG, true);
                        mIvHontImage.setVisibility(View.GONE);
                        Intent intent = new Intent(mContext, PersonageCentreActivity.class);
                        LoginInfo mineInfo = UserHelper.getInstance(mContext).getUserInfo(mContext);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginInfo", mineInfo);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            }
        });
        //收藏
        mRlFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("8", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, FavoriteActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        //设置
        mLayoutSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("49", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, SettingActivity.class);
                    // Started for result with SettingActivity.REQUEST_CODE, so the host activity's
                    // onActivityResult gets the settings result.
                    activity.startActivityForResult(intent, SettingActivity.REQUEST_CODE);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        mRlFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("50", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, OfflineFeedbackActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        mRlAppRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("262", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, WebViewForAppRecommendActivity.class);
                    // The page URL comes from the app_recommend preference; configVisibaleItem
                    // shows this row only when that preference is non-empty.
                    intent.putExtra("url", PrefsUtil.getString(mContext, "app_recommend", ""));
                    mContext.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        mRlHistoryRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("46", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, HistoryReadActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        });

        mRlPushNews.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("275", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, PushNewsActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        });

        mRlTaskCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {

                    StatisticsUtils.onEvent("47", null);
                    // The click is recorded under a login-specific key:
                    // offline_task_red_point_click when logged out, or
                    // online_task_red_point_click-<accid> per account, e.g. account 42 writes
                    // online_task_red_point_click-42. updateDailyTaskView reads the same keys to
                    // keep the dot hidden.
                    if (!isLogin()) {
                        PrefsUtil.putBoolean(AppUtils.getContext(), "offline_task_red_point_click", true);
                    } else {
                        String accId = UserHelper.getInstance(AppUtils.getContext()).getAccid();
                        PrefsUtil.putBoolean(AppUtils.getContext(), "online_task_red_point_click-" + accId, true);
                    }
                    mIvTaskPoint.setVisibility(View.GONE);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, TaskCenterActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Opening the task centre also starts the delayed lucky-bag hide and, on the
                    // first visit, clears the push-news task flag so the sign line switches to
                    // sign-in or daily-task text.
                    hidenLucklyBag();

                    if (PrefsUtil.getBoolean(AppUtils.getContext(), KEY_CACHE_PUSHNEWS_TASK, true)) {
                        PrefsUtil.putBoolean(AppUtils.getContext(), KEY_CACHE_PUSHNEWS_TASK, false);
                    }

                }
            }
        });

        // 发现
        mLlFound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("107", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, FoundActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        // Both wallet-area buttons and the wallet entry go through redirectMineBonus, which
        // decides between the bonus page and login.
        ll_click2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("366", null);
                    redirectMineBonus(1);
                }
            }
        });
        ll_click1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("365", null);
                    redirectMineBonus(0);
                }
            }
        });

        mRlIntegral.setOnClickListener(new View.OnClickListener() { //钱包
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("9", null);
                    redirectMineBonus(0);
                }
            }
        });

        mRlDownloadMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    // Marks the offline content as seen before leaving, hides the finished dot,
                    // sends notify code 50 and passes the channel list given to init, which is
                    // null if init was never called.
                    saveHasOffLineContentState();
                    mIvDownfinished.setVisibility(View.INVISIBLE);
                    NotifyCenter.getInstance().sendNotify(50);
                    StatisticsUtils.onEvent("89", null);
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, OffLineReadActivity.class);
                    intent.putExtra("userChannelList", userChannelList);
                    activity.startActivity(intent);
                }
            }
        });

        mLlMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.onEvent("21", null);

                    // Logged out, both counts stay 0; logged in, they come from the per-account
                    // keys <accid>_comment_unread_number and <accid>_zan_unread_number, the same
                    // keys updateMessagePoint reads.
                    int comment_number = 0;
                    int zan_number = 0;

                    if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
                        String accId = UserHelper.getInstance(AppUtils.getContext()).getAccid();
                        String unreadComment = accId + "_comment_unread_number";
                        String unreadZan = accId + "_zan_unread_number";

                        comment_number = PrefsUtil.getInt(mContext, unreadComment, 0);
                        zan_number = PrefsUtil.getInt(mContext, unreadZan, 0);
                    }

                    Intent intent = new Intent(mContext, MessageActivity.class);
                    intent.putExtra("comment_number", comment_number);
                    intent.putExtra("zan_number", zan_number);
                    intent.putExtra("message_number", MessageManager.getInstance(mContext).getUnreadCount());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Rebuilds the optional entries from cached config: preferences and objects stored through
     * CacheUtils. Runs from initView and again from tryRefreshVisibaleItem, re-attaching listeners
     * each time.
     */
    private void configVisibaleItem() {
        if (PrefsUtil.getBoolean(AppUtils.getContext(), "invite_friend_v_money", false)) {
            mRlInviteFriends.setVisibility(View.GONE);
        } else {
            // 邀请好友
            mRlInviteFriends.setVisibility(View.GONE);

        }

        // The recommend row and the divider below feedback follow one condition; INVISIBLE keeps
        // the divider's space while the row is GONE.
        if (TextUtils.isEmpty(PrefsUtil.getString(mContext, "app_recommend", ""))) {
            mRlAppRecommend.setVisibility(View.GONE);
            mVLineFeedBottom.setVisibility(View.INVISIBLE);
        } else {
            mRlAppRecommend.setVisibility(View.VISIBLE);
            mVLineFeedBottom.setVisibility(View.VISIBLE);
        }

        // A null cached object or is_open false takes the else branch.
        final MySpeBannerTop my_spe_banner_1 = (MySpeBannerTop) CacheUtils.readObject(AppUtils.getContext(), "my_spe_banner_1");
        if (my_spe_banner_1 != null && my_spe_banner_1.isIs_open()) {
            ll_invite_friend.setVisibility(View.GONE);
            ImageLoader.loadImage(mContext, image_invite_friend, my_spe_banner_1.getIcon());
            tv_invite_1.setText(my_spe_banner_1.getText1());
            tv_invite_2.setText(my_spe_banner_1.getText2());
            // With is_ori false a web page opens in IntegralActivity; when need_login is "1" and
            // the user is logged in the URL gains "?accid=<accid>", e.g. U becomes U?accid=42, and
            // when logged out login opens instead. With is_ori true the invite screen opens, or
            // login with from=3.
            ll_invite_friend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isClickAllowed()) {
                        if (!my_spe_banner_1.isIs_ori()) {
                            if (my_spe_banner_1.getNeed_login() != null && my_spe_banner_1.getNeed_login().equals("1")) {
                                if (isLogin()) {
                                    StatisticsUtils.onEvent("344", null);
                                    Intent intent = new Intent(mActivity, IntegralActivity.class);
                                    intent.putExtra("url", my_spe_banner_1.getUrl() + "?accid=" + UserHelper.getInstance(AppUtils.getContext()).getAccid());
                                    mActivity.startActivity(intent);
                                } else {
                                    Activity activity = (Activity) mContext;
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            } else {
                                StatisticsUtils.onEvent("344", null);
                                Intent intent = new Intent(mActivity, IntegralActivity.class);
                                intent.putExtra("url", my_spe_banner_1.getUrl());
                                mActivity.startActivity(intent);
                            }
                        } else {
                            if (isLogin()) {
                                StatisticsUtils.onEvent("343", null);
                                Activity activity = (Activity) mContext;
                                Intent intent = new Intent(mContext, InviteFriendActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Activity activity = (Activity) mContext;
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("from", 3);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }

                    }
                }
            });
        } else {
            ll_invite_friend.setVisibility(View.GONE);
        }
        // The bottom banner list drives the pager; showBanner records that the banner is
        // configured so onResume restarts auto-scroll.
        final MySpeBannerBottom my_spe_banner_2 = (MySpeBannerBottom) CacheUtils.readObject(AppUtils.getContext(), "my_spe_banner_2");
        if (my_spe_banner_2 != null && my_spe_banner_2.isIs_open()) {
            showBanner = true;
            ll_banner.setVisibility(View.GONE);
            initRecycleView.initData(R.layout.item_image_icon, my_spe_banner_2.getList(), new InitRecycleViewpager.BannerItemResponse() {
                @Override
                public void responseData(View itemview, final int index) {
                    // Called per page to bind it: loads the image and stores the page index as the
                    // view tag.
                    MySpeBannerBottom.ListBean item = (MySpeBannerBottom.ListBean) my_spe_banner_2.getList().get(index);
                    ImageView image_banner = (ImageView) itemview.findViewById(R.id.image_banner);
                    ImageLoader.loadBannerImage(mContext, image_banner, item.getImg());
                    image_banner.setTag(index);
                    image_banner.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isClickAllowed()) {
                                // The tag set during binding is read back to find the tapped item;
                                // items whose is_ori is true do nothing here.
                                int tag = (Integer) view.getTag();

                                MySpeBannerBottom.ListBean listBean = (MySpeBannerBottom.ListBean) my_spe_banner_2.getList().get(tag);
                                if (!listBean.isIs_ori()) {
                                    if (listBean.getNeed_login() != null && listBean.getNeed_login().equals("1")) {
                                        if (isLogin()) {

                                            StatisticsUtils.onEvent("344", null);
                                            Intent intent = new Intent(mActivity, IntegralActivity.class);
                                            intent.putExtra("url", listBean.getUrl() + "?accid=" + UserHelper.getInstance(AppUtils.getContext()).getAccid());
                                            mActivity.startActivity(intent);

                                        } else {
                                            Activity activity = (Activity) mContext;
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        }
                                    } else {
                                        StatisticsUtils.onEvent("344", null);
                                        Intent intent = new Intent(mActivity, IntegralActivity.class);
                                        intent.putExtra("url", listBean.getUrl());
                                        mActivity.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                }
            });
            initRecycleView.startAutoscrooll();
        } else {
            showBanner = false;
            ll_banner.setVisibility(View.GONE);
        }

        // The activity entry needs a non-empty URL, a non-empty name and a network connection at
        // config time; failing any of them hides it.
        activity_url = PrefsUtil.getString(mContext, "my_activity_one_url", "");
        activity_name = PrefsUtil.getString(mContext, "my_activity_one_name", "");
        activity_des = PrefsUtil.getString(mContext, "my_activity_one_des", "");
        activity_gowhere = PrefsUtil.getString(mContext, "my_activity_one_gowhere", "");
        activity_needlogin = PrefsUtil.getString(mContext, "my_activity_one_needlogin", "");

        if (TextUtils.isEmpty(activity_url) || TextUtils.isEmpty(activity_name) || !NetworkUtils.isNetworkAvailable(mActivity)) {
            mRlActivity.setVisibility(View.GONE);
        } else {
            openActivityEntry();
        }
    }

    /**
     * 尝试去刷新可以隐藏的项目
     */
    public void tryRefreshVisibaleItem() {
        // Reruns the config only when AppState.lastActiveTime has changed since the last run, then
        // records the new value so repeated calls in between do nothing.
        if (mConfigCurrentTime != AppState.lastActiveTime) {
            configVisibaleItem();
            mConfigCurrentTime = AppState.lastActiveTime;
        }

    }

    // 重定向到我的收益页
    private void redirectMineBonus(int redirectType) {
        // The tab reaches MineBonusActivity as "redirectType". The wallet and ll_click1 pass 0,
        // and ll_click2 passes 1. Logged-out users go to login with from=1.
        if (isLogin()) {
            // The same redirectType value reaches the bonus page unchanged.
            Activity activity = (Activity) mContext;
            Intent intent = new Intent(mContext, MineBonusActivity.class);
            intent.putExtra("redirectType", redirectType);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Activity activity = (Activity) mContext;
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("from", 1);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Does nothing unless the lucky-bag prompt is showing. It writes the lucklybag_out flag, then
     * hides the prompt 2000 ms later. A second call within that delay queues another hide, which
     * finds the flag cleared and returns.
     */
    public void hidenLucklyBag() {
        if (mIsLucklyBagPrompt) {
            PrefsUtil.putBoolean(AppUtils.getContext(), "lucklybag_out", true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hidenLucklyBagPrompt();
                }
            }, 2000);
        }
    }

    /**
     * Redraws the page for the current login state, then refreshes the dots, the lucky bag and the
     * daily-task line, and applies the theme last so its colours cover the texts set here.
     */
    public void updateView() {

        if (isLogin()) {
            // The title area is 190 dp when logged in and 160 dp when not, converted to pixels by
            // DensityUtils.
            mRlTitle.getLayoutParams().height = DensityUtils.dip2px(AppUtils.getContext(), 190);
            manager = UserHelper.getInstance(mContext);
            LoginInfo info = manager.getLoginInfo(mContext);
            UserHelper.getInstance(mContext).loadAvatar(mIvUsrImage, info);
            mRlUserBar.setVisibility(View.VISIBLE);
            mTvLoginTip.setText(info.getNickname());
            if (!PrefsUtil.getBoolean(mContext, HEAD_TAG, false)) {
                mIvHontImage.setVisibility(View.VISIBLE);
            } else {
                mIvHontImage.setVisibility(View.GONE);
            }
            mLayoutThirdLogin.setVisibility(View.GONE);
            mRlFirthSjLogin.setVisibility(View.GONE);

        } else {
            // Logged out: the change and bonus texts are cleared, and is_firth_login chooses
            // between the third-party login row (true) and the first-time phone login block
            // (false).
            tv_money.setText("零钱:\t--");
            mTvBouns.setText("");
            mRlTitle.getLayoutParams().height = DensityUtils.dip2px(AppUtils.getContext(), 160);
            ll_bound.setVisibility(View.GONE);
            mRlUserBar.setVisibility(View.GONE);

            boolean isFirstLogin = PrefsUtil.getBoolean(mContext, "is_firth_login", false);

            if (isFirstLogin) {
                mLayoutThirdLogin.setVisibility(View.VISIBLE);
                mRlFirthSjLogin.setVisibility(View.GONE);
            } else {
                mLayoutThirdLogin.setVisibility(View.GONE);
                mRlFirthSjLogin.setVisibility(View.VISIBLE);

            }
            mIvHontImage.setVisibility(View.GONE);
            // Decides which third-party row shows before the logged-out layout is displayed.
            initThirdPartView();
            mIvUsrImage.setImageResource(R.drawable.mine_login);
            mTvLoginTip.setText("手机登录/注册");
        }

        // 消息
        updateMessagePoint();
        showHasOffLineContent();

        // This page is passed as the LuckyBagView, so the prompt methods below are its callbacks.
        mLucklyBag.refresh(this);

        // Logged in, this page registers as the daily-task listener; logged out, the sign line is
        // rebuilt directly. A thrown exception is only printed, so the theme update below still
        // runs.
        try {
            if (isLogin()) {
                DailyTaskManager.getInstance().register(mContext, this);
            } else {
                updateDailyTaskView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateNightView();

    }

    /**
     * 显示有离线缓存的频道
     */
    private void showHasOffLineContent() {
        // INVISIBLE, not GONE, keeps the dot's space so the row layout does not shift when the dot
        // appears.
        if (OffLineDownLoadManager.getInstance().hasOffLineContent()) {
            mIvDownfinished.setVisibility(View.VISIBLE);
        } else {
            mIvDownfinished.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 标记离线缓存内容已查看
     */
    private void saveHasOffLineContentState() {
        // commit writes synchronously on the calling thread, so the flag is stored before
        // OffLineReadActivity starts.
        SharedPreferences sharePref = AppUtils.getContext().getSharedPreferences("eastnews_offline_download_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePref.edit();
        editor.putBoolean("hasContent", false);
        editor.commit();
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    private boolean isLogin() {
        // Asks UserHelper on each call, so the result reflects logins and logouts made in other
        // screens.
        return UserHelper.getInstance(mContext.getApplicationContext()).isLogin();
    }

    /**
     * 输入邀请码
     */
    protected void showShare() {
        // Logged in with redirectCode true opens the input-code screen with both reward amounts as
        // extras (null if the check has not returned); with false it opens the invite screen.
        // Logged out, login opens with from=21.
        if (isLogin()) {
            if (redirectCode) {
                Activity activity = (Activity) mContext;
                Intent intent = new Intent(mContext, InputInviteFriendCodeActivity.class);
                intent.putExtra("geter_money", getter_money);
                intent.putExtra("sender_money", sender_money);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Activity activity = (Activity) mContext;
                Intent intent = new Intent(mContext, InviteFriendActivity.class);
                activity.startActivity(intent);
            }
        } else {
            Activity activity = (Activity) mContext;
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("from", 21);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Sets the blocking flag and hides the sign line, the task dot and the integral icon; the flag
     * stops updateDailyTaskView and updateNightView from reshowing them.
     */
    @Override
    public void displeyLucklyBagPrompt() {
        hideDailyTaskPrompt();
        mIsLucklyBagPrompt = true;
        mTvSignEarn.setVisibility(View.GONE);
        mIvTaskPoint.setVisibility(View.GONE);
        icon_integral.setVisibility(View.GONE);
    }

    /**
     * The guard makes repeat calls harmless. The flag is cleared before updateDailyTaskView runs,
     * because that method returns early while the flag is set.
     */
    @Override
    public void hidenLucklyBagPrompt() {
        if (mIsLucklyBagPrompt) {
            mIsLucklyBagPrompt = false;
            mTvSignEarn.setVisibility(View.VISIBLE);
            icon_integral.setVisibility(View.VISIBLE);
            mIvLucklyBagPrompt.setVisibility(View.GONE);
            updateDailyTaskView();
        }
    }

    /**
     * Rebuilds the sign line from two states: the push-news task flag, then today's sign-in. Both
     * branches end with notify code 169, as updateMessagePoint does, and nothing changes while the
     * lucky-bag prompt is up.
     */
    @Override
    public void updateDailyTaskView() {
        if (!mIsLucklyBagPrompt) {
            if (PrefsUtil.getBoolean(AppUtils.getContext(), KEY_CACHE_PUSHNEWS_TASK, true)) {
                mTvSignEarn.setText(R.string.task_pushnews_text);
                icon_integral.setVisibility(View.GONE);
                updateSignStatusTextColor();
            } else {
                // Signed today: with 3 tasks left the formatted unfinished prompt shows 3 with the
                // highlight colour; with 0 left the all-finished text shows, the integral icon
                // returns and the muted colour is used.
                if (getTodaySignStatus()) {
                    int remain = DailyTaskManager.getInstance().getUnfinishedCount(mContext);
                    if (remain > 0) {
                        mDailyTaskUnfinished = true;
                        mTvSignEarn.setText(String.format(mContext.getString(R.string.un_finished_daily_prompt), remain));
                        icon_integral.setVisibility(View.GONE);
                    } else {
                        mDailyTaskUnfinished = false;
                        icon_integral.setVisibility(View.VISIBLE);
                        hideDailyTaskPrompt();
                    }
                    mIvTaskPoint.setVisibility(View.GONE);
                    updateSignEarnTextColor();
                } else {
                    // 红点是否显示的逻辑判断
                    if (isLogin()) {
                        String accId = UserHelper.getInstance(AppUtils.getContext()).getAccid();
                        boolean onlineRedPointClick = PrefsUtil.getBoolean(AppUtils.getContext(), "online_task_red_point_click-" + accId, false);
                        if (onlineRedPointClick) {
                            mIvTaskPoint.setVisibility(View.GONE);
                        } else {
                            mIvTaskPoint.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Not signed: the task dot shows until the matching click key (per account
                        // or logged out) has been recorded by a task-centre click.
                        boolean offlineRedPointClick = PrefsUtil.getBoolean(AppUtils.getContext(), "offline_task_red_point_click", false);
                        if (offlineRedPointClick) {
                            mIvTaskPoint.setVisibility(View.GONE);
                        } else {
                            mIvTaskPoint.setVisibility(View.VISIBLE);
                        }
                    }
                    mTvSignEarn.setText(R.string.task_sign_text);
                    icon_integral.setVisibility(View.GONE);
                    updateSignStatusTextColor();
                }
            }
            NotifyCenter.getInstance().sendNotify(169);

        }
    }

    /**
     * Four combinations: night or day theme, each with a highlight colour while tasks remain and a
     * muted colour when none do.
     */
    private void updateSignEarnTextColor() {
        int color;
        if (AppState.updating) {
            if (mDailyTaskUnfinished) {
                color = AppUtils.getColor(R.color.dragdown_font_night);
            } else {
                color = AppUtils.getColor(R.color.sub_catalog_detail_night);
            }
        } else {
            if (mDailyTaskUnfinished) {
                color = AppUtils.getColor(R.color.main_red_day);
            } else {
                color = AppUtils.getColor(R.color.sub_catalog_detail_day);
            }
        }
        mTvSignEarn.setTextColor(color);
    }

    private void updateSignStatusTextColor() {
        // The status colour ignores mDailyTaskUnfinished; it is used whenever the line shows the
        // push-news or sign-in text.
        if (AppState.updating) {
            mTvSignEarn.setTextColor(AppUtils.getColor(R.color.dragdown_font_night));
        } else {
            mTvSignEarn.setTextColor(AppUtils.getColor(R.color.main_red_day));
        }
    }


    /**
     * 判断今日是否已经签到
     *
     * @return true代表今天已经签到过 false代表还没有签到
     */
    private boolean getTodaySignStatus() {
        // Only a status of exactly 1 counts as signed; any other value means not signed.
        return SignManager.getInstance().getSignStatus(AppUtils.getContext()) == 1;
    }


    public boolean isTaskRedPointShow() {
        // True when either the task dot or the message dot is visible; a view not yet found counts
        // as hidden.
        if ((mIvTaskPoint != null && mIvTaskPoint.getVisibility() == View.VISIBLE)
                || (img_newMsg != null && img_newMsg.getVisibility() == View.VISIBLE)) {
            return true;
        } else {
            return false;
        }
    }

    public void hideDailyTaskPrompt() {
        // Only the text changes; the line's visibility stays as it was.
        mTvSignEarn.setText(R.string.all_finished_daily_prompt);
    }

    /**
     * 当积分减少时，推送一个提醒消息
     */
    private void pushPointsReduceNotice() {
        // Runs only when AppConfig.APP_TYPE is DFTT or TTKB. The message is built on a new thread
        // with id "bonus_" plus the current milliseconds, e.g. 123456 gives bonus_123456. The
        // reduce flag is set after the message is added, so an exception leaves it unset and a
        // later resume can try again.
        if (AppConfig.APP_TYPE.equals("DFTT") || AppConfig.APP_TYPE.equals("TTKB")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        String timer = MessageInfo.formatTime(currentTimeMillis);
                        String messageId = "bonus_" + currentTimeMillis;
                        MessageInfo messageInfo = MessageFactory.create(messageId, 1, "InviteFriendMessageInfo", AppUtils.getString(R.string.invite_push_points_reduce_title), AppUtils.getString(R.string.invite_push_points_reduce_content), false, timer, "", "", 0);
                        MessageManager.getInstance(mContext).addMessage(messageInfo);
                        PrefsUtil.putBoolean(mContext.getApplicationContext(), "invite_push_points_reduce", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    public void onPageSelected(boolean hasRedPoint) {
        // Forwards the page-selection event to the red-bag manager.
        if (mRedBagInstance != null) {
            mRedBagInstance.onPageSelected(hasRedPoint);
        }
    }


    /**
     * Created once and reused; an outside touch does not dismiss it, and cancelling it also
     * cancels the login in progress through LoginStateManager.
     */
    private void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = WProgressDialogWithNoBg.createDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(dialog -> LoginStateManager.getInstance().cancel());
        }
        mProgressDialog.show();
    }

    private void dismissLoadingDialog() {
        // Dismisses only when showing, so login callbacks can call this whatever the dialog state.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 初始化三方view的显示
     */
    private void initThirdPartView() {
        // Only one of the WeChat and Sina rows shows at a time; the QQ row is not touched here.
        if (ThirdPlatformUtils.isWeChatAvailable()) {//有微信登录
            mLayoutSina.setVisibility(View.GONE);
            mLayoutWX.setVisibility(View.VISIBLE);

        } else {
            mLayoutSina.setVisibility(View.VISIBLE);
            mLayoutWX.setVisibility(View.GONE);
        }
    }


    /**
     * 更新消息的红点
     */
    private void updateMessagePoint() {

        // The dot shows when the message manager or either per-account counter reports unread
        // items; logged out, only the manager's count matters. Notify code 169 is sent afterwards
        // whether or not the dot changed.
        int commentNum = 0;
        int zanNum = 0;
        if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {

            String accId = UserHelper.getInstance(AppUtils.getContext()).getAccid();
            String unreadComment = accId + "_comment_unread_number";
            String unreadZan = accId + "_zan_unread_number";

            commentNum = PrefsUtil.getInt(mContext, unreadComment, 0);
            zanNum = PrefsUtil.getInt(mContext, unreadZan, 0);
        }

        if (MessageManager.getInstance(mContext).getUnreadCount() > 0 || commentNum > 0 || zanNum > 0) {
            img_newMsg.setVisibility(View.VISIBLE);
        } else {
            img_newMsg.setVisibility(View.INVISIBLE);
        }
        NotifyCenter.getInstance().sendNotify(169);
    }

    /**
     * True after the invite-code check returns a body, and only then; while true,
     * doCheckUserHasFillCode skips the network. Logout, login clicks, login callbacks and failed
     * checks clear it.
     */
    private boolean loadCodeStatus = false;

    /**
     * No-op when logged out. The loader is created lazily on first use, and the success flag is
     * cleared before each fetch so a failed fetch is retried on the next resume.
     */
    public void getBouns() {
        if (UserHelper.getInstance(mContext).isLogin()) {
            if (mBonusProvider == null) {
                mBonusProvider = new BonusDataLoader();
            }
            hasGetBounsSuccess = false;
            mBonusProvider.fetchMoney(mActivity, new BonuMoneySubscriber());
        }
    }

    /**
     * Receives the bonus fetch: doInBackground stores the value and returns false, onCompleted
     * applies it, and onError only prints.
     */
    class BonuMoneySubscriber extends SimpleSubscriber<BonusMoney> {
        BonusMoney bonuMoney;

        @Override
        public boolean doInBackground(BonusMoney bonusMoney) {
            bonuMoney = bonusMoney;
            return false;
        }

        @Override
        public void onCompleted() {
            // Only stat 0 is applied: the static BONUS and MONEY are replaced and both texts
            // updated. Any other stat leaves hasGetBounsSuccess false.
            if (bonuMoney != null && bonuMoney.getStat() == 0) {
                hasGetBounsSuccess = true;
                BONUS = bonuMoney.getBonus(); // 奖励
                MONEY = bonuMoney.getMoney(); // 零钱
                tv_money.setText("零钱:\t" + MONEY);
                mTvBouns.setText("" + BONUS);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back while the login dialog shows dismisses it, cancels the login and consumes the
        // event; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                LoginStateManager.getInstance().cancel();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    ThirdLoginCallback thirdLoginCallBack = new ThirdLoginCallback() {

        @Override
        public void onError(int loginWay, int cause) {
            // Every error closes the dialog first. Causes 2, 3 and 4 give the bind message. Cause
            // -1 names the login way: 3, 4 and 5 have their own text, and any other way shows an
            // empty toast. Cause -3 reports cancelled authorization, -2 failed authorization, and
            // other causes give no toast.
            dismissLoadingDialog();
            // 绑定时出现错误的情况
            if (cause == 3 || cause == 4 || cause == 2) {
                AppUtils.showToast(getResources().getString(R.string.login_account_bind));
            } else if (cause == -1) { // 登录失败
                String name = "";
                switch (loginWay) {
                    case 3:
                        name = "QQ登录失败";
                        break;
                    case 4:
                        name = "微信登录失败";
                        break;
                    case 5:
                        name = "微博登录失败";
                        break;
                    default:
                        break;
                }
                AppUtils.showToast(name);
            } else if (cause == -3) { // 取消授权
                AppUtils.showToast("授权取消");
            } else if (cause == -2) { // 授权失败
                AppUtils.showToast("授权失败");
            }
        }

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            // A new login clears the fetched-once flag so the invite-code state is checked again
            // for this account.
            loadCodeStatus = false;
            doCheckUserHasFillCode();
            AppUtils.showToast("登录成功");
            dismissLoadingDialog();
        }
    };

    private class ThirdLoginClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks the network first and shows the loading dialog before dispatching. The QQ
            // path closes the dialog itself when the availability check fails; the other paths
            // leave it to thirdLoginCallBack. Login ways 3, 4 and 5 match the ways named in the
            // error texts.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                showLoadingDialog();
                switch (v.getId()) {
                    case R.id.layout_qq:
                        StatisticsUtils.onEvent("214", null);

                        Tencent tencent = ThirdPlatformManager.getInstance().getTencent();
                        if (ThirdPlatformUtils.checkQQAvailable((Activity) mContext, tencent)) {
                            ThirdPlatformManager.getInstance().login((Activity) mContext, 3, true, thirdLoginCallBack);
                        } else {
                            dismissLoadingDialog();
                        }
                        break;
                    case R.id.layout_wechat:
                        StatisticsUtils.onEvent("212", null);

                        ThirdPlatformManager.getInstance().login((Activity) mContext, 4, true, thirdLoginCallBack);
                        break;
                    case R.id.layout_sina:
                        StatisticsUtils.onEvent("213", null);

                        ThirdPlatformManager.getInstance().login((Activity) mContext, 5, true, thirdLoginCallBack);
                        break;
                    default:
                        break;
                }
            } else {
                AppUtils.showToast(mContext.getResources().getString(R.string.load_network_error_no_refresh));
            }
        }
    }

    private class PhoneLoginClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Both cases start LoginActivity for request code 1 with login_log_from 12 and slide
            // in from the bottom; they differ only in the statistics event id.
            switch (v.getId()) {
                case R.id.rl_sj_firth_login:
                case R.id.layout_sj:
                    if (ClickUtils.isClickAllowed()) {
                        loadCodeStatus = false;    // 标记是否获取到过是否填写邀请码
                        StatisticsUtils.onEvent("215", "");
                        Intent intent_sj = new Intent(mContext, LoginActivity.class);
                        intent_sj.putExtra("login_log_from", 12);
                        mActivity.startActivityForResult(intent_sj, 1);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                    }
                    break;
                case R.id.ll_login_right: // 手机号登录
                    if (ClickUtils.isClickAllowed()) {
                        loadCodeStatus = false;    // 标记是否获取到过是否填写邀请码
                        StatisticsUtils.onEvent("276", "");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("login_log_from", 12);
                        mActivity.startActivityForResult(intent, 1);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private OnClickListener loginTipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing when logged in. Unlike most handlers here, it has no ClickUtils gate.
            boolean isLogin = isLogin();
            if (!isLogin) {
                StatisticsUtils.onEvent("215", "");
                Activity activity = (Activity) mContext;
                Intent intent = new Intent(mContext, LoginActivity.class);
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        }
    };

    /**
     * 更新赠送积分文字的颜色
     */
    private void updataIntegral() {
        // Four combinations: night or day theme, each with one colour for input-code mode
        // (redirectCode true) and another for invite mode.
        if (AppState.updating) {
            if (redirectCode) {
                mTvGiveIntegral.setTextColor(AppUtils.getColor(R.color.color_00));
            } else {
                mTvGiveIntegral.setTextColor(AppUtils.getColor(R.color.sub_catalog_detail_night));
            }

        } else {
            if (redirectCode) {
                mTvGiveIntegral.setTextColor(AppUtils.getColor(R.color.red_color));
            } else {
                mTvGiveIntegral.setTextColor(AppUtils.getColor(R.color.color_7));
            }
        }
    }

    /**
     * 检测用户有没有填写邀请码
     */
    private void doCheckUserHasFillCode() {
        // Skips the request while a previous check has succeeded. Logged out, the account id sent
        // is an empty string. isLogin is checked again inside the callbacks because the state can
        // change while the request is pending.
        if (!loadCodeStatus) {
            String accid = "";
            if (isLogin()) {
                LoginInfo loginInfo = UserHelper.getInstance(mContext).getLoginInfo(mContext);
                accid = loginInfo.getAccid();
            }
            ApiClient.create(ChannelApi.class)
                    .checkInviteCode(ApiConfig.INVITE_CHECK_URL, accid)
                    .enqueue(new Callback<InviteFriendNewCheckInfo>() {
                        @Override
                        public void onResponse(Call<InviteFriendNewCheckInfo> call, Response<InviteFriendNewCheckInfo> response) {
                            // A body stores both amounts. Logged in, status true selects
                            // input-code mode with the amount, e.g. getter_money "5" gives the
                            // 5-yuan text, and false selects invite mode. Logged out, input-code
                            // mode is used either way.
                            if (response != null && response.body() != null) {
                                final InviteFriendNewCheckInfo inviteFriendNewCheckInfo = response.body();
                                inviteFriendNewCheckInfo.getApprentice_num();
                                getter_money = inviteFriendNewCheckInfo.getGeter_money();
                                sender_money = inviteFriendNewCheckInfo.getSender_money();
                                if (isLogin()) {
                                    if (inviteFriendNewCheckInfo.isStatus()) { // 还没有填过邀请码
                                        redirectCode = true;
                                        mTvInviteFriends.setText("输入邀请码");
                                        mTvGiveIntegral.setText("再领取" + getter_money + "元红包");
                                    } else { // 已经填写过了
                                        mTvInviteFriends.setText("邀请收徒");
                                        mTvGiveIntegral.setText("邀请收徒，坐等零钱入袋");
                                        redirectCode = false;
                                    }
                                } else { // 如果没有登录 显示输入邀请码
                                    redirectCode = true;
                                    mTvInviteFriends.setText("输入邀请码");
                                    mTvGiveIntegral.setText("再领取" + getter_money + "元红包");

                                }
                                // Only a response with a body marks the check as done; the failure
                                // paths below leave it false so the next call retries.
                                loadCodeStatus = true; //获取过
                                updataIntegral();
                            } else { //没获取到
                                loadCodeStatus = false;
                                if (isLogin()) {
                                    mTvInviteFriends.setText("邀请收徒");
                                    mTvGiveIntegral.setText("邀请收徒，坐等零钱入袋");
                                    redirectCode = false;
                                } else { // 如果没有登录 显示输入邀请码
                                    if (getter_money != null) { // 之前获取到过
                                        redirectCode = true;
                                        mTvInviteFriends.setText("输入邀请码");
                                        mTvGiveIntegral.setText("再领取" + getter_money + "元红包");
                                    } else { // 没获取过
                                        redirectCode = true;
                                        mTvInviteFriends.setText("输入邀请码");
                                        mTvGiveIntegral.setText("再领取现金红包");
                                    }
                                }
                                updataIntegral();
                            }

                        }

                        // Network failure: same fallback as a missing body, with the flag kept
                        // false so a later resume or login retries.
                        @Override
                        public void onFailure(Call<InviteFriendNewCheckInfo> call, Throwable t) {
                            loadCodeStatus = false;
                            // 接口返回失败
                            if (isLogin()) {
                                mTvInviteFriends.setText("邀请收徒");
                                mTvGiveIntegral.setText("邀请收徒，坐等零钱入袋");
                                redirectCode = false;
                            } else { // 如果没有登录 显示输入邀请码
                                if (getter_money != null) { // 之前获取到过
                                    redirectCode = true;
                                    mTvInviteFriends.setText("输入邀请码");
                                    mTvGiveIntegral.setText("再领取" + getter_money + "元红包");
                                } else { // 没获取过
                                    redirectCode = true;
                                    mTvInviteFriends.setText("输入邀请码");
                                    mTvGiveIntegral.setText("再领取现金红包");
                                }
                            }
                            updataIntegral();
                        }
                    });
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The payload is cast to NotifyMsgEntity, so another payload type throws
        // ClassCastException here.
        int code = ((NotifyMsgEntity) data).getCode();
        // Codes 152 and 51 refresh the message dot, 179 forces a red-bag check, and 0 (a login)
        // reloads the bonus and the account's messages. Other codes are ignored.
        if (code == 152 || code == 51) {// 更新小红点
            updateMessagePoint();
        } else if (code == 179) {
            if (mRedBagInstance != null) {
                mRedBagInstance.setNeedCheck(true);
                mRedBagInstance.check();
            }
        } else if (code == 178) {
            // Code 178 adds getter_money to MONEY: "1.5" + "0.3" = 1.8, scaled to 1.80 with
            // half-up rounding, then converted through float so the text becomes 1.8. A
            // non-numeric string throws and is only printed, and the invite text below still
            // switches.
            try {
                if (getter_money != null && MONEY != null && tv_money != null) {
                    BigDecimal money = new BigDecimal(MONEY);
                    BigDecimal reward = new BigDecimal(getter_money);
                    BigDecimal sum = money.add(reward);
                    MONEY = "" + (sum.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                    tv_money.setText("零钱:\t" + MONEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After code 178 the page switches to invite mode whether or not the money update
            // succeeded.
            if (mTvInviteFriends != null) {
                mTvInviteFriends.setText("邀请收徒");
                mTvGiveIntegral.setText("邀请收徒，坐等零钱入袋");
                redirectCode = false;
                updataIntegral();
            }
        } else if (code == 0) {
            getBouns();
            MessageManager.getInstance(mContext).sync();
        }
    }

    /**
     * Registered in the constructor and removed in onDestroy. Per-news and per-channel completions
     * set the progress text, and completion of all channels clears it; both channel-level events
     * recheck the offline-content dot.
     */
    OffLineDownLoadManager.DownloadChangeListener mDownloadChangeListener = new OffLineDownLoadManager.DownloadChangeListener() {
        @Override
        public void singelNewsFinished(OffLineDownLoadInfo offLineDownLoadInfo) {
            mTvDowningProgress.setText("正在下载");
        }

        @Override
        public void singelChannelFinished(OffLineDownLoadInfo offLineDownLoadInfo) {
            mTvDowningProgress.setText("正在下载");
            showHasOffLineContent();
        }

        @Override
        public void allChannelFinished(OffLineDownLoadInfo offLineDownLoadInfo) {
            mTvDowningProgress.setText("");
            showHasOffLineContent();
        }
    };

    /**
     * 设置登录的提示语
     *
     * @param position
     * @return
     */
    private String setLoginHint(int position) {
        // Indexes 0 to 3 pick the four hint strings in order; any other index, e.g. 7 or -1, falls
        // back to the first.
        String loginHint;
        if (position == 0) {
            loginHint =  AppUtils.getString(R.string.login_hint_one);
        } else if (position == 1) {
            loginHint =  AppUtils.getString(R.string.login_hint_two);
        } else if (position == 2) {
            loginHint =  AppUtils.getString(R.string.login_hint_three);
        } else if (position == 3) {
            loginHint =  AppUtils.getString(R.string.login_hint_four);
        } else {
            loginHint =  AppUtils.getString(R.string.login_hint_one);
        }
        return loginHint;
    }

    /**
     * 展示入口
     */
    private void openActivityEntry() {
        // Shows the entry with its name and description read straight from preferences, while the
        // click handler uses the activity_* fields copied in configVisibaleItem.
        mRlActivity.setVisibility(View.VISIBLE);
        mTvActivityInfo.setText(PrefsUtil.getString(mContext, "my_activity_one_des", ""));
        mTvActivity.setText(PrefsUtil.getString(mContext, "my_activity_one_name", ""));
        mRlActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickAllowed()) {

                    StatisticsUtils.onEvent("325", null);
                    Activity activity = (Activity) mContext;
                    // Built before the branch, so each allowed click calls appendActivityUrl, and
                    // therefore its request, even when go-where is "2" and the built URL is not
                    // used.
                    String activity_more_url = appendActivityUrl();
                    // Login required and logged out: the whole activity config goes to
                    // LoginActivity in a bundle, with the built URL for go-where "1" or the raw
                    // URL for "2", and the result returns with CODE_MINE_ACTIVITY_TOLOGIN.
                    if ("1".equals(activity_needlogin) && !UserHelper.getInstance(mContext).isLogin()) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("my_activity_one_name", activity_name);
                        if ("1".equals(activity_gowhere)) { // 1-打开拼接后的活动链接
                            bundle.putString("my_activity_one_url", activity_more_url);
                        } else if ("2".equals(activity_gowhere)) { // 2-打开原始活动链接
                            bundle.putString("my_activity_one_url", activity_url);
                        }
                        bundle.putString("my_activity_one_des", activity_des);
                        bundle.putString("my_activity_one_gowhere", activity_gowhere);
                        bundle.putString("my_activity_one_needlogin", activity_needlogin);
                        intent.putExtra("activity", bundle);
                        intent.putExtra("from", 20);
                        activity.startActivityForResult(intent, CODE_MINE_ACTIVITY_TOLOGIN);
                    } else {
                        // Go-where "1" opens the built URL in HuoDongActivity; "2" opens the raw
                        // URL in IntegralActivity under "rurl"; any other value does nothing.
                        if ("1".equals(activity_gowhere)) { // 1-打开拼接后的活动链接
                            Intent intent = new Intent(mContext, HuoDongActivity.class);
                            intent.putExtra("activity_name", activity_name);
                            intent.putExtra("activity_url", activity_more_url);
                            intent.putExtra("activity_des", activity_des);
                            intent.putExtra("activity_go_where", activity_gowhere);
                            intent.putExtra("activity_need_login", activity_needlogin);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if ("2".equals(activity_gowhere)) { // 2-打开原始活动链接
                            Intent intent = new Intent(mActivity, IntegralActivity.class);
                            intent.putExtra("rurl", activity_url);
                            intent.putExtra("source", IntegralActivity.SOURCE_ACTIVITY);
                            mActivity.startActivity(intent);
                        }

                    }

                }
            }
        });
    }

    /**
     * 拼接活动的链接
     *
     * @return
     */
    private String appendActivityUrl() {

        // Collects the request fields: server domain and dir, device and OS details, channel id,
        // app type and version, account id, user agent, and the raw activity URL as ref.
        String domain = ServerConstants.DOMAIN;
        String dir = ServerConstants.DIR;

        String imei = SystemUtils.getImei(KernelContext.context);//imei
        String qid = PrefsUtil.getString(AppUtils.getContext(), "app_qid", null);//渠道号
        String src = AppConfig.APP_TYPE;//	当前包识别
        String os = SystemUtils.getOsVersion(KernelContext.context);//	操作系统版本
        String adrid = DeviceInfo.getDeviceId();//机器码
        String accid = UserHelper.getInstance(AppUtils.getContext()).getAccid();//用户id
        String ver = AppConfig.VERSION;//app版本
        String model = SystemUtils.getModel(mContext);//手机型号、品牌
        String ua = AppState.ua;//ua
        String ref = activity_url;

        // The fields are serialized with Gson into one JSON object that becomes the info
        // parameter.
        MineActivityRequestInfo jsonRequest = new MineActivityRequestInfo(domain, dir, imei, qid, src, os, adrid, accid, ver, model, ua, ref);

        Gson gson = new Gson();
        String json = gson.toJson(jsonRequest);
        // NO_WRAP keeps the encoded value on one line so it fits a single query parameter.
        String info_base64 = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);

        // The signature covers the Base64 text followed by the sms_key string resource, so a
        // change to either the encoding or that resource changes the sign parameter.
        String sign = SystemUtils.sign(info_base64 + getResources().getString(R.string.sms_key));

        // The query is appended straight onto MINE_ACTIVITY_URL; the encoded value is inserted
        // without URL escaping.
        String activity_more_url = ApiConfig.MINE_ACTIVITY_URL + "info=" + info_base64 + "&sign=" + sign;
        // The built URL is also passed to UrlRequestUtils.request, with a null second argument,
        // before being returned.
        UrlRequestUtils.request(activity_more_url, null);
        return activity_more_url;
    }


}
