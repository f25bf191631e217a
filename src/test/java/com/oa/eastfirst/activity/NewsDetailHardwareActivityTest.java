/*
 * Drives the article screen against the stub server: opening from the news list, comments and
 * likes, favourites, the load modes, the picture gallery, the share tip and panel, the menu and
 * night theme, and the video screen. The open helper builds the intent from a TopNewsInfo, where
 * the address and the preload value choose the mode. loaded waits for the first
 * loadDataWithBaseURL call. finishPage then plays the web view client's page callbacks, which most
 * tests do before checking what appears after the page. bridge calls the page's JavaScript
 * interface by reflection. The stub server is static and keeps its requests across tests, so
 * request counts are taken before and compared after.
 */
package com.oa.eastfirst.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.common.storage.OfflineFileUtil;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailImageGalleryActivity;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.helper.FavoriteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailHardwareActivityTest extends AppTestCase {
    /**
     * The application context, used for string resources, preferences and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNewsOfTheListOpensWithItsTextAndComments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.newsviewpager);
        // Waits until the pager's first page has inflated its list and filled it from the stub
        // server.
        waitFor(() -> pager.findViewById(R.id.lv_news) != null && ((ListView) pager.findViewById(R.id.lv_news)).getCount() > 0);
        ((ListView) pager.findViewById(R.id.lv_news)).performItemClick(null, 0, 0);
        // The item click only records the started intent; building the activity from it opens the
        // article.
        NewsDetailHardwareActivity article = Robolectric.buildActivity(NewsDetailHardwareActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = loaded(article);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("兰州新区今日开通三条新建公交线路"));
        // The page callbacks come before the waits for the comments and the related news below.
        finishPage(web);
        ViewGroup comments = (ViewGroup) article.findViewById(R.id.reviewlistView);
        waitFor(() -> comments.getChildCount() == 5);
        assertEquals("终于通公交了，上班方便多了", text(comments.getChildAt(0), R.id.tv_comment_content));
        // a like shows in the row at once
        int likes = article.commentAdapter.getItem(0).getDing();
        comments.getChildAt(0).findViewById(R.id.tv_comment_ding).performClick();
        waitFor(() -> text(comments.getChildAt(0), R.id.tv_comment_ding).equals(context.getString(R.string.comment_ding, likes + 1)));
        // the related news first, then the hot ones and the way home
        ViewGroup hot = (ViewGroup) article.findViewById(R.id.topNewslistView);
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("天水花牛苹果出口量创新高", text(hot.getChildAt(0), R.id.tv_top_title));
        // The last row of the hot list is the entry back to the main screen, not a news item.
        assertEquals(context.getString(R.string.load_to_main), text(hot.getChildAt(hot.getChildCount() - 1), R.id.tv_top_title));

        // the next page comes from the footer, which then goes
        View more = article.findViewById(R.id.tv_footer_more);
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        waitFor(() -> comments.getChildCount() == 6);
        // With no further page the second click hides the footer at once, so no wait is needed
        // before the check.
        more.performClick();
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void aPostedCommentShowsFirstAndAReplyCounts() throws Exception {
        // Being logged in lets the comment button open the comment dialog directly, without the
        // login screen.
        logIn("10001");
        NewsDetailHardwareActivity article = open("/article/10003", 1, "newsList");
        finishPage(loaded(article));
        waitFor(() -> article.findViewById(R.id.content_sofa).getVisibility() == View.VISIBLE);
        article.findViewById(R.id.tv_fab_comment).performClick();
        // The nanoTime suffix makes the text unique, so the wait matches this post and not one the
        // shared server kept from an earlier run.
        String text = "好消息 " + System.nanoTime();
        send(text);
        ViewGroup comments = (ViewGroup) article.findViewById(R.id.reviewlistView);
        waitFor(() -> comments.getChildCount() > 0 && text.equals(text(comments.getChildAt(0), R.id.tv_comment_content)));
        assertEquals("陇上行", text(comments.getChildAt(0), R.id.tv_comment_name));
        assertEquals(View.GONE, article.findViewById(R.id.content_sofa).getVisibility());
        TextView count = (TextView) article.findViewById(R.id.tv_fab_count);
        int before = Integer.parseInt(count.getText().toString());

        comments.getChildAt(0).findViewById(R.id.tv_comment_reply).performClick();
        send("同感");
        // Replying to the first row raises the count by one.
        waitFor(() -> count.getText().toString().equals(String.valueOf(before + 1)));
        // The last recorded post is the reply; a non-empty torowkey ties it to the row it answers.
        Map<String, String> reply = server.received("/comment/post").get(server.received("/comment/post").size() - 1);
        assertEquals("同感", reply.get("content"));
        assertFalse(reply.get("torowkey").isEmpty());
    }

    @Test
    public void commentingNeedsAnOpenArticleAndALogin() throws Exception {
        // The stub marks this article as closed to comments, so the tap only shows a toast.
        NewsDetailHardwareActivity banned = open("/article/50001", 1, "newsList");
        finishPage(loaded(banned));
        waitFor(() -> banned.findViewById(R.id.content_sofa).getVisibility() == View.VISIBLE);
        banned.findViewById(R.id.tv_fab_comment).performClick();
        assertEquals(context.getString(R.string.article_cant_review), ShadowToast.getTextOfLatestToast());

        NewsDetailHardwareActivity article = open("/article/10001", 1, "newsList");
        article.findViewById(R.id.tv_fab_comment).performClick();
        Intent login = shadowOf(article).getNextStartedActivity();
        logInByPhone(login);
        shadowOf(article).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_comment) != null);
    }

    @Test
    public void favouriteOnThenOff() throws Exception {
        NewsDetailHardwareActivity article = open("/article/10003", 1, "newsList");
        // The count is taken first because the server keeps the requests of earlier tests.
        int adds = server.received("/favorite/add").size();
        article.findViewById(R.id.iv_titlebar_favorite).performClick();
        waitFor(() -> context.getString(R.string.favorites_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(adds + 1, server.received("/favorite/add").size());
        TopNewsInfo news = (TopNewsInfo) article.getIntent().getSerializableExtra("topNewsInfo");
        assertTrue(FavoriteHelper.getInstance().isFavorite(news));

        // The floating save button turns off the favourite that the title bar button turned on.
        article.findViewById(R.id.iv_fab_save).performClick();
        waitFor(() -> context.getString(R.string.favorites_cancel_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FavoriteHelper.getInstance().isFavorite(news));
        // The greedy pattern drops everything up to the last slash, so "/article/10003" becomes
        // "10003".
        assertEquals("10003", server.received("/favorite/remove").get(server.received("/favorite/remove").size() - 1)
                .get("id").replaceAll(".*/", ""));
    }

    @Test
    public void theLoadModeFollowsTheNewsAndWhatIsCached() throws Exception {
        // not cached: fetched, then loaded as the cached page; the second time straight from the cache
        int fetched = server.received("/article/detail").size();
        int lists = server.received("/article/list").size();
        WebView web = loaded(open("/article/30001", 1, "newsList"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("黄河铁桥夜景灯光改造完成，今晚起亮灯"));
        // The second open reads the cached page during setup, so webView is used without the wait
        // in loaded, and the detail request count rises only once.
        web = webView(open("/article/30001", 1, "newsList"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("今晚起亮灯"));
        assertEquals(fetched + 1, server.received("/article/detail").size());

        // a web page (preload 0, or an ad) loads its address with the list's parameters
        NewsDetailHardwareActivity page = open("http://m.news.example/a/1.html", 0, "newsList");
        assertEquals(View.VISIBLE, page.findViewById(R.id.originalWebcontent).getVisibility());
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith("http://m.news.example/a/1.html?idx=0&type=toutiao"));

        // an article listing news loads the list first and links its items, which the page opens
        NewsDetailHardwareActivity listing = open("/article/10002", 2, "newsList");
        String html = shadowOf(loaded(listing)).getLastLoadDataWithBaseURL().data;
        // Exactly one list request is made for the listing article.
        assertEquals(1, server.received("/article/list").size() - lists);
        // The group captures the first argument of the link's openNews call for the item with
        // preload '2'.
        Matcher link = Pattern.compile("window.NewsDetail.openNews\\('([^']+)','2'\\)\">全省中小学寒假时间公布<").matcher(html);
        assertTrue(link.find());
        // Calls the bridge the way the link in the page would.
        bridge(webView(listing), "openNews", link.group(1), "2");
        Intent opened = shadowOf(listing).getNextStartedActivity();
        assertEquals("/article/20001", ((TopNewsInfo) opened.getSerializableExtra("topNewsInfo")).getUrl());

        // offline: the saved file, without its pictures when there is no network
        File file = new File(OfflineFileUtil.getFilePath("toutiao", "_article_10001", context));
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            out.write("{\"title\":\"离线\",\"source\":\"s\",\"date\":\"d\",\"content\":\"<p>离线正文</p><img src=\\\"/img/x.png\\\">\"}");
        }
        // No active network, together with the offLineRead origin, gives the saved page with its
        // img tags removed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = shadowOf(webView(open("/article/10001", 1, "offLineRead"))).getLastLoadDataWithBaseURL().data;
        assertTrue(offline.contains("离线正文"));
        assertFalse(offline.contains("<img"));

        // no address: the failure view
        assertEquals(View.VISIBLE, open("", 1, "newsList").findViewById(R.id.ll_fail_laoding).getVisibility());
    }

    @Test
    public void aPictureOpensTheGalleryWhichSwipesAndSaves() throws Exception {
        NewsDetailHardwareActivity article = open("/article/10001", 1, "newsList");
        WebView web = loaded(article);
        finishPage(web);
        // The argument is the index of the tapped picture.
        bridge(web, "showImageGallery", "1");
        // Runs what the bridge call posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals("/article/10001", intent.getStringExtra("url"));
        NewsDetailImageGalleryActivity gallery = Robolectric.buildActivity(NewsDetailImageGalleryActivity.class, intent)
                .setup().get();
        // The zero-based index 1 of two pictures reads as 2/2; moving to item 0 gives 1/2.
        assertEquals("2/2", text(gallery.getWindow().getDecorView(), R.id.text_index));
        ((ViewPager) gallery.findViewById(R.id.imggallery)).setCurrentItem(0);
        assertEquals("1/2", text(gallery.getWindow().getDecorView(), R.id.text_index));

        gallery.findViewById(R.id.img_save).performClick();
        // The expected file is in the public Pictures folder, under the app name, as the article
        // id and the picture number; the base class mounts the storage.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name) + "/10001-1.png");
        // Saving finishes off the main thread, so the test waits for any toast before it checks
        // the text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.image_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theShareTipShowsOnceAndTheSharePanelSharesToQq() throws Exception {
        NewsDetailHardwareActivity article = open("/article/10003", 1, "newsList");
        finishPage(loaded(article));
        View tip = article.findViewById(R.id.iv_share_bottom);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(PrefsUtil.getBoolean(context, "needShowSharTip", true));
        NewsDetailHardwareActivity again = open("/article/10003", 1, "newsList");
        finishPage(webView(again));
        assertEquals(View.GONE, again.findViewById(R.id.iv_share_bottom).getVisibility());

        // Installing the share target's package is what lets the share panel hand the text to it.
        install("com.tencent.mobileqq");
        again.findViewById(R.id.iv_share_logo).performClick();
        shareToQq();
        Intent sent = shadowOf(again).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // The shared text holds the article's address with its type parameter.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/article/10003?type=toutiao"));
    }

    @Test
    public void theMenuSetsTheTextSizeAndTheNightThemeReachesThePage() throws Exception {
        NewsDetailHardwareActivity article = open("/article/10003", 1, "newsList");
        WebView web = loaded(article);
        article.findViewById(R.id.iv_titlebar_config).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_size_xlarge).performClick();
        // The extra-large size sets the web view's text zoom to 110.
        assertEquals(110, web.getSettings().getTextZoom());
        // The night flag is static; finally restores it even if the notify call throws, so it does
        // not carry into later tests.
        BaseApplication.isNightMode = true;
        try {
            NotifyCenter.getInstance().sendNotify(17);
        } finally {
            BaseApplication.isNightMode = false;
        }
        // The night theme reaches the page as JavaScript that sets its background.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("background='#151515'"));
    }

    @Test
    public void theVideoPageIsTheArticleScreenWithoutItsShareTip() throws Exception {
        // Built by hand because open targets the article class; the video screen takes the same
        // extras with from set to videoList.
        TopNewsInfo news = new TopNewsInfo("", 0, null, null, 0, "", "", "", "视频", "toutiao", "/article/40001", 0, 0, 0, 0, "", "", 1);
        // The assignment compiles only because the video activity is a subclass of the article
        // activity.
        NewsDetailHardwareActivity video = Robolectric.buildActivity(VideoDetailHardwareActivity.class,
                new Intent(context, VideoDetailHardwareActivity.class).putExtra("topNewsInfo", news).putExtra("type", "toutiao")
                        .putExtra("from", "videoList").putExtra("index", "0")).setup().get();
        WebView web = loaded(video);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("西北民歌音乐会"));
        finishPage(web);
        assertEquals(View.GONE, video.findViewById(R.id.iv_share_bottom).getVisibility());
    }

    /**
     * Only the address and the preload value vary; preload is the last TopNewsInfo argument, and
     * 0, 1 and 2 choose the web page, the article and the listing modes in the tests above.
     */
    private NewsDetailHardwareActivity open(String url, int preload, String from) {
        TopNewsInfo news = new TopNewsInfo("", 0, null, null, 0, "", "", "", "新闻", "toutiao", url, 0, 0, 0, 0, "", "", preload);
        Intent intent = new Intent(context, NewsDetailHardwareActivity.class).putExtra("topNewsInfo", news)
                .putExtra("type", "toutiao").putExtra("from", from).putExtra("index", "0");
        return Robolectric.buildActivity(NewsDetailHardwareActivity.class, intent).setup().get();
    }


    /**
     * Works on the latest dialog, so the tap that opens the comment dialog must come first.
     */
    private static void send(String comment) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(comment);
        dialog.findViewById(R.id.tv_comment_send).performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The web page mode loads with loadUrl and never sets this value, so tests in that mode use
     * webView directly.
     */
    private static WebView loaded(NewsDetailHardwareActivity activity) throws Exception {
        WebView web = webView(activity);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return web;
    }

    public static WebView webView(NewsDetailHardwareActivity activity) {
        ViewGroup nativeWeb = (ViewGroup) activity.findViewById(R.id.nativeWebcontent);
        ViewGroup web = (ViewGroup) activity.findViewById(R.id.originalWebcontent);
        // The native container holds the web view when it has a child; otherwise the original
        // container's first child is used.
        return (WebView) (nativeWeb.getChildCount() > 0 ? nativeWeb.getChildAt(0) : web.getChildAt(0));
    }

    /** Taps QQ in the share sheet's grid. */
    static void shareToQq() {
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            // Compares each adapter item's id with the share button's view id.
            if (grid.getItemIdAtPosition(i) == R.id.iv_share_qq) {
                // The row is built from the adapter rather than taken from the grid, so it can be
                // clicked even when it has not been laid out.
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
    }

    /** What the web view does once the page is there. */
    static void finishPage(WebView web) {
        // The client the activity set is called with started before finished, in the order a real
        // page load would follow.
        shadowOf(web).getWebViewClient().onPageStarted(web, "newsDetail", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "newsDetail");
    }

    /** The page's call of window.NewsDetail. */
    static void bridge(WebView web, String method, String... args) throws Exception {
        // Looks up the object registered under the name NewsDetail.
        Object bridge = shadowOf(web).getJavascriptInterface("NewsDetail");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // The lookup needs as many String parameters as there are arguments, so bridge(web,
        // "openNews", id, "2") finds openNews(String, String).
        Method m = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call go through even when the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }
}
