package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The mine page's top promotion, as the server configures it: its icon and two lines; is_ori
 * entries open the invite screen, the others their url (with the account id when need_login is "1").
 */
public class MySpeBannerTop implements Serializable {
    private boolean is_open;
    private String icon;
    private String text1;
    private String text2;
    private boolean is_ori;
    private String need_login;
    private String url;

    public boolean isIs_open() {
        return is_open;
    }

    public String getIcon() {
        return icon;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public boolean isIs_ori() {
        return is_ori;
    }

    public String getNeed_login() {
        return need_login;
    }

    public String getUrl() {
        return url;
    }
}
