/*
 * Custom RelativeLayout that builds the invite-friend screen: it shows the user's invite code,
 * lets the user copy it, opens the rule and activity pages, and offers six share targets in a
 * grid. The constructor runs init, which inflates the layout, binds views and listeners, fills the
 * share grid and starts an asynchronous request. That request's response fills inviteHtml, the
 * bottom activity area and the reward text. applyTheme, called from outside, chooses colours from
 * AppState.updating and sets textColor, which both its own texts and any later response use for
 * highlighted spans. Clicks are dispatched by view id in onClick or by platform id in the grid
 * listener, and the share branches need the context to be an Activity.
 */
package com.cyralin.eastfirst.common.view.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.common.utils.StringUtils;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.InviteFriendNewCheckInfo;
import com.cyralin.eastfirst.common.presentation.adapter.SharePlatformAdapter;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.common.view.activity.WakeUpFriendActivity;
import com.cyralin.eastfirst.common.view.widget.OtherGridView;
import com.cyralin.eastfirst.utils.helper.StatisticsUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.PageRouter;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;
import com.cyralin.eastfirst.utils.thirdplatfom.login.ThirdPartyLoginManager;
import com.cyralin.eastfirst.utils.ShareUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFriendView extends RelativeLayout implements View.OnClickListener {

    private OtherGridView platformGrid;
    private SharePlatformAdapter platformAdapter;
    /**
     * Filled once by createPlatforms in id order 0 to 5 and shared with the adapter, so grid
     * positions line up with the ids the item listener switches on.
     */
    private List<Platform> platforms = new ArrayList<>();
    private TextView myCodeText;
    private ThirdPartyLoginManager wechatHelper;
    private Tencent tencentApi;
    private String userId;
    /**
     * Stays empty when no user is logged in at construction, which makes the copy click do
     * nothing.
     */
    private String inviteCode = "";
    /**
     * Base64 HTML from the check response; it stays null until a response with a body arrives.
     */
    private String inviteHtml;
    private Context context;
    private LinearLayout awakeStudentLayout;
    private LinearLayout baskIncomeLayout;
    private TextView ruleInviteText;
    private TextView ruleActiveText;
    private TextView inviteText;
    private TextView activeText;
    private RelativeLayout activeLayout;
    private LinearLayout studentLayout;
    private TextView awakeStudentText;
    private TextView baskIncomeText;
    private ImageView awakeStudentIcon;
    private ImageView baskIncomeIcon;
    private ImageView goodIcon;
    private TextView goodText;
    /**
     * Highlight colour set only by applyTheme; it is still 0, the int default, if the response is
     * handled before applyTheme has run.
     */
    private int textColor;

    public InviteFriendView(Context context) {
        this(context, null);
    }

    public InviteFriendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: the layout must be inflated before findViews, and initData writes into
     * myCodeText. loadCheckInfo runs last, so the network request starts only after every view the
     * callback touches exists, and it starts once for each constructed instance.
     */
    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.view_invite_friend, this);
        findViews();
        initData();
        bindListeners();
        setupPlatforms();
        loadCheckInfo();
    }

    private void findViews() {
        platformGrid = (OtherGridView) findViewById(R.id.otherGridView);
        myCodeText = (TextView) findViewById(R.id.tv_my_code);
        goodText = (TextView) findViewById(R.id.tv_good);
        awakeStudentLayout = (LinearLayout) findViewById(R.id.view_invite_friend_ll_awakestudent);
        baskIncomeLayout = (LinearLayout) findViewById(R.id.view_invite_friend_ll_baskincome);
        ruleInviteText = (TextView) findViewById(R.id.view_invite_friend_tv_rule_invite);
        ruleActiveText = (TextView) findViewById(R.id.view_invite_friend_tv_rule_active);
        inviteText = (TextView) findViewById(R.id.view_invite_friend_tv_invite);
        activeText = (TextView) findViewById(R.id.view_invite_friend_tv_activite);
        activeLayout = (RelativeLayout) findViewById(R.id.view_invite_friend_rl_activite);
        studentLayout = (LinearLayout) findViewById(R.id.view_invite_friend_ll_student);
        awakeStudentText = (TextView) findViewById(R.id.view_invite_friend_tv_awakestudent);
        baskIncomeText = (TextView) findViewById(R.id.tv_bask_income);
        awakeStudentIcon = (ImageView) findViewById(R.id.view_invite_friend_iv_awakestudent);
        baskIncomeIcon = (ImageView) findViewById(R.id.iv_bask_income);
        goodIcon = (ImageView) findViewById(R.id.view_invite_friend_iv_good);
    }

    /**
     * Reads the login state only once, so later logins do not update userId, inviteCode or the
     * displayed text. When no user is logged in, userId stays null, the request is still sent with
     * it, and the code text shows only the label and the copy hint.
     */
    private void initData() {
        wechatHelper = ThirdPartyLoginManager.getInstance(context);
        tencentApi = QQLoginActivity.getTencent(context);
        if (UserHelper.getInstance(context).isLogin()) {
            userId = UserHelper.getInstance(context).getAccid();
            inviteCode = StringUtils.toInviteCode(userId);
        }
        myCodeText.setText(context.getString(R.string.invite_code) + " " + inviteCode
                + context.getString(R.string.click_to_copy));
    }

    private void bindListeners() {
        myCodeText.setOnClickListener(this);
        awakeStudentLayout.setOnClickListener(this);
        ruleInviteText.setOnClickListener(this);
        baskIncomeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; except for the code copy, each branch is throttled by
        // ClickUtils.isClickAllowed, and every branch reports a StatisticsUtils event before
        // acting.
        switch (v.getId()) {
            case R.id.tv_my_code:// 邀请码
                // An empty code means the user was not logged in at construction, so nothing is
                // copied and no event is sent.
                if (!TextUtils.isEmpty(inviteCode)) {
                    StatisticsUtils.onEvent("75", null);
                    copyInviteCode(context, inviteCode);
                }
                break;
            case R.id.view_invite_friend_ll_baskincome:
            	if (ClickUtils.isClickAllowed()) { // 点击过快
                	StatisticsUtils.onEvent("360", null);// 晒收益
                	PageRouter.getInstance().openBaskIncome(context, "");
                }
                break;
            case R.id.view_invite_friend_ll_awakestudent:// 唤醒好友
            	if (ClickUtils.isClickAllowed()) { // 点击过快
                	StatisticsUtils.onEvent("362", null);
                	Intent intent = new Intent(context, WakeUpFriendActivity.class);
                	context.startActivity(intent);
                }
            	break;
            case R.id.view_invite_friend_tv_rule_invite:
            	if (ClickUtils.isClickAllowed()) { // 点击过快
                	StatisticsUtils.onEvent("77", null);
                	// inviteHtml is still null if the request failed or has not yet answered, so
                	// the user sees the network-failure toast instead of an empty page.
                	if (!TextUtils.isEmpty(inviteHtml)) {
                        openBase64Page(inviteHtml);
                    } else {
                        AppUtils.showToast(context.getString(R.string.net_connect_failed));
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Sets both palettes in place: the AppState.updating branch uses the *_night resources and
     * dims the two icons to 0.7 alpha, while the other branch restores full alpha and the day
     * colours. Both branches assign all three drawables, so none reaches the setters as null.
     */
    public void applyTheme() {
		Resources resources = getResources();
		GradientDrawable layoutDrawable = null, ruleDrawable = null, textDrawable = null;
		if (AppState.updating) {
			// 日夜间模式颜色
			textColor = resources.getColor(R.color.main_blue_night);
			
			// 设置子控件颜色
			goodText.setTextColor(resources.getColor(R.color.color_6));
			activeText.setTextColor(resources.getColor(R.color.color_6));
			inviteText.setTextColor(resources.getColor(R.color.color_6));
			// Only this branch recolours activeText and inviteText; the day branch leaves whatever
			// colour they already have.
			myCodeText.setTextColor(resources.getColor(R.color.main_blue_night));
			
			studentLayout.setBackgroundColor(resources.getColor(R.color.layout_bg_night_color));
			awakeStudentText.setTextColor(resources.getColor(R.color.color_6));
			baskIncomeText.setTextColor(resources.getColor(R.color.color_6));
			awakeStudentIcon.setAlpha(0.7f);
			baskIncomeIcon.setAlpha(0.7f);
			goodIcon.setImageResource(R.drawable.invite_friend_good_night);
			// 绘制背景图Drawable
			layoutDrawable = DrawableUtils.createRoundedDrawable(getResources().getColor(R.color.layout_partbg_night_color), 25);
			ruleDrawable = DrawableUtils.createRoundedDrawable(getResources().getColor(R.color.color_blue3b6687), 25);
			textDrawable = DrawableUtils.createRoundedDrawable(getResources().getColor(R.color.line_night_color), 6);
		} else {
			// 日夜间模式颜色
			textColor = resources.getColor(R.color.main_red_day);
			
			goodText.setTextColor(resources.getColor(R.color.color_0));
			
			myCodeText.setTextColor(resources.getColor(R.color.color_blue4b98f3));
			
			studentLayout.setBackgroundColor(resources.getColor(R.color.color_f4f4f4));
			awakeStudentText.setTextColor(resources.getColor(R.color.color_0));
			baskIncomeText.setTextColor(resources.getColor(R.color.color_0));
			awakeStudentIcon.setAlpha(1.0f);
			baskIncomeIcon.setAlpha(1.0f);
			goodIcon.setImageResource(R.drawable.invite_friend_good);
			// 绘制背景图Drawable
			layoutDrawable = DrawableUtils.createRoundedDrawable(getResources().getColor(R.color.white), 25);
			ruleDrawable = DrawableUtils.createRoundedDrawable(getResources().getColor(R.color.color_redf66f73), 25);
			textDrawable = DrawableUtils.createRoundedDrawable(getResources().getColor(R.color.color_f4f4f4), 6);
		}
		
		// Each rounded drawable instance is set as the background of two views: the two action
		// tiles, the two rule labels and the two description labels.
		awakeStudentLayout.setBackgroundDrawable(layoutDrawable);
		baskIncomeLayout.setBackgroundDrawable(layoutDrawable);
		
		ruleInviteText.setBackgroundDrawable(ruleDrawable);
		ruleActiveText.setBackgroundDrawable(ruleDrawable);
		
		inviteText.setBackgroundDrawable(textDrawable);
		activeText.setBackgroundDrawable(textDrawable);

		// 设置文本颜色
		final SpannableString goodString = colorizeText(context.getString(R.string.invite_student_des_good),
				textColor, new String[]{});
		goodText.setText(goodString);
		
		final SpannableString spannableString = colorizeText(context.getString(R.string.invite_student_des_invite_left)
				+ "" + context.getString(R.string.yuan) + context.getString(R.string.invite_student_des_invite_right),
				textColor, new String[]{});
		// Sets the reward text without the amount; if the response has already filled in the
		// amount, calling applyTheme afterwards replaces that text with this version.
		inviteText.setText(spannableString);
	}
    
    /**
     * Each entry is compiled as a regular expression, so metacharacters in it are not matched
     * literally. Every match gets its own span; for example, text "abcab" with entry "ab" is
     * coloured over [0,2) and [3,5). SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's
     * edges uncoloured.
     */
    private SpannableString colorizeText(String text, int textColor, String[] colorfulStrings) {
		final SpannableString spannableString = new SpannableString(text);
		for (String colorfulString : colorfulStrings) {
			Pattern pattern = Pattern.compile(colorfulString);
			Matcher matcher = pattern.matcher(spannableString);
			while (matcher.find()) {
				final int start = matcher.start();
				final int end = matcher.end();
				spannableString.setSpan(new ForegroundColorSpan(textColor), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}
    
    /**
     * 复制邀请码到剪切板
     */
    private void copyInviteCode(Context context, String inviteCode) {
        // The catch covers failures in getSystemService or setPrimaryClip and turns them into the
        // copy-failure toast. Below Honeycomb the code only shows the not-supported toast.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("simple text", inviteCode));
                AppUtils.showToast(context.getString(R.string.copy_invite_code));
            } else {
                AppUtils.showToast(context.getString(R.string.system_not_support));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context.getString(R.string.share_copy_failure));
        }
    }

    private void loadCheckInfo() {
        requestInviteInfo();
    }

    /**
     * The request is asynchronous through Retrofit enqueue. The callback writes fields and views,
     * relying on Retrofit's Android default of delivering callbacks on the main thread. The
     * callback holds this view, so it can still run after the view has left the screen.
     */
    private void requestInviteInfo() {
        ApiClient.create(ChannelApi.class)
                .checkInviteFriend(ApiConfig.INVITE_FRIEND_CHECK_URL, userId)
                .enqueue(new Callback<InviteFriendNewCheckInfo>() {
                    @Override
                    public void onResponse(Call<InviteFriendNewCheckInfo> call,
                                           Response<InviteFriendNewCheckInfo> response) {
                        final InviteFriendNewCheckInfo checkInfo = response.body();
                        // A null body, for example from an error status, leaves every view and
                        // inviteHtml unchanged, just as onFailure does.
                        if (checkInfo != null) {
                            inviteHtml = checkInfo.getHtml_base64ed();
                            // Stores invite_timeover under that key so other screens can read it
                            // from preferences.
                            PrefsUtil.putString(context, "invite_timeover", checkInfo.getInvite_timeover());

                            if (checkInfo.isShow_bottom_act()) {
                                activeLayout.setVisibility(RelativeLayout.VISIBLE);
                            } else {
                                activeLayout.setVisibility(RelativeLayout.GONE);
                            }

                            String bottomAct1Money = checkInfo.getBottom_act_1_money();
                            // The amount plus the yuan string is passed as the highlight pattern,
                            // so only that part of the sentence takes textColor. For example, an
                            // amount of "5" colours every match of "5" followed by yuan.
                            if (!TextUtils.isEmpty(bottomAct1Money)) {
                                final SpannableString inviteDes = colorizeText(
                                        context.getString(R.string.invite_student_des_invite_left)
                                                + "" + bottomAct1Money + context.getString(R.string.yuan)
                                                + context.getString(R.string.invite_student_des_invite_right), textColor,
                                        new String[]{"" + bottomAct1Money + context.getString(R.string.yuan)});
                                inviteText.setText(inviteDes);
                            }

                            String bottomDes = checkInfo.getBottom_des();
                            if (!TextUtils.isEmpty(bottomDes)) {

                                Pattern pattern = Pattern.compile("");
                                Matcher matcher = pattern.matcher(bottomDes);
                                if (matcher.find()) {
                                    String span = matcher.group();
                                    // The group and the whole description both have the "{%%" and
                                    // "%%}" markers removed, so the highlight pass looks for the
                                    // stripped span inside the stripped text.
                                    String colorSpan = span.replace("{%%", "").replace("%%}", "");

                                    // For example, "earn {%%10%%} yuan" becomes "earn 10 yuan".
                                    String bottomDesHighlight = bottomDes.replace("{%%", "").replace("%%}", "");
                                    final SpannableString activeDes = colorizeText(bottomDesHighlight, textColor,
                                            new String[]{colorSpan});
                                    activeText.setText(activeDes);
                                } else {
                                    activeText.setText(bottomDes);
                                }
                            }

                            // ruleActiveText gets a click listener only when bottom_url is
                            // present; otherwise this code never makes it clickable.
                            if (!TextUtils.isEmpty(checkInfo.getBottom_url())) {
                                ruleActiveText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ClickUtils.isClickAllowed()) { // 点击过快
                                            StatisticsUtils.onEvent("354", null);
                                            Intent intent = new Intent(context, IntegralActivity.class);
                                            // The accid is read when the user clicks, not when the
                                            // response arrives, and it is appended as the only
                                            // query parameter. For example, bottom_url "act" and
                                            // accid "123" give "act?accid=123".
                                            intent.putExtra("url", checkInfo.getBottom_url() + "?accid="
                                                    + UserHelper
                                                    .getInstance(AppUtils.getContext()).getAccid());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // No retry or message; the screen keeps its construction-time texts, and the
                    // invite-rule click falls back to the network-failure toast.
                    @Override
                    public void onFailure(Call<InviteFriendNewCheckInfo> call, Throwable t) {
                    }
                });

    }

    /**
     * createPlatforms must run before setupPlatformGrid, because the adapter is built over the
     * list it fills.
     */
    private void setupPlatforms() {
        createPlatforms();
        setupPlatformGrid();
    }

    private void setupPlatformGrid() {
        platformAdapter = new SharePlatformAdapter(context, platforms);

        platformGrid.setAdapter(platformAdapter);

        // Clicks are dispatched by the platform id of the clicked item rather than by raw
        // position. Each share branch that actually runs records the current time under
        // "click_invite_time".
        platformGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every item click, even when the branch below is throttled or shows a
                // not-installed toast.
                ShareUtils.prepareShare(context);
                int platformId = platforms.get(position).getId();
                switch (platformId) {
                    case 0:
                        StatisticsUtils.onEvent("349", null); // 邀请好友页面，微信朋友圈分享
                        if (wechatHelper.isWechatInstalled()) {
                        	// This branch and every other share branch cast context to Activity,
                        	// so the view must be created with an Activity context or a
                        	// ClassCastException follows.
                        	ShareUtils.shareToWechatMoments((Activity) context);
                        	PrefsUtil.putLong(AppUtils.getContext(),  "click_invite_time", System.currentTimeMillis());
                        } else {
                            AppUtils.showToast(context.getString(R.string.no_install_weixin));
                        }
                        break;
                    case 1:
                        StatisticsUtils.onEvent("350", null); // 邀请好友页面，微信好友分享
                        if (wechatHelper.isWechatInstalled()) {
                            // The choice between the two WeChat friend share calls depends on
                            // tencentApi.isSupportSSOLogin, not on a WeChat check.
                            if (tencentApi.isSupportSSOLogin((Activity) context)) {
                            	ShareUtils.shareToWechatFriend((Activity) context);
                            } else {
                            	ShareUtils.shareToWechatFriendWithoutSso((Activity) context);
                            }
                            PrefsUtil.putLong(AppUtils.getContext(),  "click_invite_time", System.currentTimeMillis());
                        } else {
                            AppUtils.showToast(context.getString(R.string.no_install_weixin));
                        }
                        break;
                    case 2:
                        StatisticsUtils.onEvent("351", null); // 邀请好友页面，QQ好友分享
                        // QQ sharing is offered only when tencentApi reports SSO support;
                        // otherwise the user sees the QQ-not-installed toast.
                        if (tencentApi.isSupportSSOLogin((Activity) context)) {
                        	ShareUtils.shareToQQ((Activity) context);
                        	PrefsUtil.putLong(AppUtils.getContext(),  "click_invite_time", System.currentTimeMillis());
                        } else {
                            AppUtils.showToast(context.getString(R.string.no_install_qq));
                        }
                        break;
                    case 3:
                        // Unlike ids 0 to 2, the last three targets are throttled by ClickUtils
                        // and have no installation check.
                        if (ClickUtils.isClickAllowed()) { // 点击过快
                            StatisticsUtils.onEvent("353", null); // 邀请好友页面，新浪分享
                            ShareUtils.shareToSina((Activity) context);
                            PrefsUtil.putLong(AppUtils.getContext(),  "click_invite_time", System.currentTimeMillis());
                        }
                        break;
                    case 4:
                        if (ClickUtils.isClickAllowed()) { // 点击过快
                            StatisticsUtils.onEvent("352", null); // 邀请好友页面，短信分享
                            ShareUtils.shareBySms((Activity) context);
                            PrefsUtil.putLong(AppUtils.getContext(),  "click_invite_time", System.currentTimeMillis());
                        }
                        break;
                    case 5:
                        if (ClickUtils.isClickAllowed()) { // 点击过快
                            StatisticsUtils.onEvent("348", null); // 邀请好友页面，面对面二维码分享
                            ShareUtils.showQrCodeInvite(context);
                            PrefsUtil.putLong(AppUtils.getContext(),  "click_invite_time", System.currentTimeMillis());
                        }
                        break;
                }
            }
        });
    }

    /**
     * The ids given here are what the item listener switches on, so adding or reordering platforms
     * needs matching cases there. The string third argument is a platform key passed to the
     * Platform constructor.
     */
    private void createPlatforms() {
        Platform friendsZone = new Platform(0, context.getString(R.string.weixin_friends_invite),
                "WechatMoments", R.drawable.invite_friend_wechat_friendcicle);
        platforms.add(friendsZone);

        Platform weiXin = new Platform(1, context.getString(R.string.weixin_invite), "Wechat",
                R.drawable.invite_friend_wechat);
        platforms.add(weiXin);

        Platform qq = new Platform(2, context.getString(R.string.qq_invite), "QQ", R.drawable.invite_friend_qq);
        platforms.add(qq);

        Platform sina = new Platform(3, context.getString(R.string.sina_invite), "SINA", R.drawable.invite_friend_sina);
        platforms.add(sina);

        Platform sms = new Platform(4, context.getString(R.string.sms_invite), "AddressBook", R.drawable.invite_sms);
        platforms.add(sms);

        Platform code = new Platform(5, context.getString(R.string.qrcode_invite), "invite_face_to_face",
                R.drawable.invite_face_to_face);
        platforms.add(code);
    }

    private void openBase64Page(String base64) {
        // Decodes with Base64.DEFAULT and builds the String with the platform default charset.
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and nothing
        // here catches it.
        String html = new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));

        Intent intent = new Intent(context, IntegralActivity.class);
        intent.putExtra("url", "url");
        intent.putExtra("html", html);
        // The page receives the decoded HTML together with the SOURCE_INVITE_FRIEND source, so
        // IntegralActivity can tell this launch apart from the bottom_url launch, which passes
        // only a url.
        intent.putExtra("source", IntegralActivity.SOURCE_INVITE_FRIEND);
        context.startActivity(intent);
    }

	/**
	 * Returns the code computed once in initData, or an empty string if no user was logged in when
	 * the view was constructed.
	 */
	public String getInviteCode() {
		return inviteCode;
	}
}
