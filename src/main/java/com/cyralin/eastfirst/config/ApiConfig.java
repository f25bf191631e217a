package com.cyralin.eastfirst.config;

/**
 * API addresses on the host set in the app's config file. Read after ConfigLoader has loaded it.
 */
public class ApiConfig {
    static final String HOST = System.getProperty("api_host");

    public static boolean useCustomHost;
    public static boolean useCustomProtocol;

    public static final String INTEREST_TAG_URL = HOST + "/interest/tags";
    public static final String STATISTICS_URL = HOST + "/stats/online";
    public static final String EVENT_URL = HOST + "/stats/event";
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
    public static final String INVITE_URL = HOST + "/invite?accid=";
    public static final String SHARE_IMAGE_URL = HOST + "/img/share.png";

    public static final String ACCOUNT_REFRESH_URL = HOST + "/account/refresh";
    public static final String BONUS_MONEY_URL = HOST + "/bonus/money";
    public static final String CHANGE_MONEY_URL = HOST + "/bonus/change";
    public static final String INTEGRAL_DETAIL_URL = HOST + "/bonus/integral";
    public static final String WALLET_ANNOUNCEMENT_URL = HOST + "/bonus/announcement";
    /** The server's wallet pages, shown in the app's web screen. */
    public static final String WITHDRAW_URL = HOST + "/bonus/withdraw";
    public static final String MAKE_MONEY_URL = HOST + "/page/make_money";
    public static final String MONEY_SHOW_URL = HOST + "/page/money_show";
    public static final String FRIEND_MONEY_URL = HOST + "/page/friend_money";
}
