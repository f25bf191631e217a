package com.cyralin.eastfirst.common.domain.model;

/**
 * The invite page's settings from the server: the rules page (Base64 HTML), and the activity
 * block: shown or not, its amount, its text (a part marked {%%...%%}) and its rules address, and
 * the hours after an invite before its reminder (a string; "0": no reminder).
 * The invite-code check fills the rest: friends invited, the red bag of entering an inviter's
 * code and the inviter's reward, and status, true while the account has entered none.
 */
public class InviteFriendNewCheckInfo {
    private String html_base64ed;
    private boolean show_bottom_act;
    private String bottom_act_1_money;
    private String bottom_des;
    private String bottom_url;
    private String invite_timeover;
    private int apprentice_num;
    private String geter_money;
    private String sender_money;
    private boolean status;

    public int getApprentice_num() {
        return apprentice_num;
    }

    public String getGeter_money() {
        return geter_money;
    }

    public String getSender_money() {
        return sender_money;
    }

    public boolean isStatus() {
        return status;
    }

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

    public String getInvite_timeover() {
        return invite_timeover;
    }
}
