/*
 * Shows one video news item: the video plays in a player view taken from ChannelLoader, and below
 * it sit a related-video list, a paged comment list and a floating bar for comment, share and
 * favorite actions. onCreate reads the TopNewsInfo extra, which also starts the review and
 * related-news requests, then builds the views, creates VideoDetailPresenter, reports the page
 * view and starts ReviewLoader. The presenters and notifications call back into the
 * ReviewCallback, ShareView and AdsView methods, which share commentCount and banFlag to label the
 * comment button and gate commenting. Lifecycle and orientation callbacks move the player between
 * the small and full-screen containers and pause, resume or restart it.
 */
package com.oa.eastfirst.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.customshare.CustomShareByDialogForNews;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.activity.presenter.VideoDetailPresenter;
import com.oa.eastfirst.activity.presenter.ReviewPresenter;
import com.oa.eastfirst.activity.view.AdsView;
import com.oa.eastfirst.activity.view.ReviewCallback;
import com.oa.eastfirst.activity.view.ShareView;
import com.oa.eastfirst.adapter.VideoListAdapter;
import com.oa.eastfirst.adapter.comment.CommentAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.dialog.CommentDialog;
import com.oa.eastfirst.dialog.MobileNetworkDialog;
import com.oa.eastfirst.dialog.PromptDialog;
import com.oa.eastfirst.dialog.ShareDialog;
import com.oa.eastfirst.domain.CommentInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.manager.ChannelLoader;
import com.oa.eastfirst.manager.PlayStatsReporter;
import com.oa.eastfirst.manager.ReviewLoader;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.oa.eastfirst.loader.PageStatsReporter;
import com.oa.eastfirst.request.ReviewRequester;
import com.oa.eastfirst.ui.widget.MToast;
import com.oa.eastfirst.ui.widget.OtherListView;
import com.oa.eastfirst.ui.widget.PullToRefreshView;
import com.oa.eastfirst.ui.widget.floatingactionbutton.FloatingActionLayout;
import com.oa.eastfirst.ui.widget.ijkplayer.VideoPlayView;
import com.oa.eastfirst.util.ThemeUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.oa.eastfirst.view.OnClickListener;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.net.NetworkUtils;
import com.cyralin.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity implements all three view interfaces, so it is passed as every view argument of
 * VideoDetailPresenter and as the callback of ReviewPresenter.
 */
public class VideoDetailActivity extends
        BaseXINActivity implements ReviewCallback, ShareView, AdsView {

    /**
     * The player is obtained from ChannelLoader, not inflated here. The activity re-parents it
     * into its own containers and stops and releases it in onDestroy.
     */
    VideoPlayView videoPlayView;
    FloatingActionLayout floatingActionLayout;
    MobileNetworkDialog mobileNetworkDialog;
    CommentDialog commentInputDialog;

    private View statusBarView;
    private ShareDialog shareDialog;
    private CustomShareByDialogForNews newsShareDialog;
    private PromptDialog tipDialog;
    private View hotTagView;

    CommentAdapter commentAdapter;
    VideoListAdapter videoAdapter;

    VideoDetailPresenter detailPresenter;
    private ReviewLoader reviewLoader;
    ReviewPresenter reviewPresenter;
    private PageStatsReporter statsReporter;

    private List<CommentInfo> commentList;
    List<NewsEntity> videoNewsList;
    /**
     * Set from the total on the first review page, then raised by one for each comment added or
     * submitted here. It is the number shown on the floating comment button.
     */
    private int commentCount;
    /**
     * Taken from the review page's ban value. Any value above zero makes onCommentClick show a
     * toast instead of opening the comment dialog.
     */
    private int banFlag;

    TopNewsInfo topNewsInfo;

    /**
     * Holds the URL the page opened with. notifyCommentCount only broadcasts while url still
     * equals it.
     */
    private String firstUrl;
    String url;
    String videoLink;
    String topic;
    String source;
    String newsType;
    ScrollView scrollView;
    String date;
    String thumbUrl;
    /**
     * Both position and newsIndex come from the same "index" extra. position is sent with the
     * comment-count notification, and newsIndex goes to reviews, playback and stats.
     */
    private String position;
    String newsIndex;

    private PullToRefreshView pullRefreshView;
    private OtherListView videoListView;

    OtherListView reviewListView;

    FrameLayout smallContainer;
    private FrameLayout fullContainer;
    private LinearLayout mainLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout videoPlayerLayout;

    LinearLayout titleLayout;
    LinearLayout videoLayout;
    LinearLayout sofaLayout;
    private LinearLayout reviewContent;
    private LinearLayout hotTitleContent;
    private LinearLayout reviewTitleContent;

    TextView titleView;
    TextView sourceView;
    TextView dateView;
    private TextView reviewNewsView;
    private TextView hotNewsView;

    private ImageView backImage;
    private ImageView sofaImage;
    ImageView thumbImage;
    ImageView playImage;
    private TextView sofaText;
    private View reviewTagView;
    private View reviewGapView;
    private View gapView;

    /**
     * Set in a portrait onPause when the player was playing. It lets onResume resume only a video
     * that was actually running.
     */
    private boolean pausedWhilePlaying;
    /**
     * Set by a landscape onPause, where the player is stopped and released. onResume then starts
     * playback from scratch instead of resuming.
     */
    private boolean needRestartPlay;
    /**
     * Read from the "restart" extra. Only when it is true does initViews either autoplay or show
     * the thumbnail with a play button.
     */
    private boolean isRestart;

    public VideoDetailActivity() {
        commentList = new ArrayList<>();
        videoNewsList = new ArrayList<>();
        commentCount = 0;
        banFlag = 0;
        pausedWhilePlaying = false;
        needRestartPlay = false;
        isRestart = false;
    }

    private OnClickListener commentClickListener = new CommentClickListener(this);
    private View.OnClickListener clickListener = new ClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private FloatingActionLayout.ButtonClickListener fabClickListener = new FabClickListener(this);

    private PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new FooterRefreshListener(this);

    private ShareDialog.ShareDialogListener shareListener = new ShareListener(this);

    /**
     * The order matters. readIntentData must run before initViews, which writes topic, source and
     * date into the text views and reads thumbUrl and isRestart. statsReporter must exist before
     * reportPageView uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail);
        setNeedBackGesture(true);

        // On KitKat and later the status bar is translucent. applyStatusBarColor then colors a
        // placeholder view of status-bar height to fill that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ThemeUtils.setTranslucentStatus(this);
        }

        readIntentData();

        initViews();

        detailPresenter = new VideoDetailPresenter(this, this, this, this);
        detailPresenter.setTopNewsInfo(topNewsInfo);

        reviewLoader = ReviewLoader.getInstance();

        statsReporter = new PageStatsReporter(this);

        reportPageView();

        refreshData();
    }

    /**
     * Without an intent or extras it returns at once and leaves every news field null. With a news
     * item it also starts the review and related-news loading, before any view has been built.
     */
    private void readIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            topNewsInfo = (TopNewsInfo) extras.getSerializable("topNewsInfo");
            position = extras.getString("index");
            newsIndex = extras.getString("index");
            isRestart = extras.getBoolean("restart");
        } else {
            return;
        }

        if (topNewsInfo != null) {
            url = topNewsInfo.getUrl();
            firstUrl = topNewsInfo.getUrl();
            videoLink = topNewsInfo.getVideo_link();
            topic = topNewsInfo.getTopic();
            source = topNewsInfo.getSource();
            date = topNewsInfo.getDate();
            newsType = topNewsInfo.getType();
            // Only the first lbimg entry becomes the thumbnail. An empty or null list leaves
            // thumbUrl null.
            if (topNewsInfo.getLbimg() != null && topNewsInfo.getLbimg().size() > 0) {
                thumbUrl = topNewsInfo.getLbimg().get(0).getSrc();
            }
            loadReviews(newsIndex);
        }
    }

    private void initViews() {
        statusBarView = findViewById(R.id.status_bar);
        // The placeholder is sized to the full screen width and to the status bar height, so it
        // covers exactly the translucent bar.
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        statusBarParams.width = ScreenUtils.getScreenWidth(this);
        statusBarParams.height = ScreenUtils.getStatusBarHeight(this);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(clickListener);
        thumbImage = (ImageView) findViewById(R.id.iv_video_thumb);
        thumbImage.setOnClickListener(clickListener);
        playImage = (ImageView) findViewById(R.id.iv_video_play);
        playImage.setOnClickListener(clickListener);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        videoLayout = (LinearLayout) findViewById(R.id.layout_video);
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        titleView = (TextView) findViewById(R.id.tv_video_title);
        titleView.setText(topic);
        sourceView = (TextView) findViewById(R.id.tv_video_source);
        sourceView.setText(source);
        dateView = (TextView) findViewById(R.id.tv_video_date);
        dateView.setText(date);

        // player area is full screen width with a 16:9 ratio
        videoPlayerLayout = (RelativeLayout) findViewById(R.id.layout_video_player);
        ViewGroup.LayoutParams playerParams = videoPlayerLayout.getLayoutParams();
        playerParams.width = ScreenUtils.getScreenWidth(this);
        // Integer arithmetic. On a 1080-pixel-wide screen the height is 1080 * 9 / 16 = 607, with
        // the half pixel dropped.
        playerParams.height = playerParams.width * 9 / 16;

        fullContainer = (FrameLayout) findViewById(R.id.layout_video_full_container);
        smallContainer = (FrameLayout) findViewById(R.id.layout_video_small_container);

        // A view can have only one parent, so the player is detached from any layout that still
        // holds it before it is added here. removeAllViews clears every child of that old parent,
        // not just the player.
        videoPlayView = ChannelLoader.getInstance(this).getVideoPlayView();

        videoPlayView.setLocalActivityContext(this);
        // The title stays empty in portrait. onConfigurationChanged shows the topic only in
        // landscape.
        videoPlayView.setVideoTitle("");
        ViewGroup parent = (ViewGroup) videoPlayView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        smallContainer.removeAllViews();
        smallContainer.addView(videoPlayView);

        // With the restart flag, ChannelLoader decides between starting playback at once and
        // showing the thumbnail with a play button that waits for a tap.
        if(isRestart){
            if(ChannelLoader.getInstance(this).shouldAutoPlay()){
                startPlayback();
            }else{
                ImageLoader.loadImage(this, thumbImage, thumbUrl);
                playImage.setVisibility(View.VISIBLE);
                thumbImage.setVisibility(View.VISIBLE);
            }
        }

        videoListView = (OtherListView) findViewById(R.id.video_listView);
        videoListView.setOnItemClickListener(itemClickListener);
        // Both adapters are built over the activity's own list fields, videoNewsList and
        // commentList.
        videoAdapter = new VideoListAdapter(this, videoNewsList, R.layout.item_newsdetail_video_expand);
        videoListView.setAdapter(videoAdapter);

        gapView = findViewById(R.id.gap);
        hotTagView = findViewById(R.id.hottag);
        hotNewsView = (TextView) findViewById(R.id.tv_hotnews);
        hotTitleContent = (LinearLayout) findViewById(R.id.hotTitleContent);

        reviewListView = (OtherListView) findViewById(R.id.reviewlistView);
        commentAdapter = new CommentAdapter(this, commentList, R.layout.item_newsdetail_comment);
        commentAdapter.setClickListener(commentClickListener);
        reviewListView.setAdapter(commentAdapter);

        reviewGapView = findViewById(R.id.reviewGap);
        reviewTagView = findViewById(R.id.reviewtag);
        reviewNewsView = (TextView) findViewById(R.id.tv_reviewnews);
        reviewTitleContent = (LinearLayout) findViewById(R.id.reviewTitleContent);
        reviewContent = (LinearLayout) findViewById(R.id.reviewContent);

        sofaLayout = (LinearLayout) findViewById(R.id.content_sofa);
        sofaImage = (ImageView) findViewById(R.id.iv_sofa);
        sofaText = (TextView) findViewById(R.id.tv_sofa);

        floatingActionLayout = (FloatingActionLayout) findViewById(R.id.fab);
        floatingActionLayout.setOnClickListener(clickListener);
        floatingActionLayout.setOnButtonClickListener(fabClickListener);
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        pullRefreshView.setOnFooterRefreshListener(footerRefreshListener);

        // The theme is read from BaseApplication.isNightMode once, at creation. Both branches
        // recolor the same views and then hand off to applyStatusBarColor.
        applyNightTheme();
    }

    private void applyNightTheme() {
        if (BaseApplication.isNightMode) {
            titleView.setTextColor(ThemeUtils.getColor(R.color.ranks_top_button_text_unselected_night));
            sourceView.setTextColor(ThemeUtils.getColor(R.color.night_source));
            dateView.setTextColor(ThemeUtils.getColor(R.color.night_source));
            titleLayout.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            gapView.setBackgroundColor(ThemeUtils.getColor(R.color.night_line));
            hotTagView.setBackgroundColor(ThemeUtils.getColor(R.color.blue_night));
            videoLayout.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            hotTitleContent.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            hotNewsView.setTextColor(ThemeUtils.getColor(R.color.ranks_top_button_text_unselected_night));
            reviewGapView.setBackgroundColor(ThemeUtils.getColor(R.color.night_line));
            reviewTagView.setBackgroundColor(ThemeUtils.getColor(R.color.blue_night));
            reviewContent.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            reviewTitleContent.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            reviewNewsView.setTextColor(ThemeUtils.getColor(R.color.ranks_top_button_text_unselected_night));
            rootLayout.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            sofaImage.setImageResource(R.drawable.review_take_the_sofa_night);
            sofaText.setTextColor(getResources().getColor(R.color.night_tv_topic));
        } else {
            titleView.setTextColor(ThemeUtils.getColor(R.color.black));
            sourceView.setTextColor(ThemeUtils.getColor(R.color.day_source));
            dateView.setTextColor(ThemeUtils.getColor(R.color.day_source));
            titleLayout.setBackgroundColor(ThemeUtils.getColor(R.color.bg_news));
            gapView.setBackgroundColor(ThemeUtils.getColor(R.color.day_line));
            hotTagView.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_day));
            hotNewsView.setTextColor(ThemeUtils.getColor(R.color.black));
            videoLayout.setBackgroundColor(ThemeUtils.getColor(R.color.bg_news));
            hotTitleContent.setBackgroundColor(ThemeUtils.getColor(R.color.bg_news));
            reviewGapView.setBackgroundColor(ThemeUtils.getColor(R.color.day_line));
            reviewTagView.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_day));
            reviewNewsView.setTextColor(ThemeUtils.getColor(R.color.black));
            reviewContent.setBackgroundColor(ThemeUtils.getColor(R.color.bg_news));
            reviewTitleContent.setBackgroundColor(ThemeUtils.getColor(R.color.bg_news));
            rootLayout.setBackgroundColor(ThemeUtils.getColor(R.color.bg_news));
            sofaImage.setImageResource(R.drawable.review_take_the_sofa);
            sofaText.setTextColor(ThemeUtils.getColor(R.color.color_7));
        }
        applyStatusBarColor();
    }

    /**
     * Below KitKat the status bar is not translucent, so the placeholder is hidden. Otherwise it
     * is shown in the night or black color.
     */
    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (BaseApplication.isNightMode) {
                statusBarView.setBackgroundColor(ThemeUtils.getColor(R.color.main_red_night));
            } else {
                statusBarView.setBackgroundColor(ThemeUtils.getColor(android.R.color.black));
            }
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call also fires the related-news request and replaces reviewPresenter. update relies on
     * that presenter through belongsToNews, so this must have run before comment notifications
     * arrive.
     */
    final void loadReviews(String newsIndex) {
        loadRelatedNews();
        reviewPresenter = new ReviewPresenter(this, this, topNewsInfo, newsIndex, "video");
        reviewPresenter.loadReviews();
    }

    private void loadRelatedNews() {
        // The related-news result goes to ReviewRequestCallback, which holds this activity.
        new ReviewRequester().request(newsType, url, new ReviewRequestCallback(this));
    }

    /**
     * Builds a NewsEntity from topNewsInfo with an empty topic and hands it to the player. The
     * same entity feeds the play-stats report, with its duration converted to a string and tagged
     * "detailpg" like the start call.
     */
    final void startPlayback() {
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setVideo_link(topNewsInfo.getVideo_link());
        newsEntity.setTopic("");
        newsEntity.setType(topNewsInfo.getType());
        newsEntity.setVideoalltime(topNewsInfo.getVideoalltime());
        newsEntity.setLbimg(topNewsInfo.getLbimg());
        videoPlayView.start(newsEntity, newsIndex, "detailpg");

        PlayStatsReporter.getInstance(this).report(newsEntity.getType(),null, newsEntity.getVideo_link(),
                newsEntity.getVideoalltime() + "","0","0","play","detailpg");
    }

    private void notifyCommentCount() {

        // Posts code -8 through NotifyCenter with the new count and the list position, but only
        // while the page still shows the item it opened with.
        if (firstUrl.equals(url)) {
            NotifyMsgEntity notifyMsgEntity = new NotifyMsgEntity();
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setComment_count(commentCount);
            newsEntity.setPosition(position);
            notifyMsgEntity.setCode(-8);
            notifyMsgEntity.setData(newsEntity);
            NotifyCenter.getInstance().post(notifyMsgEntity);
        }
    }

    /**
     * A ban comes first and stops everything with a toast. A logged-in user gets the dialog
     * directly. Otherwise LoginActivity opens with request code 2, and onActivityResult opens the
     * dialog if login succeeded.
     */
    final void onCommentClick() {
        if (banFlag > 0) {
            MToast.showToast(this, R.string.article_cant_review, Toast.LENGTH_SHORT);
        } else {
            if (AccountManager.getInstance(this).isLogin()){
                showCommentDialog();
            }else{
                startActivityForResult(new Intent(this, LoginActivity.class), 2);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    private void showCommentDialog() {
        // A new dialog is built on every call, with CommentSubmitListener handling the submission.
        commentInputDialog = new CommentDialog(this, R.style.comment_dialog);
        commentInputDialog.setCommentListener(new CommentSubmitListener(this));
        commentInputDialog.show();
        // getWindow is used after show, and the keyboard is forced visible so the user can type at
        // once.
        commentInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * A null result changes nothing. An empty comment list shows the sofa placeholder. A non-empty
     * endkey turns on load-more; the last page turns it off in onMoreReviewsLoaded.
     */
    @Override
    public void onReviewLoaded(ReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            // The count and ban flag are overwritten with the server totals each time a page
            // arrives. Comments counted locally before this are replaced.
            commentCount = reviewInfo.getTotalrev();
            banFlag = reviewInfo.getIsban();
            floatingActionLayout.setCommentNum(commentCount + "");

            // 评论列表-普通评论
            List<CommentInfo> commentList = reviewInfo.getCommentList();
            if (commentList == null || commentList.size() == 0) {
                sofaLayout.setVisibility(View.VISIBLE);
            } else {
                String endkey = reviewInfo.getEndkey();
                // A non-empty end key means further pages exist. An empty key leaves the has-more
                // setting as it already was.
                if (!TextUtils.isEmpty(endkey)) {
                    pullRefreshView.setHasMore(true);
                }
                sofaLayout.setVisibility(View.GONE);
                commentAdapter.addReviews(reviewInfo);
            }
        }
    }

    @Override
    public void onCommentAdded(ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            return;
        }

        CommentInfo commentInfo = reviewInfo.getCommentInfo();
        TopNewsInfo topNewsInfo = reviewInfo.getTopNewsInfo();
        if (commentInfo != null) {
            sofaLayout.setVisibility(View.GONE);
            commentCount++;
            floatingActionLayout.setCommentNum(commentCount + "");
            notifyCommentCount();
            commentAdapter.addComment(commentInfo, topNewsInfo);
            // Scrolls to just below the title and video blocks, so the comment section sits at the
            // top. For example, heights of 300 and 800 scroll to y = 1100.
            scrollView.scrollTo(0, titleLayout.getHeight() + videoLayout.getHeight());
        }
    }

    @Override
    public void onCommentSubmitted(ReviewInfo reviewInfo, String comment) {
        commentCount++;
        floatingActionLayout.setCommentNum(commentCount + "");
        notifyCommentCount();
    }

    @Override
    public void onReviewEmpty() {

    }

    /**
     * The footer refresh is closed before the new page is appended, and a page with no end key
     * hides it. A null reviewInfo is passed to the adapter unchanged.
     */
    @Override
    public void onMoreReviewsLoaded(ReviewInfo reviewInfo) {
        String endkey = null;
        if (reviewInfo != null) {
            endkey = reviewInfo.getEndkey();
        }
        pullRefreshView.onFooterRefreshComplete(true);
        if (TextUtils.isEmpty(endkey)) {
            pullRefreshView.setHasMore(false);
        }
        commentAdapter.addReviews(reviewInfo);
    }

    @Override
    public void onLoadMoreDone() {
        // Closes the footer spinner without touching the has-more setting.
        pullRefreshView.onFooterRefreshComplete(true);
    }

    @Override
    public void showFavoriteIcon() {
        floatingActionLayout.changeSaveBtnImage(true);
    }

    @Override
    public void hideFavoriteIcon() {
        floatingActionLayout.changeSaveBtnImage(false);
    }

    @Override
    public void showTipDialog() {
        // The prompt dialog is built once and reused for later calls.
        if (tipDialog == null) {
            tipDialog = new PromptDialog.PromptDialogBuilder(this)
                    .build();
        }
        tipDialog.show();
    }

    @Override
    public void onPageChanged(int page) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onNetworkChanged() {

    }

    @Override
    public void showFloatingButton() {
        floatingActionLayout.setVisibility(View.VISIBLE);
        // Showing the button also rewrites its label from the current commentCount.
        floatingActionLayout.setCommentNum(commentCount + "");
    }

    @Override
    public void showShareMenu() {
        // Built once with shareListener attached, then reused.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setListener(shareListener);
        }
        shareDialog.show();
    }

    @Override
    public void shareNews(String title, String desc, String shareText, String shareImageUrl, String shareUrl, String newsType, String logShareUrl) {
        // Unlike the share menu, a new share dialog is built for every call.
        newsShareDialog = new CustomShareByDialogForNews(this, "5");
        newsShareDialog.setTitle(title);
        newsShareDialog.setSubTitle(desc);
        newsShareDialog.setText(shareText);
        newsShareDialog.setImageUrl(shareImageUrl);
        newsShareDialog.setDefaultShareType();
        newsShareDialog.setUrl(shareUrl);
        newsShareDialog.setFrom(0);
        newsShareDialog.setNewsType(newsType);
        newsShareDialog.setLogShareUrl(logShareUrl);
        newsShareDialog.showShareDialog();
    }

    /**
     * The loader is stopped before it starts, so a running load restarts with the current url and
     * newsType.
     */
    final void refreshData() {
        reviewLoader.stop();
        reviewLoader.start(url, newsType);
    }

    final void reportPageView() {
        // The news type is passed twice, and the hot-news value is sent as a string.
        statsReporter.reportView(this, topNewsInfo.getType(), url, topNewsInfo.getType(),
                newsIndex, topNewsInfo.getHotnews() + "", topNewsInfo.getRecommendtype(),"");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with stop in onPause, so the loader runs only while the page is in the
        // foreground.
        reviewLoader.start(url, newsType);

        // A restart takes precedence, because a player released in a landscape pause can only be
        // started again, not resumed.
        if (needRestartPlay) {
            if (videoPlayView != null) {
                startPlayback();
            }
        } else {
            if (videoPlayView != null) {
                if (pausedWhilePlaying) {
                    videoPlayView.onResume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        reviewLoader.stop();
        // In landscape the player is stopped, released and forced back to portrait.
        // needRestartPlay is set even if nothing was playing, so the next onResume starts playback
        // either way.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (videoPlayView != null && videoPlayView.isPlay()) {
                videoPlayView.stop();
                videoPlayView.release();
            }
            needRestartPlay = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // In portrait the player is only paused, and the flag records whether it was running
            // so onResume can resume it.
            if (videoPlayView != null && videoPlayView.isPlay()) {
                videoPlayView.onPause();
                pausedWhilePlaying = true;
            } else {
                pausedWhilePlaying = false;
            }
            needRestartPlay = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player's link to this activity is cleared and the player is detached before it is
        // stopped and released.
        if (videoPlayView != null) {
            videoPlayView.releaseLocalActivityContext();
            ViewGroup parent = (ViewGroup) videoPlayView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            videoPlayView.stop();
            videoPlayView.release();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isDefault = true;
        // Back in landscape only rotates to portrait and reports the key as handled, so the page
        // stays open. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isDefault = super.onKeyUp(keyCode, event);
        }
        return isDefault;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != videoPlayView) {
            videoPlayView.onChanged(newConfig);
            // In portrait the page content is shown again and the player returns to the small
            // container with no title. In landscape the content is hidden and the player fills the
            // full-screen container with the topic as its title.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoPlayView.setVideoTitle("");
                mainLayout.setVisibility(View.VISIBLE);
                fullContainer.removeAllViews();
                smallContainer.removeAllViews();
                smallContainer.addView(videoPlayView);
            } else {
                videoPlayView.setVideoTitle(topic);
                mainLayout.setVisibility(View.GONE);
                // The player's current parent is cleared before adding, because addView fails on a
                // view that already has a parent.
                ViewGroup parent = (ViewGroup) videoPlayView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                fullContainer.removeAllViews();
                fullContainer.addView(videoPlayView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 2 matches the login request from onCommentClick. The dialog opens only if the
            // user is now logged in, whatever resultCode says.
            case 2:
                if (AccountManager.getInstance(this).isLogin()) {
                    showCommentDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void update(NotifyMsgEntity msg) {
        // Codes -11 and -12 are filtered by reviewPresenter.belongsToNews, so notifications for
        // other items are ignored. -11 adds a row and raises the count, while -12 only raises the
        // count. -7 leads to the mobile-network check.
        switch (msg.getCode()) {
            case -11: {
                ReviewInfo reviewInfo = (ReviewInfo) msg.getData();
                if (reviewPresenter.belongsToNews(reviewInfo)) {
                    onCommentAdded(reviewInfo);
                }
            }
            break;
            case -12: {
                ReviewInfo reviewInfo = (ReviewInfo) msg.getData();
                if (reviewPresenter.belongsToNews(reviewInfo)) {
                    onCommentSubmitted(reviewInfo, "");
                }
            }
            break;
            case -7:
                showMobileWarning(this);
                break;
            case 17:
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while the player is playing. The dialog is built once and cannot be dismissed by
     * touch or back, so one of its two buttons, handled by MobileNetworkListener, decides what
     * happens next.
     */
    private void showMobileWarning(Context context) {
        // network type 2: pause playback and ask before continuing
        if (NetworkUtils.getNetworkType(context) == 2 && videoPlayView.isPlay()) {
            videoPlayView.onPause();
            if (mobileNetworkDialog == null) {
                mobileNetworkDialog = new MobileNetworkDialog(context, R.style.WeslyDialog);
                mobileNetworkDialog.setCanceledOnTouchOutside(false);
                mobileNetworkDialog.setCancelable(false);
                mobileNetworkDialog.setPositiveText(ThemeUtils.getString(R.string.start_play));
                mobileNetworkDialog.setNegativeText(ThemeUtils.getString(R.string.stop_play));
                mobileNetworkDialog.setMessage(ThemeUtils.getString(R.string.in_mobile));
                mobileNetworkDialog.setOnButtonClickListener(new MobileNetworkListener(this));
            }
            mobileNetworkDialog.show();
        }
    }

}
