package com.cyralin.eastfirst.common.domain.model;

/**
 * The invite page's settings from the server: the rules page (Base64 HTML), and the activity
 * block: shown or not, its amount, its text (a part marked {%%...%%}) and its rules address.
 */
public class InviteFriendNewCheckInfo {
    private String html_base64ed;
    private boolean show_bottom_act;
    private String bottom_act_1_money;
    private String bottom_des;
    private String bottom_url;

    public String getHtml_base64ed() {
        return html_base64ed;
    }

    public boolean isShow_bottom_act() {
        return show_bottom_act;
    }

    public String getBottom_act_1_money() {
        return bottom_act_1_money;
    }

    public String getBottom_des() {
        return bottom_des;
    }

    public String getBottom_url() {
        return bottom_url;
    }
}
