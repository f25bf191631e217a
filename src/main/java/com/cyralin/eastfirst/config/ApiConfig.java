/*
 * Holds the server endpoints, each one HOST plus a fixed path, alongside a preferences key and two
 * public switches. Every URL is joined once, during class initialization, from the api_host system
 * property. ApiUrls, in the same package, reuses HOST through its package-private access.
 */
package com.cyralin.eastfirst.config;

/**
 * API addresses on the host set in the app's config file. Read after ConfigLoader has loaded it.
 */
public class ApiConfig {
    /**
     * Read only once, when the class initializes, so the property must already be set by then.
     * Setting it later changes none of the constants below, which are fixed from this value.
     */
    static final String HOST = System.getProperty("api_host");

    public static boolean useCustomHost;
    public static boolean useCustomProtocol;

    /**
     * Each path begins with a slash because it is appended straight after the host, so a host
     * value that ends in a slash would give a double slash.
     */
    public static final String INTEREST_TAG_URL = HOST + "/interest/tags";
    /**
     * StatisticalService posts its start, foreground and background reports to this address.
     */
    public static final String STATISTICS_URL = HOST + "/stats/online";
    public static final String EVENT_URL = HOST + "/stats/event";
    /**
     * ApiUrls declares a constant with this same name for the path /channel/sync/download, so the
     * address a caller gets depends on which class it names.
     */
    public static final String CHANNEL_LIST_URL = HOST + "/channel/list";
    public static final String DEFAULT_COLUMNS_URL = HOST + "/channel/default";
    public static final String SERVER_CHANNEL_URL = HOST + "/channel/control";
    public static final String CHANNEL_STATS_EVENT = HOST + "/stats/channel";
    public static final String NEWS_LIST_URL = HOST + "/news/list";
    public static final String SIGN_DATA_URL = HOST + "/sign/data";
    public static final String SIGN_URL = HOST + "/sign/do";
    public static final String TASK_LIST_URL = HOST + "/task/list";
    public static final String LUCKY_BAG_URL = HOST + "/luckybag/take";
    public static final String PHONE_LOGIN_URL = HOST + "/login/phone";
    /**
     * Ends in an open query parameter; callers append the accid value to complete it.
     */
    public static final String INVITE_URL = HOST + "/invite?accid=";
    /**
     * Points at an image file on the same host rather than at an API route.
     */
    public static final String SHARE_IMAGE_URL = HOST + "/img/share.png";

    public static final String ACCOUNT_REFRESH_URL = HOST + "/account/refresh";
    public static final String BONUS_MONEY_URL = HOST + "/bonus/money";
    public static final String CHANGE_MONEY_URL = HOST + "/bonus/change";
    public static final String INTEGRAL_DETAIL_URL = HOST + "/bonus/integral";
    public static final String WALLET_ANNOUNCEMENT_URL = HOST + "/bonus/announcement";
    /** The server's wallet pages, shown in the app's web screen. */
    public static final String WITHDRAW_URL = HOST + "/bonus/withdraw";
    public static final String MAKE_MONEY_URL = HOST + "/page/make_money";
    public static final String FRIEND_MONEY_URL = HOST + "/page/friend_money";
    public static final String MALL_URL = HOST + "/mall";
    public static final String SUBSCRIBE_CATALOG_URL = HOST + "/subscribe/catalog";
    public static final String SUBSCRIBE_URL = HOST + "/subscribe/add";
    public static final String SUBSCRIBE_CANCEL_URL = HOST + "/subscribe/cancel";
    public static final String NEWS_RANK_URL = HOST + "/rank/news";
    public static final String USER_RANK_URL = HOST + "/rank/user";
    public static final String ARTICLE_URL = HOST + "/article/detail";
    public static final String ARTICLE_LIST_URL = HOST + "/article/list";
    public static final String RELATED_NEWS_URL = HOST + "/article/related";
    public static final String HOT_NEWS_URL = HOST + "/article/hot";
    public static final String ARTICLE_READ_URL = HOST + "/article/read";
    /**
     * These join the /stats paths begun by STATISTICS_URL and EVENT_URL, so every report shares
     * one server prefix.
     */
    public static final String PAGE_VIEW_URL = HOST + "/stats/view";
    public static final String READ_TIME_URL = HOST + "/stats/readtime";
    public static final String COMMENT_LIST_URL = HOST + "/comment/list";
    public static final String COMMENT_POST_URL = HOST + "/comment/post";
    public static final String COMMENT_LIKE_URL = HOST + "/comment/like";
    public static final String FAVORITE_ADD_URL = HOST + "/favorite/add";
    public static final String FAVORITE_REMOVE_URL = HOST + "/favorite/remove";
    public static final String DETAIL_AD_URL = HOST + "/ad/detail";
    public static final String AD_CLICK_URL = HOST + "/ad/click";
    public static final String TASK_REPORT_URL = HOST + "/task/report";
    public static final String SHARE_REPORT_URL = HOST + "/stats/share";
    /**
     * This and INVITE_CHECK_URL below are different paths, /invite/check and /user/invite_check,
     * despite their similar names.
     */
    public static final String INVITE_FRIEND_CHECK_URL = HOST + "/invite/check";
    public static final String INVITE_FRIENDS_URL = HOST + "/invite/friends";
    public static final String WAKE_UP_FRIEND_URL = HOST + "/invite/wake";
    public static final String TRIBUTE_RULES_URL = HOST + "/page/tribute_rules";
    public static final String THIRD_LOGIN_URL = HOST + "/login/third";
    public static final String INVITE_CHECK_URL = HOST + "/user/invite_check";
    public static final String INVITE_CODE_URL = HOST + "/user/invite_code";
    public static final String MINE_CONFIG_URL = HOST + "/user/config";
    public static final String MESSAGES_URL = HOST + "/user/messages";
    public static final String FEEDBACK_URL = HOST + "/user/feedback";
    public static final String RED_BAG_URL = HOST + "/user/redbag";
    public static final String RED_BAG_OPEN_URL = HOST + "/user/redbag/open";
    /** The activity page of the mine page; its signed parameters follow. */
    public static final String MINE_ACTIVITY_URL = HOST + "/user/activity?";
    /** The preferences key of the last pushed news' address. */
    public static final String PUSH_URL_KEY = "push_url";
    public static final String VIDEO_CHANNEL_URL = HOST + "/video/channels";
    public static final String VIDEO_LIST_URL = HOST + "/video/list";
    public static final String VIDEO_RELATED_URL = HOST + "/video/related";
    public static final String PLAY_STATS_URL = HOST + "/stats/play";
}
