/*
 * Shows one news article and the material around it: a single web view that sits in either the
 * original or the native container, a hot-news list, a comment list, top and bottom ads, share
 * buttons and a floating action bar. The activity passes itself to NewsDetailPresenter as every
 * view interface. The presenter then calls back here to show content, comments and ads and to
 * switch themes. onCreate needs a fixed order: the layout first, then initViews, which builds the
 * web view, then presenter.initialize with that view, then loadContent. The activity keeps the
 * comment count and ban flag itself, and a Handler runs the delayed comment-paging and scroll
 * tasks, which onDestroy cancels.
 */
package com.oa.eastfirst.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.customshare.CustomShareByDialogForNews;

import com.gansutoutiao.news.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.activity.view.AdsView;
import com.oa.eastfirst.activity.view.NewsDetailView;
import com.oa.eastfirst.activity.view.ReviewView;
import com.oa.eastfirst.activity.view.ShareView;
import com.oa.eastfirst.activity.presenter.NewsDetailPresenter;
import com.oa.eastfirst.adapter.TopNewsAdapter;
import com.oa.eastfirst.adapter.comment.CommentAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.dialog.CommentDialog;
import com.oa.eastfirst.dialog.PromptDialog;
import com.oa.eastfirst.dialog.ShareDialog;
import com.oa.eastfirst.domain.CommentInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.oa.eastfirst.ui.widget.AdView;
import com.oa.eastfirst.ui.widget.LinearLayoutListView;
import com.oa.eastfirst.ui.widget.MToast;
import com.oa.eastfirst.ui.widget.PullToRefreshView;
import com.oa.eastfirst.ui.widget.floatingactionbutton.FloatingActionLayout;
import com.oa.eastfirst.ui.widget.webview.CurlWebView;
import com.oa.eastfirst.util.ThemeUtils;
import com.oa.eastfirst.view.OnClickListener;
import com.oa.eastfirst.view.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing all four view interfaces lets the same instance fill the five presenter constructor
 * slots used in onCreate.
 */
public class NewsDetailHardwareActivity extends BaseXINActivity implements NewsDetailView,
        ReviewView, ShareView, AdsView{
    /**
     * onCreate inflates this layout; every view id looked up in initViews must exist in it.
     */
    protected int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    /**
     * applyTheme reads this: true gives the title bar the theme's colour, false leaves it
     * transparent in both day and night branches.
     */
    protected boolean isTitleBarOpaque() {
        return true;
    }
    /**
     * Holds a value in dp, which ThemeUtils.dipToPx converts when it becomes the horizontal pivot
     * for the top share button's shrink animation. It is static, so all instances share it.
     */
    private static int sharePivotX = 100;

    private ImageView backButton, shareLogoButton,
         favoriteButton, configButton;
    ImageView shareTopButton, shareBottomButton;
    private LinearLayout originalWebContent, nativeWebContent, nativeAdTopContent,
                         nativeAdBottomContent, failLoadingLayout;
    ScrollView scrollView;
    private CurlWebView webView;
    private ProgressBar htmlProgressBar;
    private RelativeLayout notifyView, nativeContentLayout;
    private View nightView, gap, topGap, hotTag, hotTitleContent, reviewGap, reviewTag;
    View reviewTitleContent;
    private TextView titleView, hotNewsTitle, reviewNewsTitle;
    private LinearLayout hotContent, shadeLayout;
    private SildingFinishLayout slidingFinishLayout;
    protected RelativeLayout functionAreaLayout;
    private View titleBar;
    private AdView topAdView, bottomAdView;
    private LinearLayoutListView topNewsListView, reviewListView;
    private ImageView nativeLoadingView;

    private FloatingActionLayout floatingActionLayout;
    private ShareDialog shareMenuDialog;
    CommentDialog commentDialog;
    PullToRefreshView pullRefreshView;
    LinearLayout sofaContainer;
    private ImageView sofaIcon;
    private TextView sofaText;
    private PromptDialog promptDialog;
    private CustomShareByDialogForNews customShareDialog;
    private TopNewsAdapter topNewsAdapter;
    CommentAdapter commentAdapter;
    /**
     * Created during field initialisation on the thread that builds the activity. It runs
     * loadMoreRunnable and scrollRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Starts at zero. onReviewLoaded sets it to the server total, and onCommentAdded and
     * onCommentSubmitted each add one locally. The floating bar shows it as text.
     */
    private int commentCount = 0;
    /**
     * Zero allows commenting until onReviewLoaded reports the article's ban state.
     */
    private int banStatus = 0;
    /** Presenter holds the biz logic. */
    NewsDetailPresenter presenter;
    /**
     * The same list object goes to TopNewsAdapter in initViews, so showTopNews must change it in
     * place rather than assign a new list.
     */
    List<TopNewsInfo> topNewsList = new ArrayList<TopNewsInfo>();
    /**
     * Shared with CommentAdapter in the same way as topNewsList.
     */
    private List<CommentInfo> commentList = new ArrayList<CommentInfo>();

    /**
     * These listeners are built before onCreate runs and only keep a reference to this activity,
     * so they can touch views only after initViews.
     */
    private View.OnClickListener clickListener = new ActivityClickListener(this);
    private ShareDialog.ShareDialogListener shareMenuListener = new ShareMenuCallback(this);
    private OnClickListener topNewsClickListener = new TopNewsItemClickListener(this);
    private OnClickListener commentClickListener = new CommentItemClickListener(this);

    private SildingFinishLayout.OnSildingFinishListener slidingFinishListener = new SlidingFinishCallback(this);

    private PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new FooterRefreshCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because every findViewById there reads the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // applyTheme calls this again after each theme switch.
        ThemeUtils.applyTheme(this);
        setNeedBackGesture(false);

        // The presenter is built before initViews, but initialize must wait until initViews has
        // created webView, because it receives that instance.
        presenter = new NewsDetailPresenter(this, this, this,
                this, this);
        initViews();
        presenter.initialize(webView);
        // loadContent comes last, once the views and web view are ready for the presenter's
        // callbacks.
        presenter.loadContent();
    }

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        shareLogoButton = (ImageView) findViewById(R.id.iv_share_logo);
        shareTopButton = (ImageView) findViewById(R.id.iv_share_top);
        shareBottomButton = (ImageView) findViewById(R.id.iv_share_bottom);
        favoriteButton = (ImageView) findViewById(R.id.iv_titlebar_favorite);
        configButton = (ImageView) findViewById(R.id.iv_titlebar_config);
        functionAreaLayout = (RelativeLayout) findViewById(R.id.functionAreaLayout);
        htmlProgressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
        originalWebContent = (LinearLayout) findViewById(R.id.originalWebcontent);
        nativeWebContent = (LinearLayout) findViewById(R.id.nativeWebcontent);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        nativeAdTopContent = (LinearLayout) findViewById(R.id.nativeAdTopcontent);
        nativeAdBottomContent = (LinearLayout) findViewById(R.id.nativeAdBottomcontent);
        floatingActionLayout = (FloatingActionLayout)findViewById(R.id.fab);
        // The floating bar starts hidden. showCommentCount is the only method here that makes it
        // visible.
        floatingActionLayout.setOnClickListener(clickListener);
        floatingActionLayout.setOnButtonClickListener(new FloatingButtonClickListener(this));
        floatingActionLayout.setVisibility(View.GONE);
        failLoadingLayout = (LinearLayout) findViewById(R.id.ll_fail_laoding);
        notifyView = (RelativeLayout) findViewById(R.id.notify_view);
        slidingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        topNewsListView = (LinearLayoutListView) findViewById(R.id.topNewslistView);
        // The adapter receives the shared topNewsList and the item listener before it is attached
        // to the custom list view.
        topNewsAdapter = new TopNewsAdapter(this, topNewsList);
        topNewsAdapter.setClickListener(topNewsClickListener);
        topNewsListView.setAdapter(topNewsAdapter);
        hotContent = (LinearLayout) findViewById(R.id.hotContent);
        nativeLoadingView = (ImageView) findViewById(R.id.iv_nativeLoading);
        nativeContentLayout = (RelativeLayout) findViewById(R.id.nativecontent);

        reviewListView = (LinearLayoutListView) findViewById(R.id.reviewlistView);//评论列表
        commentAdapter = new CommentAdapter(this, commentList,R.layout.item_newsdetail_comment);
        commentAdapter.setClickListener(commentClickListener);
        reviewListView.setAdapter(commentAdapter);
        // Footer pull-to-refresh is how comment paging is triggered. onMoreReviewsLoaded and
        // onLoadMoreDone end the refresh state.
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        pullRefreshView.setOnFooterRefreshListener(footerRefreshListener);
        gap = findViewById(R.id.gap);
        topGap = findViewById(R.id.topgap);
        hotTag = findViewById(R.id.hottag);
        hotNewsTitle = ((TextView)findViewById(R.id.tv_hotnews));
        hotTitleContent = findViewById(R.id.hotTitleContent);
        reviewGap = findViewById(R.id.reviewGap);
        reviewTag = findViewById(R.id.reviewtag);
        reviewNewsTitle = ((TextView)findViewById(R.id.tv_reviewnews));
        reviewTitleContent = findViewById(R.id.reviewTitleContent);
        titleBar = findViewById(R.id.title_bar);
        nightView = findViewById(R.id.view_night);
        shadeLayout = (LinearLayout) findViewById(R.id.ll_shade);
        // Built with the application context and not added to the layout here. showOriginalWeb or
        // showNativeWeb later places it in one of the two containers.
        webView = new CurlWebView(getApplicationContext());
        sofaContainer = (LinearLayout) findViewById(R.id.content_sofa);
        sofaIcon = (ImageView)findViewById(R.id.iv_sofa);
        sofaText = (TextView)findViewById(R.id.tv_sofa);
        slidingFinishLayout.setOnSildingFinishListener(slidingFinishListener);
        // The layout is given itself as the touch view, so gestures anywhere on it count toward
        // the sliding-finish listener.
        slidingFinishLayout.setTouchView(slidingFinishLayout);
        failLoadingLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        shareTopButton.setOnClickListener(clickListener);
        shareBottomButton.setOnClickListener(clickListener);
        shareLogoButton.setOnClickListener(clickListener);
        favoriteButton.setOnClickListener(clickListener);
        configButton.setOnClickListener(clickListener);
    }

    @Override
    public void showTopNews(List<TopNewsInfo> list) {
        // clear plus addAll copies the given elements into the shared list, so later changes to
        // the caller's list do not reach the adapter.
        hotContent.setVisibility(View.VISIBLE);
        topNewsList.clear();
        topNewsList.addAll(list);
        topNewsAdapter.notifyDataSetChanged();
        // The custom list view gets its own notify call with the adapter, besides the adapter's
        // standard notifyDataSetChanged.
        topNewsListView.notifyDataSetChanged(topNewsAdapter);
    }

    @Override
    public void showLoadFailed() {
        // webView is null after releaseWebView, hence the check before touching it.
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        htmlProgressBar.setVisibility(View.GONE);
        nativeLoadingView.setVisibility(View.GONE);
        failLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        htmlProgressBar.setVisibility(View.VISIBLE);
        failLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void setLoadProgress(int progress) {
        htmlProgressBar.setProgress(progress);
    }

    @Override
    public void hideLoadProgress() {
        htmlProgressBar.setVisibility(View.GONE);
    }

    /**
     * Zero shows the share-logo and favourite buttons. Any other value hides them. The function
     * area becomes visible either way.
     */
    @Override
    public void updateTitleActions(int preload) {
        functionAreaLayout.setVisibility(View.VISIBLE);
        if (preload == 0) {
            shareLogoButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
        } else {
            shareLogoButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTitleBar() {
        functionAreaLayout.setVisibility(View.GONE);
    }

    /**
     * Exactly one share button is visible afterwards: state 0 picks the top one and plays its
     * grow-in, any other value picks the bottom one and plays its fade-in.
     */
    @Override
    public void setShareButtonState(int shareButtonState) {
        if (shareButtonState == 0) {
            shareTopButton.setVisibility(View.VISIBLE);
            shareBottomButton.setVisibility(View.GONE);
            animateShareTopIn();
        } else {
            shareTopButton.setVisibility(View.GONE);
            shareBottomButton.setVisibility(View.VISIBLE);
            animateShareBottomIn();
        }
    }

    @Override
    public void animateShareButton(int shareButtonState) {
        if (shareButtonState == 0) {
            animateShareTopOut();
        } else {
            animateShareBottomOut();
        }
    }

    @Override
    public void setFavoriteOn() {
        // The title-bar icon and the floating bar's save button are updated together, so both
        // always show the same favourite state.
        favoriteButton.setImageResource(R.drawable.favorite_yes);
        floatingActionLayout.changeSaveBtnImage(true);
    }

    @Override
    public void setFavoriteOff() {
        favoriteButton.setImageResource(R.drawable.favorite_no);
        floatingActionLayout.changeSaveBtnImage(false);
    }

    @Override
    public void releaseWebView() {
        // Any exception is printed and swallowed. If an early step throws, the later steps are
        // skipped and the fields keep their old values.
        try {
            originalWebContent.removeAllViews();
            nativeWebContent.removeAllViews();
            webView.setVisibility(View.GONE);
            // Loading is stopped before destroy, and the field is nulled so that later null checks
            // see the view as gone.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            originalWebContent = null;
            nativeWebContent = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the measured heights of the native article, the hot-news block and whichever ad views
     * exist, giving the offset just past that content. Heights are 0 until layout has run.
     * Example: article 1200 px + hot news 300 px + top ad 150 px + bottom ad 150 px = 1800, so
     * onCommentAdded scrolls to y = 1800.
     */
    final int getContentHeight() {
        int height = nativeWebContent.getHeight();
        height += hotContent.getHeight();
        // Each ad view stays null until the matching showTopAd or showBottomAd call, and a null
        // one adds nothing.
        if(topAdView != null) {
            height += topAdView.getHeight();
        }
        if(bottomAdView != null) {
            height += bottomAdView.getHeight();
        }
        return height;
    }

    @Override
    public void applyTheme(int skinId) {
        if (skinId == 0) {
            gap.setBackgroundColor(ThemeUtils.getColorById(R.color.night_line));
            topGap.setBackgroundColor(ThemeUtils.getColorById(R.color.night_line));
            hotTag.setBackgroundColor(ThemeUtils.getColorById(R.color.blue_night));
            hotContent.setBackgroundColor(ThemeUtils.getColorById(R.color.main_red_night));
            hotTitleContent.setBackgroundColor(ThemeUtils.getColorById(R.color.main_red_night));
            hotNewsTitle.setTextColor(ThemeUtils.getColorById(R.color.ranks_top_button_text_unselected_night));
            reviewGap.setBackgroundResource(R.drawable.night_line_backgroud);
            reviewTag.setBackgroundColor(ThemeUtils.getColorById(R.color.blue_night));
            reviewTitleContent.setBackgroundColor(ThemeUtils.getColorById(R.color.main_red_night));
            reviewNewsTitle.setTextColor(ThemeUtils.getColorById(R.color.ranks_top_button_text_unselected_night));
            nightView.setVisibility(View.GONE);
            slidingFinishLayout.setBackgroundResource(R.color.main_red_night);

            // The night title bar uses the night colour only when isTitleBarOpaque is true,
            // otherwise it is transparent.
            if(isTitleBarOpaque()) {
                titleBar.setBackgroundResource(R.color.news_detail_titlebar_night);
            } else {
                titleBar.setBackgroundResource(R.color.transparent);
            }

            htmlProgressBar.setProgressDrawable(ThemeUtils.getDrawableById(R.drawable.progressbar_drawable_night));
            failLoadingLayout.setBackgroundResource(R.color.bg_news_night);
            shareLogoButton.setImageResource(R.drawable.night_share);
            // At night the web view's background is transparent, so the themed layout colour
            // behind it shows through.
            webView.setBackgroundColor(Color.TRANSPARENT);
            sofaIcon.setImageResource(R.drawable.review_take_the_sofa_night);
            sofaText.setTextColor(getResources().getColor(R.color.night_tv_topic));

            // Night mode dims the four title-bar icons to 40% opacity, and day mode resets them to
            // fully opaque.
            setButtonsAlpha(0.4f);
        } else {
            nightView.setVisibility(View.GONE);
            gap.setBackgroundColor(ThemeUtils.getColorById(R.color.day_line));
            topGap.setBackgroundColor(ThemeUtils.getColorById(R.color.day_line));
            hotTag.setBackgroundColor(ThemeUtils.getColorById(R.color.main_red_day));
            hotNewsTitle.setTextColor(ThemeUtils.getColorById(R.color.black));
            hotContent.setBackgroundColor(ThemeUtils.getColorById(R.color.bg_news));
            hotTitleContent.setBackgroundColor(ThemeUtils.getColorById(R.color.bg_news));
            reviewGap.setBackgroundColor(ThemeUtils.getColorById(R.color.day_line));
            reviewTag.setBackgroundColor(ThemeUtils.getColorById(R.color.main_red_day));
            reviewNewsTitle.setTextColor(ThemeUtils.getColorById(R.color.black));
            reviewTitleContent.setBackgroundColor(ThemeUtils.getColorById(R.color.bg_news));
            slidingFinishLayout.setBackgroundColor(ThemeUtils.getColorById(R.color.bg_news_day));

            if(isTitleBarOpaque()) {
                titleBar.setBackgroundColor(ThemeUtils.getColorById(R.color.main_red_day));
            } else {
                titleBar.setBackgroundResource(R.color.transparent);
            }

            htmlProgressBar.setProgressDrawable(ThemeUtils.getDrawableById(R.drawable.progressbar_drawable));
            failLoadingLayout.setBackgroundColor(ThemeUtils.getColorById(R.color.bg_news_day));
            shareLogoButton.setImageResource(R.drawable.share);
            webView.setBackgroundColor(ThemeUtils.getColorById(R.color.color_19));
            sofaIcon.setImageResource(R.drawable.review_take_the_sofa);
            sofaText.setTextColor(ThemeUtils.getColorById(R.color.color_7));
            setButtonsAlpha(1.0f);
        }
        // Re-applies the shared theme helper after the per-view colours are set.
        ThemeUtils.applyTheme(this);
        // Both adapters are set in initViews, and both ad views stay null until their ads are
        // shown, hence the checks. The list views and ads then redraw with the new theme.
        if(topNewsAdapter != null){
            topNewsAdapter.notifyDataSetChanged();
            topNewsListView.updateNightView();
        }
        if(commentAdapter != null){
            commentAdapter.notifyDataSetChanged();
            reviewListView.updateNightView();
        }
        if(topAdView != null){
            topAdView.updataNightView();
        }
        if(bottomAdView != null){
            bottomAdView.updataNightView();
        }
        floatingActionLayout.updateNightView();
    }

    /**
     * Uses the nineoldandroids ViewHelper to set alpha, the same library that supplies the
     * animators in this class.
     */
    private void setButtonsAlpha(float value) {
        ViewHelper.setAlpha(configButton, value);
        ViewHelper.setAlpha(favoriteButton, value);
        ViewHelper.setAlpha(shareLogoButton, value);
        ViewHelper.setAlpha(backButton, value);
    }

    @Override
    protected void onPause() {
        // Paired with onResume, so the presenter learns each time the page leaves the foreground
        // and comes back.
        super.onPause();
        presenter.pauseReading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.startReading();
    }

    @Override
    protected void onDestroy() {
        // Pending paging and scroll runnables are removed so that they cannot run after
        // destruction.
        super.onDestroy();
        presenter.onDestroy();
        handler.removeCallbacks(loadMoreRunnable);
        handler.removeCallbacks(scrollRunnable);
        // The share and prompt dialogs are only dereferenced. The comment dialog is dismissed and
        // cleared only while it is showing.
        if(customShareDialog != null){
            customShareDialog = null;
        }
        if(shareMenuDialog != null){
            shareMenuDialog = null;
        }
        if(promptDialog != null){
            promptDialog = null;
        }
        if(commentDialog != null && commentDialog.isShowing()){
            commentDialog.dismiss();
            commentDialog = null;
        }
    }

    //接收推送过来的消息
    @Override
    protected void update(NotifyMsgEntity entity) {
        // The base class handles the message first, then the presenter gets it.
        super.update(entity);
        presenter.onNotify(entity);
    }


    /**
     * 显示评论软键盘
     */
    private void showCommentDialog() {
        // A new dialog replaces the field on each call. The soft-input mode is set after show, on
        // the dialog's window, so the keyboard is forced open with it.
        commentDialog = new CommentDialog(this, R.style.comment_dialog);
        commentDialog.setCommentListener(new CommentSendListener(this));
        commentDialog.show();
        commentDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * A positive ban flag blocks commenting with a toast. Otherwise a logged-in user gets the
     * comment dialog at once. Anyone else goes to login with request code 2, and onActivityResult
     * opens the dialog when they come back logged in.
     */
    final void onCommentButtonClick() {
        if (banStatus > 0) {
            MToast.showToast(this, R.string.article_cant_review, Toast.LENGTH_SHORT);
        } else {
            AccountManager accountManager = AccountManager.getInstance(this);
            if (accountManager.isLogin()) {
                showCommentDialog();
            } else {
                openLoginForResult(2);
            }
        }
    }

    @Override
    public void showReplyDialog() {
        // The share menu dialog is built and given its listener once, then reused on later calls.
        if (shareMenuDialog == null) {
            shareMenuDialog = new ShareDialog(this);
            shareMenuDialog.setListener(shareMenuListener);
        }
        shareMenuDialog.show();
    }

    @Override
    public void shareNews(String title,String subTitle,String text, String imageurl, String url,String newsType,String logShareUrl) {
        // Title, text, URLs and news type are applied only when the dialog is first built. Later
        // calls show the dialog as it was first configured, whatever arguments they pass.
        if(customShareDialog == null){
            customShareDialog = new CustomShareByDialogForNews(this, "5");
            customShareDialog.setTitle(title);
            customShareDialog.setSubTitle(subTitle);
            customShareDialog.setText(text);
            customShareDialog.setImageUrl(imageurl);
            customShareDialog.setDefaultShareType();
            customShareDialog.setUrl(url);
            customShareDialog.setFrom(0);
            customShareDialog.setNewsType(newsType);
            customShareDialog.setLogShareUrl(logShareUrl);
        }
        customShareDialog.showShareDialog();
    }

    @Override
    public void showPromptDialog() {
        // Built once through the builder and then reused.
        if(promptDialog == null){
            promptDialog = new PromptDialog.PromptDialogBuilder(this)
                    .build();
        }
        promptDialog.show();
    }

    @Override
    public void showNightShade() {
        shadeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNightShade() {
        shadeLayout.setVisibility(View.GONE);
    }


    @Override
    public void onReviewLoaded(ReviewInfo entity) {
        // A null entity changes nothing. Example: a total of 12, a ban flag of 0, ten comments and
        // a non-empty end key hide the sofa placeholder, set the badge to "12", append the
        // comments and post loadMoreRunnable for one second later.
        if (entity != null) {
            this.commentCount = entity.getTotalrev();//评论数
            this.banStatus = entity.getIsban();// 1禁止评论,0可以评论
            floatingActionLayout.setCommentNum(""+commentCount);
            List<CommentInfo> list = entity.getCommentList();
            // An empty or null list shows the sofa placeholder instead, and no paging is
            // scheduled.
            if (list != null && list.size() != 0) {
                sofaContainer.setVisibility(View.GONE);
                commentAdapter.addReviews(entity);
                reviewListView.notifyDataSetChanged(commentAdapter);
                scheduleLoadMore(entity);
            } else {
                sofaContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * TextUtils.isEmpty treats a null key and an empty key the same, so either one stops paging.
     * Otherwise loadMoreRunnable runs after 1000 ms.
     */
    public void scheduleLoadMore(ReviewInfo entity) {
        if(!TextUtils.isEmpty(entity.getEndkey())){
            handler.postDelayed(loadMoreRunnable, 1000);
        }
    }

    /**
     * Both runnables keep a reference to this activity, and onDestroy removes both from the
     * handler.
     */
    private Runnable loadMoreRunnable = new LoadMoreRunnable(this);

    private Runnable scrollRunnable = new ScrollRunnable(this);

    public void scheduleRefresh() {
        // Some LeMobile devices need a delay before the runnable is posted to run
        if ("LeMobile".equals(Build.MANUFACTURER)) {
            handler.postDelayed(scrollRunnable, 2000);
        } else {
            // A zero delay still goes through the message queue, so the runnable runs after the
            // current message, not inline.
            handler.postDelayed(scrollRunnable, 0);
        }
    }

    @Override
    public void showOriginalWeb(){
        // This container is cleared before the web view is added, so it never holds more than that
        // one child. The native layout is hidden to show only the original page.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        originalWebContent.removeAllViews();
        originalWebContent.addView(webView, params);
        originalWebContent.setVisibility(View.VISIBLE);
        nativeContentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNativeWeb(){
        // The same steps in the other direction: the web view goes into the native container, and
        // the scroll view and native layout become visible.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeWebContent.removeAllViews();
        nativeWebContent.addView(webView, params);
        originalWebContent.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        nativeContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNativeLoading() {
        // The failure layout is hidden and the animated loader is shown. Its frame drawable is
        // chosen by BaseApplication.isNightMode.
        nativeLoadingView.setVisibility(View.VISIBLE);
        failLoadingLayout.setVisibility(View.GONE);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (BaseApplication.isNightMode) {
            nativeLoadingView.setBackgroundResource(R.drawable.anim_nativeload_night);
        } else {
            nativeLoadingView.setBackgroundResource(R.drawable.anim_nativeload);
        }
        // The cast works because both background resources set above are loaded as
        // AnimationDrawable. The animation starts after the background is set.
        AnimationDrawable loadingDrawable = (AnimationDrawable)nativeLoadingView.getBackground();
        loadingDrawable.start();
    }

    @Override
    public void hideNativeLoading() {
        nativeLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            presenter.showShareDialog();
        } else if (requestCode == 2
                && AccountManager.getInstance(this).isLogin()) {
            showCommentDialog();
        }
    }

    @SuppressLint("NewApi")
    private void animateShareTopIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AnimatorSet animatorSet = new AnimatorSet();
            PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY",
                    new float[]{0, 1.05f});
            PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX",
                    new float[]{0, 1.05f});
            // The scale pivot is 264 dp by 54 dp, converted to pixels, so the button grows out
            // from that point rather than from its centre.
            shareTopButton.setPivotX(ThemeUtils.dipToPx(264));
            shareTopButton.setPivotY(ThemeUtils.dipToPx(54));
            shareTopButton.invalidate();
            ObjectAnimator growAnim = ObjectAnimator.ofPropertyValuesHolder(shareTopButton,
                    scaleXAnim, scaleYAnim);
            growAnim.setDuration(350);
            growAnim.setInterpolator(new AccelerateDecelerateInterpolator());

            PropertyValuesHolder settleScaleYAnim = PropertyValuesHolder.ofFloat("scaleY",
                    new float[]{1.05f, 1});
            PropertyValuesHolder settleScaleXAnim = PropertyValuesHolder.ofFloat("scaleX",
                    new float[]{1.05f, 1});
            ObjectAnimator settleAnim = ObjectAnimator.ofPropertyValuesHolder(shareTopButton,
                    settleScaleXAnim, settleScaleYAnim);
            settleAnim.setDuration(40);
            growAnim.setInterpolator(new AccelerateDecelerateInterpolator());

            animatorSet.play(growAnim);
            animatorSet.play(settleAnim).after(growAnim);
            animatorSet.start();
        }
    }

    @SuppressLint("NewApi")
    private void animateShareBottomIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PropertyValuesHolder alphaAnim = PropertyValuesHolder.ofFloat("alpha",
                    new float[]{0, 1.0f});
            PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX",
                    new float[]{0f, 1.0f});
            PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY",
                    new float[]{0f, 1.0f});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shareBottomButton,
                    alphaAnim, scaleXAnim, scaleYAnim);
            animator.setDuration(500).start();
        }
    }

    @SuppressLint("NewApi")
    private void animateShareTopOut() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            shareTopButton.setVisibility(View.GONE);
        } else {

            PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY",
                    new float[]{1.0f, 0});
            PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX",
                    new float[]{1.0f, 0});
            shareTopButton.setPivotX(ThemeUtils.dipToPx(sharePivotX));
            shareTopButton.setPivotY(0);
            shareTopButton.invalidate();
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shareTopButton, scaleXAnim, scaleYAnim);
            animator.setDuration(350);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new ShareTopOutListener(this));
            animator.start();
        }
    }

    @SuppressLint("NewApi")
    private void animateShareBottomOut() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            shareBottomButton.setVisibility(View.GONE);
        } else {
            PropertyValuesHolder alphaAnim = PropertyValuesHolder.ofFloat("alpha",
                    new float[]{1f, 0f});
            PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX",
                    new float[]{1.0f, 0f});
            PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY",
                    new float[]{1.0f, 0f});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shareBottomButton,
                    alphaAnim, scaleXAnim, scaleYAnim);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new ShareBottomOutListener(this));
            animator.setDuration(500).start();
        }
    }

    /**
     * onActivityResult receives the request code back. The slide transition plays as the login
     * screen opens.
     */
    final void openLoginForResult(int requestCode) {
        startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCommentAdded(ReviewInfo entity) {
        if (entity == null) {
            return;
        }
        CommentInfo commentInfo = entity.getCommentInfo();
        TopNewsInfo topNewsInfo = entity.getTopNewsInfo();
        if (commentInfo != null) {
            sofaContainer.setVisibility(View.GONE);
            commentCount++;
            floatingActionLayout.setCommentNum("" + commentCount);
            commentAdapter.addComment(commentInfo, topNewsInfo);
            this.reviewListView.insertNotifyDataSetChanged(commentAdapter);
            scrollView.scrollTo(0, getContentHeight());
        }
    }

    @Override
    public void onCommentSubmitted(ReviewInfo entity, String msg) {
        commentCount++;
        floatingActionLayout.setCommentNum("" + commentCount);
    }

    @Override
    public void hideLoadingAds() {

    }

    @Override
    public void refreshNightViews() {
        if(topNewsAdapter != null){
            topNewsAdapter.notifyDataSetChanged();
            topNewsListView.updateNightView();
        }
        if(commentAdapter != null){
            commentAdapter.notifyDataSetChanged();
            reviewListView.updateNightView();
        }
    }

    @Override
    public void onMoreReviewsLoaded(ReviewInfo entity) {
        pullRefreshView.onFooterRefreshComplete(true);
        commentAdapter.addReviews(entity);
        reviewListView.notifyDataSetChanged(commentAdapter);
    }

    @Override
    public void onLoadMoreDone() {
        pullRefreshView.onFooterRefreshComplete(true);
    }

    @Override
    public void onLoadMoreRetry() {
        scheduleRefresh();
    }

    @Override
    public void showCommentCount() {
        floatingActionLayout.setVisibility(View.VISIBLE);
        floatingActionLayout.setCommentNum("" + commentCount);
    }

    //顶部广告图片
    @Override
    public void showTopAd(final NewsEntity newsEntity) {

        // Each call builds a new AdView and adds it to the container, replacing the topAdView
        // reference. Any exception is printed, and the top gap, made visible first, stays shown.
        try {

            topGap.setVisibility(View.VISIBLE);
            topAdView = new AdView(this);
            topAdView.fillAd(newsEntity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nativeAdTopContent.addView(topAdView, params);
            topAdView.setOnClickListener(new AdClickListener(newsEntity));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An inner class, so it can reach the activity's presenter. Each instance holds the entity its
     * ad was filled from and passes it back on click.
     */
    class AdClickListener implements View.OnClickListener{

        private NewsEntity entity;

        public AdClickListener(NewsEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            presenter.onAdClick(entity);
        }
    }

    //底部广告
    @Override
    public void showBottomAd(final NewsEntity newsEntity) {
        // Works like showTopAd, but without a separate gap view. The new view replaces
        // bottomAdView, and exceptions are printed and swallowed.
        try {

            bottomAdView = new AdView(this);
            bottomAdView.fillAd(newsEntity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nativeAdBottomContent.addView(bottomAdView, params);
            bottomAdView.setOnClickListener(new AdClickListener(newsEntity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
