package com.oa.eastfirst.config;

import com.cyralin.eastfirst.config.ApiConfig;

public class ApiUrls {
    /** The invite page; the inviter's account id follows. */
    public static String inviteUrl = ApiConfig.INVITE_URL;
}
