/*
 * Presenter for a news detail screen that shows one article either as locally built HTML or as a
 * web page inside a CurlWebView. initialize reads the launching intent, and loadNewsData derives
 * the URLs, the news id and the native-or-web decision. It then attaches the web view clients, a
 * JavaScript bridge named "NewsDetail" and a message handler. loadContent picks one of several
 * load modes, and resumeLoad finishes the native extras once loading ends. Injected page scripts
 * call back through the bridge, which mostly posts messages to the handler. The "from" source
 * string steers most branches: ad and login sources skip history, stats and native rendering.
 */
package com.oa.eastfirst.activity.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.account.manager.AccountReporter;
import com.oa.eastfirst.account.request.AccountRequest;
import com.oa.eastfirst.account.request.callback.AccountListener;
import com.oa.eastfirst.activity.MainActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailImageGalleryActivity;
import com.oa.eastfirst.activity.WelcomeActivity;
import com.oa.eastfirst.activity.view.AdsView;
import com.oa.eastfirst.activity.view.NewsDetailView;
import com.oa.eastfirst.activity.view.ReviewView;
import com.oa.eastfirst.activity.view.ShareView;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.config.AppConstants;
import com.oa.eastfirst.domain.CommentInfo;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.loader.ActionHelper;
import com.oa.eastfirst.loader.CacheLoader;
import com.oa.eastfirst.loader.ContentLoader;
import com.oa.eastfirst.loader.ListLoader;
import com.oa.eastfirst.loader.PageStatsReporter;
import com.oa.eastfirst.manager.ReviewLoader;
import com.oa.eastfirst.manager.TaskExecutor;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.oa.eastfirst.ui.widget.MToast;
import com.oa.eastfirst.ui.widget.webview.CurlWebView;
import com.oa.eastfirst.util.AccountUtil;
import com.oa.eastfirst.util.CacheUtil;
import com.oa.eastfirst.util.ConnectUtil;
import com.oa.eastfirst.util.HtmlUtil;
import com.oa.eastfirst.util.NetUtil;
import com.oa.eastfirst.util.NewsNavigator;
import com.oa.eastfirst.util.SpUtil;
import com.oa.eastfirst.util.ThemeUtils;
import com.oa.eastfirst.util.UrlUtil;
import com.oa.eastfirst.util.helper.EventReporter;
import com.oa.eastfirst.util.helper.FavoriteHelper;
import com.oa.eastfirst.webpage.javascript.JavaScriptHelper;
import com.oa.eastfirst.webpage.javascript.JsInterface;
import com.cyralin.common.storage.OfflineFileUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds all per-article state; initialize must run with a non-null newsInfo before loadContent
 * does anything, because resolveLoadMode returns -1 until initialized is set.
 */
public class NewsDetailPresenter {
    private CurlWebView webView;
    Activity activity;
    private ActionHelper actionHelper;
    private AdLoader adLoader;
    private AccountListener commentCallback;
    String cacheKey;
    private CacheLoader cacheLoader;
    private ReviewLoader readTracker;
    private ListLoader listLoader;
    ContentLoader contentLoader;
    View contentView;
    String htmlContent;
    private String fullUrl;
    Dialog dialog;
    private Handler handler;
    private JavaScriptHelper jsHelper;
    private NewsDetialJavaScriptInterface jsInterface;
    private AccountListener listCallback;
    private NewsDetailView newsDetailView;
    String newsId;
    private String newsIndex;
    TopNewsInfo newsInfo;
    private AccountListener newsCallback;
    String newsType;
    private PageStatsReporter urlBuilder;
    private String thumbnailUrl;
    String topic;
    private String url;
    private String pageUrl;
    private ReviewPresenter reviewHelper;
    private StatHelper statHelper;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private View.OnLongClickListener longClickListener;
    /**
     * Filled from HtmlUtil.parseImages in native mode, or from the page script through
     * parseImageInfo in web mode, and handed to the gallery screen as its image list.
     */
    List<Image> imageList = new ArrayList();
    int imageIndex = 0;
    /**
     * Set only at the very end of initialize, so a missing topNewsInfo extra leaves the presenter
     * permanently in the "nothing to load" state.
     */
    private boolean initialized = false;
    /**
     * While true, loadContent returns at once; resumeLoad clears it and runs the post-load work.
     */
    boolean loading = false;
    boolean imagesLoaded = false;
    boolean hasTopic = false;
    private boolean favorited = false;
    boolean nightMode = false;
    private boolean shareShown = false;
    boolean shareTipEnabled = false;
    boolean pageVisible = false;
    /**
     * Decided by checkNativeMode in loadNewsData; cleared when a web page load or a failed cached
     * load falls back to the web, which also switches off the native-only hooks below.
     */
    boolean nativeMode = false;
    boolean pendingLoad = false;
    private String fromSource;
    ReviewView view;
    private ShareView shareView;
    List<TopNewsInfo> topNewsList;
    List<String> newsIdList;

    /**
     * Only wires collaborators here; the web view, JS bridge and handler are not attached until
     * initialize.
     */
    public NewsDetailPresenter(Activity activity, ReviewView reviewView, AdsView adsView, ShareView shareView, NewsDetailView newsDetailView) {
        this.longClickListener = new LongClickListener(this);
        this.webViewClient = new DetailWebViewClient(this);
        this.webChromeClient = new DetailChromeClient(this);
        this.activity = activity;
        this.newsCallback = new NewsCallback(this, this.activity, null);
        this.listCallback = new ListCallback(this, this.activity, null);
        this.commentCallback = new CommentCallback(this, this.activity, null);
        this.view = reviewView;
        this.newsDetailView = newsDetailView;
        this.shareView = shareView;
        this.adLoader = new AdLoader(activity, adsView);
        this.urlBuilder = new PageStatsReporter(activity);
        this.cacheLoader = new CacheLoader();
        this.actionHelper = new ActionHelper();
        this.listLoader = new ListLoader();
        this.topNewsList = new ArrayList();
        this.newsIdList = new ArrayList();
    }

    /**
     * Does nothing unless both an intent and a web view exist, and does most of its work only when
     * the topNewsInfo extra is present.
     */
    public void initialize(CurlWebView curlWebView) {
        Intent intent = this.activity.getIntent();
        if (intent != null && curlWebView != null) {
            Bundle extras = intent.getExtras();
            this.newsInfo = (TopNewsInfo) extras.getSerializable("topNewsInfo");
            this.newsType = extras.getString("type");
            this.fromSource = extras.getString("from");
            this.newsIndex = extras.getString("index");
            if (this.newsInfo != null) {
                this.favorited = FavoriteHelper.getInstance().isFavorite(this.newsInfo);
                // Must run before the view choice below, because it sets nativeMode, and before
                // saveNewsId, which stores newsId.
                loadNewsData();
                if (this.nativeMode) {
                    this.view.showNativeWeb();
                    Log.e("tag", "web==native");
                } else {
                    this.view.showOriginalWeb();
                    Log.e("tag", "web==original");
                }
                saveNewsId();
                this.topic = this.newsInfo.getTopic();
                // A non-empty topic starts the background topic lookup and marks the article as
                // having a topic.
                if (!TextUtils.isEmpty(this.topic)) {
                    loadTopicInfo();
                    this.hasTopic = true;
                }
                this.webView = curlWebView;
                this.webView.defaultSettings();
                this.webView.setWebViewClient(this.webViewClient);
                this.webView.setWebChromeClient(this.webChromeClient);
                this.webView.setOnLongClickListener(this.longClickListener);
                applyTextSize();
                this.jsInterface = new NewsDetialJavaScriptInterface();
                // The bridge name must match the window.NewsDetail calls in the injected scripts;
                // otherwise image and theme callbacks never arrive.
                this.jsHelper = new JavaScriptHelper(this.jsInterface, "NewsDetail");
                this.jsHelper.addJavascriptInterface(this.webView);
                // A screen opened for a login flow registers with false; every other source
                // registers with true.
                if (this.fromSource.equals("newsDetailLogin")) {
                    AccountUtil.register(this.activity, false);
                } else {
                    AccountUtil.register(this.activity, true);
                }
                // Created after the bridge is added, so a bridge call that arrives before this
                // line would find no handler.
                this.handler = new DetailHandler(this);
                if (BaseApplication.isNightMode) {
                    this.view.applyTheme(0);
                    // Both ad sources get the extra night shade toggled to match the theme; other
                    // sources leave it alone.
                    if (this.fromSource.equals("newsDetailAD") || this.fromSource.equals("from_ad")) {
                        this.view.showNightShade();
                    }
                } else {
                    this.view.applyTheme(1);
                    if (this.fromSource.equals("newsDetailAD") || this.fromSource.equals("from_ad")) {
                        this.view.hideNightShade();
                    }
                }
                this.view.updateTitleActions(this.newsInfo.getPreload());
                if (this.favorited) {
                    this.view.setFavoriteOn();
                }
                // Defaults to true on first use; showShareTip writes false, so the tip is shown
                // once per install.
                this.shareTipEnabled = SpUtil.getBoolean(this.activity, "needShowSharTip", true);
                this.initialized = true;
                // Built after loadNewsData has set newsId; reportStat, loadReviews and the comment
                // methods rely on these helpers.
                this.statHelper = new StatHelper(this.activity, this.newsDetailView, this.newsId, this.newsType);
                this.reviewHelper = new ReviewPresenter(this.activity, this.shareView, this.newsInfo, this.newsIndex, this.newsType);
                this.readTracker = ReviewLoader.getInstance();
            }
        }
    }

    /**
     * Order matters: newsId comes from url, fullUrl needs newsId and pageUrl, and checkNativeMode
     * classifies pageUrl, so these assignments cannot be reordered.
     */
    private void loadNewsData() {
        this.url = resolveUrl();
        this.newsId = UrlUtil.getNewsId(this.url);
        this.pageUrl = resolvePageUrl();
        this.fullUrl = buildFullUrl();
        this.thumbnailUrl = resolveThumbnail();
        this.nativeMode = checkNativeMode();
        this.contentLoader = new ContentLoader();
        // Theme code 0 is night and 1 is day, the same convention applyTheme uses.
        int theme = BaseApplication.isNightMode ? 0 : 1;
        this.cacheKey = this.cacheLoader.getCacheKey(this.activity, this.newsInfo);
        // htmlContent stays null when there is no cache key, which makes resolveLoadMode choose
        // the native news request (mode 1) instead of cached HTML.
        if (!TextUtils.isEmpty(this.cacheKey)) {
            this.htmlContent = this.contentLoader.buildHtml(this.activity, theme, this.cacheKey, this.newsIdList);
        }
        recordHistory();
    }

    public String getUrl() {
        return this.url;
    }

    private String resolveUrl() {
        return this.newsInfo != null ? this.newsInfo.getUrl() : "";
    }

    private String resolvePageUrl() {
        if (TextUtils.isEmpty(this.url)) {
            return "";
        }
        if (this.fromSource.equals("newsDetailAD") || this.fromSource.equals("newsDetailLogin") || this.fromSource.equals("from_ad") || this.fromSource.equals("SPECIAL")) {
            return this.url;
        }
        boolean withDevice = !this.url.contains("ime");
        this.urlBuilder = new PageStatsReporter(this.activity);
        return UrlUtil.appendParams(this.url, this.urlBuilder.buildParams(this.newsIndex, this.newsType, this.newsInfo, withDevice));
    }

    /**
     * Builds the share link: for a non-special id it is the id plus "?" and the share parameters,
     * so id "abc" becomes "abc?<params>". Otherwise the share link is pageUrl.
     */
    private String buildFullUrl() {
        return !UrlUtil.isSpecialUrl(this.activity, this.newsId) ? this.newsId + "?" + new PageStatsReporter(this.activity).buildShareParams(this.newsType) : this.pageUrl;
    }

    /**
     * Uses the first mini image as the share thumbnail; with no mini images the result is an empty
     * string, and parseImageInfo may later replace it.
     */
    private String resolveThumbnail() {
        String thumbnail = "";
        if (this.newsInfo != null) {
            List<Image> miniimg = this.newsInfo.getMiniimg();
            if (miniimg != null && miniimg.size() > 0) {
                thumbnail = this.newsInfo.getMiniimg().get(0).getSrc();
            }
        }
        return thumbnail;
    }

    /**
     * Offline reading always renders natively, and ad or login sources never do. Otherwise, a
     * pageUrl whose class is not 0 renders natively when preload is 1 or 2. Preload 0, any other
     * preload value, or an unrecognised third-party URL (class 0) gives web mode.
     */
    private boolean checkNativeMode() {
        boolean isNative = false;
        if (this.newsInfo != null && !this.fromSource.equals("newsDetailAD") && !this.fromSource.equals("from_ad") && !this.fromSource.equals("newsDetailLogin")) {
            if (this.fromSource.equals("offLineRead")) {
                return true;
            }
            if (classifyUrl(this.pageUrl) != 0) {
                int preload = this.newsInfo.getPreload();
                if (preload == 0) {
                    return false;
                }
                if (preload == 1) {
                    return true;
                }
                if (preload == 2) {
                    return true;
                }
            }
        }
        return isNative;
    }

    /**
     * The last flag is false for ad and login sources, so those page views are recorded
     * differently from normal reads; nothing is recorded for an empty URL.
     */
    private void recordHistory() {
        PageStatsReporter pageStatsReporter = new PageStatsReporter(this.activity);
        if (!TextUtils.isEmpty(this.url)) {
            pageStatsReporter.recordRead(this.newsId, this.newsType, (this.fromSource.equals("newsDetailAD") || this.fromSource.equals("newsDetailLogin") || this.fromSource.equals("from_ad")) ? false : true);
        }
    }

    /**
     * Blanks the current document by running script through loadUrl rather than loading a new
     * page.
     */
    void clearContent(WebView webView) {
        webView.loadUrl("javascript:document.body.innerHTML=''");
    }

    /**
     * Matches the page title against the localized "cannot find" string or the English WebView
     * error title, case-insensitively, to detect an error page.
     */
    boolean isWebViewError(String title) {
        return this.activity.getResources().getString(R.string.can_not_find_webview).equals(title) || "Webpage not available".equalsIgnoreCase(title);
    }

    /**
     * True for a recognised URL that was not opened from an ad or login source.
     */
    final boolean isNormalPage() {
        return classifyUrl(this.pageUrl) != 0 && !this.fromSource.equals("newsDetailAD") && !this.fromSource.equals("newsDetailLogin") && !this.fromSource.equals("from_ad");
    }

    // Maps a url to a link kind: -1 empty, 1 non-http, 2 own news page, 3 third-party login,
    // 4 news feed, 5 image, 6 javascript, 7 sohu cookie sync, 0 anything else.
    final int classifyUrl(String url) {
        // An empty or null URL is class -1, which checkNativeMode and isNormalPage treat as
        // non-zero.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        // The feed prefix is tested before the scheme check, so feed links get their own class.
        if (url.startsWith("http://feed.news.example/")) {
            return 4;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return 1;
        }
        if (url.startsWith("http://m.news.example") || url.startsWith("http://staging.news.example/")) {
            return 2;
        }
        if (url.startsWith("http://changyan.sohu.com/api/oauth2/sso/sohu-cookie")) {
            return 7;
        }
        if (url.contains("changyan.sohu.com") || url.contains("plus.sohu.com") || url.contains("api.weibo.com") || url.contains("graph.qq.com/oauth") || url.contains("xui.ptlogin2.qq.com") || url.contains("graph.renren.com/oauth")) {
            return 3;
        }
        if (url.startsWith("javascript:")) {
            return 6;
        }
        return (url.endsWith(".jpeg") || url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")) ? 5 : 0;
    }

    /**
     * The index must line up with imageList positions; the click script numbers img elements in
     * document order to produce it.
     */
    void openImageGallery(int index) {
        Intent intent = new Intent(this.activity, NewsDetailImageGalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("imagelist", (Serializable)this.imageList);
        bundle.putString("url", this.url);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    /**
     * Prepares the share panel at most until prepare reports success, then reuses it. A type
     * containing "." is passed as null, so "a.b" becomes null while "society" is kept.
     */
    public void showShareDialog() {
        if (!this.shareShown) {
            String type = !TextUtils.isEmpty(this.newsType) && this.newsType.contains(".") ? null : this.newsType;
            this.shareShown = this.adLoader.prepare(this.activity.getResources().getString(R.string.app_name), this.topic, this.topic, this.thumbnailUrl, this.fullUrl, type, this.newsId);
        }
        this.adLoader.show();
    }

    public void retry() {
        this.view.showLoading();
    }

    /**
     * Refreshes the title actions once, the first time the page is visible while the tip flag is
     * still set.
     */
    public void onPageVisible() {
        if (this.shareTipEnabled && this.pageVisible) {
            this.view.updateTitleActions(this.newsInfo.getPreload());
            this.shareTipEnabled = false;
        }
    }

    /**
     * Persists the flag so the tip is not shown again, and posts message 2 to the handler five
     * seconds later; onDestroy removes it if the screen closes first.
     */
    final void showShareTip() {
        this.view.setShareButtonState(this.newsInfo.getPreload());
        SpUtil.putBoolean(this.activity, "needShowSharTip", false);
        this.handler.sendEmptyMessageDelayed(2, 5000L);
    }

    /**
     * The flag is flipped before the request so repeated taps alternate. FavoriteCallback action 0
     * means add and 1 means remove, and its onError restores the flag when the request fails.
     */
    public void toggleFavorite() {
        if (!ConnectUtil.isNetworkAvailable(ThemeUtils.getContext())) {
            ThemeUtils.showToast(ThemeUtils.getString(R.string.net_not_connect));
            return;
        }
        // Fills in the topic discovered for this screen before saving, if the stored item has
        // none.
        if (TextUtils.isEmpty(this.newsInfo.getTopic())) {
            this.newsInfo.setTopic(this.topic);
        }
        if (!this.favorited) {
            this.favorited = true;
            EventReporter.onEvent("3", null);
            FavoriteHelper.getInstance().addFavorite(this.newsInfo, new FavoriteCallback(this.activity, null, 0));
            return;
        }
        this.favorited = false;
        EventReporter.onEvent("4", null);
        FavoriteHelper.getInstance().removeFavorite(this.newsInfo, new FavoriteCallback(this.activity, null, 1));
    }

    /**
     * Maps the saved size to a zoom percentage scaled by ThemeUtils.getScale. For example, MEDIUM
     * with scale 1.5 gives (int)(90 × 1.5) = 135. Unrecognised sizes fall back to 95.
     */
    public void applyTextSize() {
        ThemeUtils.textSize = SpUtil.getInt(ThemeUtils.getContext(), "text_size", ThemeUtils.textSize);
        int textZoom = ThemeUtils.textSize == ThemeUtils.TEXT_SIZE_SMALL ? (int) (80.0f * ThemeUtils.getScale()) : ThemeUtils.textSize == ThemeUtils.TEXT_SIZE_MEDIUM ? (int) (90.0f * ThemeUtils.getScale()) : ThemeUtils.textSize == ThemeUtils.TEXT_SIZE_LARGE ? (int) (100.0f * ThemeUtils.getScale()) : ThemeUtils.textSize == ThemeUtils.TEXT_SIZE_XLARGE ? (int) (110.0f * ThemeUtils.getScale()) : (int) (95.0f * ThemeUtils.getScale());
        if (this.webView != null) {
            this.webView.setTextZoom(textZoom);
        }
        this.view.refreshNightViews();
    }

    public void doBack() {
        this.activity.finish();
    }

    /**
     * Dispatches on resolveLoadMode: -1 shows failure, 0 cached HTML, 1 native request, 2 web
     * page, 3 offline file, and 4 the related list.
     */
    public void loadContent() {
        if (this.loading) {
            return;
        }
        if (UrlUtil.isSpecialUrl(this.activity, "")) {
            Toast.makeText(this.activity, "" + this.newsInfo.getPreload(), Toast.LENGTH_LONG).show();
        }
        switch (resolveLoadMode()) {
            case -1:
                if (this.view != null) {
                    this.view.showLoadFailed();
                    return;
                }
                return;
            case 0:
                loadCachedHtml();
                return;
            case 1:
                loadNativeNews();
                return;
            case 2:
                try {
                    if (this.webView != null) {
                        this.webView.loadUrl(this.pageUrl);
                    }
                } catch (Exception e) {
                    if (this.view != null) {
                        this.view.showLoadFailed();
                    }
                }
                // After a web load the native-only hooks (extras, reviews, stats, read tracking)
                // become no-ops.
                this.nativeMode = false;
                return;
            case 3:
                loadOfflineContent();
                return;
            case 4:
                loadRelatedList();
                return;
            default:
                return;
        }
    }

    /**
     * Finds the saved file from the news type and a file name derived from the URL. Empty HTML
     * shows failure. With a network connection the native loader is shown; without one the HTML is
     * converted to its offline form first.
     */
    private void loadOfflineContent() {
        String fileName = NetUtil.toFileName(this.url);
        String path = OfflineFileUtil.getFilePath(this.newsType, fileName, this.activity);
        File file = new File(path);
        int theme = BaseApplication.isNightMode ? 0 : 1;
        String html = this.contentLoader.buildHtmlFromFile(this.activity, theme, file);
        if (TextUtils.isEmpty(html)) {
            this.view.showLoadFailed();
        } else if (this.webView != null) {
            if (ConnectUtil.isNetworkAvailable(this.activity)) {
                this.view.showNativeLoading();
            } else {
                html = HtmlUtil.toOfflineHtml(html);
            }
            // Uses the same "newsDetail" base URL as the cached-HTML path.
            this.webView.loadDataWithBaseURL("newsDetail", html, "text/html", "utf-8", "");
        }
    }

    /**
     * If anything throws, nativeMode is cleared and loadContent runs again. Mode 0 is only reached
     * for a non-offline, non-ad article, so the retry resolves to mode 2 and loads the web page.
     */
    private void loadCachedHtml() {
        try {
            if (this.webView != null) {
                this.webView.loadDataWithBaseURL("newsDetail", this.htmlContent, "text/html", "utf-8", "");
            }
            String statUrl = this.urlBuilder.getStatUrl(this.url);
            this.urlBuilder.reportView(this.activity, this.newsType, this.newsId, this.newsInfo.getType(), this.newsIndex, "" + this.newsInfo.getHotnews(), this.newsInfo.getRecommendtype(), statUrl);
            this.view.showNativeLoading();
        } catch (Exception e) {
            this.nativeMode = false;
            loadContent();
        }
    }

    /**
     * Shows the spinner, then requests the article, with the outcome delivered to newsCallback.
     */
    public void loadNativeNews() {
        this.view.showLoading();
        this.cacheLoader.loadNews(this.activity, this.newsInfo, this.newsCallback);
    }

    /**
     * Requests the articles listed in newsIdList, delivering the outcome to listCallback.
     */
    public void loadRelatedList() {
        this.view.showLoading();
        this.listLoader.load(this.activity, this.newsIdList, this.listCallback);
    }

    /**
     * This and the next four methods act only in native mode.
     */
    public void loadExtras() {
        if (this.nativeMode) {
            this.actionHelper.load(this.activity, this.newsInfo, this.newsType, this.commentCallback);
        }
    }

    public void pauseReading() {
        if (this.nativeMode) {
            this.readTracker.stop();
        }
    }

    public void startReading() {
        if (this.nativeMode) {
            this.readTracker.start(this.url, this.newsInfo.getType());
        }
    }

    public void loadReviews() {
        if (this.nativeMode) {
            this.reviewHelper.loadReviews();
        }
    }

    public void reportStat() {
        if (this.nativeMode) {
            this.statHelper.request(null);
        }
    }

    // -1 nothing to load, 0 cached html, 1 native news request, 2 web page, 3 offline file, 4 related list
    private int resolveLoadMode() {
        // Traced in order: offline source gives 3; an advert ("1") gives 2; web mode gives 2. In
        // native mode, no cache key gives 1, a non-empty newsIdList gives 4, and otherwise cached
        // HTML gives 0, or -1 if no HTML was built.
        int mode = -1;
        if (this.initialized && !TextUtils.isEmpty(this.url)) {
            if (this.fromSource.equals("offLineRead")) {
                mode = 3;
            } else if ("1".equals(this.newsInfo.getIsadv())) {
                mode = 2;
            } else if (!this.nativeMode) {
                mode = 2;
            } else if (TextUtils.isEmpty(this.cacheKey)) {
                return 1;
            } else {
                if (this.newsIdList.size() <= 0) {
                    return TextUtils.isEmpty(this.htmlContent) ? mode : 0;
                }
                return 4;
            }
        }
        return mode;
    }

    /**
     * Does nothing for an empty list. Otherwise it appends an item typed "loadToMain" after the
     * real entries before handing the list to the view, and each call adds another such item.
     */
    public void showTopNewsList() {
        if (this.topNewsList != null && this.topNewsList.size() != 0) {
            TopNewsInfo topNewsInfo = new TopNewsInfo();
            topNewsInfo.setType("loadToMain");
            this.topNewsList.add(topNewsInfo);
            this.view.showTopNews(this.topNewsList);
        }
    }

    public void postComment(CommentInfo commentInfo) {
        this.reviewHelper.postComment(commentInfo);
    }

    public void loadCommentsById(String startKey) {
        this.reviewHelper.loadComments(startKey);
    }

    /**
     * Removing all handler messages also drops the delayed share-tip message.
     */
    public void onDestroy() {
        this.view.releaseWebView();
        this.webView = null;
        AccountUtil.unregister(this.activity);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Starts the target, plays the slide transition and finishes this screen, so back does not
     * return here.
     */
    private void startActivityWithAnimation(Activity activity, Class cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        activity.finish();
    }

    /**
     * Goes to the welcome screen when the main screen has not been created yet; otherwise it
     * returns to the main screen.
     */
    public void openHome() {
        if (!BaseApplication.isMainCreated) {
            startActivityWithAnimation(this.activity, WelcomeActivity.class);
        } else {
            startActivityWithAnimation(this.activity, MainActivity.class);
        }
    }

    /**
     * Stops the current load before opening the link in a new screen. A video-list source opens it
     * as video; a login source also clears the saved login source.
     */
    final void openNewsSource(String url) {
        if (this.webView != null) {
            this.webView.stopLoading();
        }
        if ("videoList".equals(this.fromSource)) {
            NewsNavigator.openVideo(this.activity, this.newsId, url, "videoList");
        } else {
            NewsNavigator.openUrl(this.activity, this.newsId, url, "newsDetailNews");
        }
        if ("newsDetailLogin".equals(this.fromSource)) {
            AccountUtil.clearLoginSource();
        }
    }

    /**
     * From a normal screen, a third-party login link opens a new screen tagged "newsDetailLogin".
     * Inside that screen, further login links load in place, so the flow stays in one nested
     * screen.
     */
    final void handleLoginLink(String url) {
        if (!this.fromSource.equals("newsDetailLogin")) {
            if (this.webView != null) {
                this.webView.stopLoading();
            }
            NewsNavigator.openUrl(this.activity, this.newsId, url, "newsDetailLogin");
        } else if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    /**
     * Same pattern for ad links: they open one ad-tagged screen and then navigate within it.
     */
    final void handleAdLink(String url) {
        if (!this.fromSource.equals("newsDetailAD") && !this.fromSource.equals("from_ad")) {
            if (this.webView != null) {
                this.webView.stopLoading();
            }
            NewsNavigator.openUrl(this.activity, this.newsId, url, "newsDetailAD");
        } else if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    /**
     * In native mode the images come from the cached HTML, and the first one becomes the thumbnail
     * if the article had none. In web mode a script collects each figure as
     * "alt#_#src#_#width#_#height@_@" and returns it through getImageInfo. Every page then gets
     * click handlers that send the img index to showImageGallery.
     */
    final void injectImageScripts() {
        if (this.nativeMode) {
            this.imageList = HtmlUtil.parseImages(this.htmlContent);
            List<Image> miniimg = this.newsInfo.getMiniimg();
            if (miniimg == null || miniimg.size() == 0) {
                ArrayList thumbnails = new ArrayList();
                if (this.imageList != null && this.imageList.size() > 0) {
                    thumbnails.add(this.imageList.get(0));
                    this.newsInfo.setMiniimg(thumbnails);
                }
            }
        } else if (this.webView != null) {
            this.jsHelper.excuteJavaScript(this.webView, "javascript:(function getElements(){  var sb = '' ; var figureTag=document.getElementsByTagName('figure'); for(var i = 0;i<figureTag.length;i++){\tvar imgAlts =  figureTag[i].getElementsByClassName('noclick') ; \tvar imgAlt =' ' ; if(imgAlts.length>=1){imgAltTag = imgAlts[0].getElementsByTagName('p') ; imgAlt = imgAltTag[0].innerHTML ;};\t  var imgTag = figureTag[i].getElementsByTagName('img') ;\t  var imgSrc = imgTag[0].src ;var imgwidth = imgTag[0].width ;var imgheight = imgTag[0].height ;var msg = imgAlt+'#_#'+imgSrc+'#_#'+imgwidth+'#_#'+imgheight+'@_@' ;sb = sb+msg ;}window.NewsDetail.getImageInfo(sb); })()");
        }
        if (this.webView != null) {
            this.jsHelper.excuteJavaScript(this.webView, "javascript:(function assignImageClickAction(){var imgs=document.getElementsByTagName('img');var length=imgs.length;for(var i=0;i<length;i++){  var img=imgs[i];  img.id = i;  img.onclick=function(){var clickId = this.id ;\twindow.NewsDetail.showImageGallery(clickId);\t} }})()");
            this.jsHelper.excuteJavaScript(this.webView, "javascript:(function removePSWP(){var pswps=document.getElementsByClassName('pswp') ;var pswp = pswps[0] ;pswp.parentNode.removeChild(pswp);})()");
            this.jsHelper.excuteJavaScript(this.webView, "javascript:(function stopA(){var gallery = document.getElementsByClassName('my-simple-gallery') ;gallery[0].className=' ' ;})()");
        }
        // Marks that image extraction has run, whichever path was taken.
        this.imagesLoaded = true;
    }

    /**
     * Theme 1 paints a light body and theme 0 a dark one, and each script echoes the code back
     * through updateTheme. nightMode is set for 0 but not cleared for 1 here.
     */
    void applyTheme(int theme) {
        if (theme == 1) {
            if (this.webView != null) {
                this.jsHelper.excuteJavaScript(this.webView, "javascript:(function(){document.getElementsByTagName('body')[0].style.background='#f8f8f8';document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#000000';window.NewsDetail.updateTheme('1'); })()");
            }
        } else if (theme == 0) {
            if (this.webView != null) {
                this.jsHelper.excuteJavaScript(this.webView, "javascript:(function(){document.getElementsByTagName('body')[0].style.background='#151515';document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#777777';window.NewsDetail.updateTheme('0'); })()");
            }
            this.nightMode = true;
        }
    }

    /**
     * Keeps a per-account, per-day list of read ids in preferences. The date is stored as yyMMdd,
     * and a new day resets the list and count. When logged out the keys end in "null", from string
     * concatenation. The read task is reported only the first time an id is seen that day.
     */
    private void recordReadHistory() {
        String accountId;
        StringBuffer stringBuffer = null;
        AccountManager accountManager = AccountManager.getInstance(this.activity.getApplicationContext());
        if (accountManager.isLogin()) {
            accountId = accountManager.getAccountId();
        } else {
            accountId = null;
        }
        String lastDate = SpUtil.getString(ThemeUtils.getContext(), "read_date", "160201");
        Date date = new Date(System.currentTimeMillis());
        String today = new SimpleDateFormat("yyMMdd").format(date);
        if (!today.equals(lastDate)) {
            SpUtil.putString(ThemeUtils.getContext(), "read_cache_url" + accountId, "");
            SpUtil.putInt(ThemeUtils.getContext(), "read_count" + accountId, 0);
        }
        SpUtil.putString(ThemeUtils.getContext(), "read_date", today);
        String cachedUrls = SpUtil.getString(ThemeUtils.getContext(), "read_cache_url" + accountId, "");
        SpUtil.getInt(ThemeUtils.getContext(), "read_count" + accountId, 0);
        if (TextUtils.isEmpty(cachedUrls)) {
            // Each id is wrapped in pipes so the contains check matches whole ids: with "|ab|"
            // stored, id "b" looks for "|b|" and is not a match.
            SpUtil.putString(ThemeUtils.getContext(), "read_cache_url" + accountId, "|" + this.newsId + "|");
        } else if (cachedUrls.contains("|" + this.newsId + "|")) {
            return;
        } else {
            stringBuffer = new StringBuffer();
            stringBuffer.delete(0, stringBuffer.length());
            // Appending "|b|" to "|a|" gives "|a||b|", which keeps every id fully delimited.
            stringBuffer.append(cachedUrls).append("|" + this.newsId + "|");
            SpUtil.putString(ThemeUtils.getContext(), "read_cache_url" + accountId, stringBuffer.toString());
        }
        AccountReporter.reportTask(AppConstants.readNewsTask);
    }

    /**
     * Code 17 reapplies the page theme, 11 reapplies text size, and -11 and -12 forward comment
     * events only when reviewHelper says they belong to this article.
     */
    public void onNotify(NotifyMsgEntity notifyMsgEntity) {
        int code = notifyMsgEntity.getCode();
        if (code == 17) {
            applyTheme(BaseApplication.isNightMode ? 0 : 1);
        } else if (code == 11) {
            applyTextSize();
        } else if (code == -11) {
            ReviewInfo reviewInfo = (ReviewInfo)notifyMsgEntity.getData();
            if (this.reviewHelper.belongsToNews(reviewInfo)) {
                this.shareView.onCommentAdded(reviewInfo);
            }
        } else if (code == -12) {
            ReviewInfo reviewInfo = (ReviewInfo)notifyMsgEntity.getData();
            if (this.reviewHelper.belongsToNews(reviewInfo)) {
                this.shareView.onCommentSubmitted(reviewInfo, "");
            }
        }
    }

    /**
     * Skipped for ad and login sources. Ids are kept as a comma-separated list, and the stored
     * value is wrapped in commas so a token match is exact. With "x,y" stored, ",x,y," contains
     * ",y,", so "y" is not added again.
     */
    private void saveNewsId() {
        if (!this.fromSource.equals("newsDetailAD") && !this.fromSource.equals("newsDetailLogin") && !this.fromSource.equals("from_ad")) {
            recordReadHistory();
            String cachedIds = CacheUtil.getString(ThemeUtils.getContext(), "news_ids_cache", "2015");
            if (TextUtils.isEmpty(cachedIds)) {
                CacheUtil.putString(ThemeUtils.getContext(), "news_ids_cache", this.newsId);
            } else if (!TextUtils.isEmpty(this.newsId) && !TextUtils.isEmpty(cachedIds) && !("," + cachedIds + ",").contains("," + this.newsId + ",")) {
                CacheUtil.putString(ThemeUtils.getContext(), "news_ids_cache", cachedIds + "," + this.newsId);
            }
        }
    }

    /**
     * Runs TopicTask on the shared executor only for ordinary, non-video articles opened from a
     * non-ad, non-login source.
     */
    final void loadTopicInfo() {
        if (this.fromSource != null && !this.fromSource.equals("newsDetailAD") && !this.fromSource.equals("newsDetailLogin") && !this.fromSource.equals("from_ad") && !"1".equals(this.newsInfo.getVideonews()) && !this.fromSource.equals("videoList")) {
            TaskExecutor.getInstance().execute(new TopicTask(this));
        }
    }

    private void parseImageInfo(String info) {
        String[] entries;
        if (!TextUtils.isEmpty(info)) {
            this.imageList.clear();
            if (info.contains("@_@")) {
                for (int i = 0; i < (entries = info.split("@_@")).length; i++) {
                    String entry = entries[i];
                    if (entry.contains("#_#")) {
                        try {
                            String[] fields = entry.split("#_#");
                            String name = fields[0];
                            String src = fields[1];
                            if (i == 0) {
                                this.thumbnailUrl = src;
                            }
                            int width = Integer.parseInt(fields[2]);
                            int height = Integer.parseInt(fields[3]);
                            Image image = new Image();
                            image.setImgname(name);
                            image.setSrc(src);
                            image.setImgheight(height);
                            image.setImgwidth(width);
                            this.imageList.add(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the post-load work only once per loading cycle. In native mode it is skipped for
     * offline files with no connection. Statistics are not reported for offline reading.
     */
    final void resumeLoad() {
        if (this.loading) {
            this.loading = false;
            this.view.hideLoadProgress();
            if (this.nativeMode && (resolveLoadMode() != 3 || ConnectUtil.isNetworkAvailable(this.activity))) {
                this.view.hideNativeLoading();
                this.view.showCommentCount();
                loadExtras();
                loadReviews();
                if (!this.fromSource.equals("offLineRead")) {
                    reportStat();
                }
            }
        }
    }

    /**
     * Wraps the tapped ad entity in a TopNewsInfo with placeholder counts and opens it tagged
     * "from_ad". That tag makes the new screen keep the raw URL and render as a web page; the
     * click is then reported.
     */
    public void onAdClick(NewsEntity newsEntity) {
        TopNewsInfo topNewsInfo = new TopNewsInfo(newsEntity.getDate(), 0, newsEntity.getLbimg(), newsEntity.getMiniimg(), newsEntity.getMiniimg().size(), "", newsEntity.getSource(), "", newsEntity.getTopic(), newsEntity.getType(), newsEntity.getUrl(), 0, 0, 0, 0, "-1", "", newsEntity.getPreload());
        NewsNavigator.openNews(this.activity, topNewsInfo, "-1", this.newsId, "from_ad");
        this.statHelper.report("click", newsEntity, this.newsId);
    }

    /**
     * action 0 marks an add request and any other value a remove request.
     */
    class FavoriteCallback extends AccountRequest {
        public int action;

        public FavoriteCallback(Context context, Dialog dialog, int action) {
            super(context, dialog);
            this.action = action;
        }

        /**
         * Starts with the cancel message and swaps in the success text and the filled icon only
         * for an add.
         */
        @Override
        public boolean OnSucess(Object result) {
            String message = NewsDetailPresenter.this.activity.getResources().getString(R.string.favorites_cancel_success);
            if (action == 0) {
                message = NewsDetailPresenter.this.activity.getResources().getString(R.string.favorites_success);
                NewsDetailPresenter.this.view.setFavoriteOn();
            } else {
                NewsDetailPresenter.this.view.setFavoriteOff();
            }
            MToast.showToast(context, message, Toast.LENGTH_SHORT);
            return super.OnSucess();
        }

        @Override
        public boolean onError(int code) {
            // toggleFavorite flipped the flag before the request; a failed request puts it back.
            NewsDetailPresenter.this.favorited = action != 0;
            return super.onError(code);
        }
    }

    /**
     * WebView runs these bridge methods on its own thread. Most of them post a Message to the
     * handler so the work runs on the handler's looper, but getImageInfo and openNews act
     * directly.
     */
    class NewsDetialJavaScriptInterface implements JsInterface {
        @JavascriptInterface
        public void getImageInfo(String info) {
            parseImageInfo(info);
        }

        @JavascriptInterface
        public void updateTheme(String theme) {
            Message message = Message.obtain();
            message.what = 1;
            // The script passes "0" or "1"; the value travels as message 1 with the code in arg1.
            message.arg1 = Integer.parseInt(theme);
            NewsDetailPresenter.this.handler.sendMessage(message);
        }

        @JavascriptInterface
        public void showImageGallery(String index) {
            Message message = Message.obtain();
            message.what = 0;
            // The id is the element index assigned by the click script, so it matches the gallery
            // index; it is sent as message 0.
            message.arg1 = Integer.parseInt(index);
            NewsDetailPresenter.this.handler.sendMessage(message);
        }

        @JavascriptInterface
        public void resize(float height) {
            Message message = Message.obtain();
            message.what = 4;
            // The float height is truncated to an int for message 4.
            message.arg1 = (int) height;
            NewsDetailPresenter.this.handler.sendMessage(message);
        }

        @JavascriptInterface
        public void openNews(String typeName, String index) {
            // Opens another article by channel name and position, with this article's id as the
            // referrer.
            NewsNavigator.openNewsByIndex(NewsDetailPresenter.this.activity, typeName, Integer.parseInt(index), NewsDetailPresenter.this.newsId, "newsDetailNews");
        }
    }
}
