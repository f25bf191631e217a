package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The logged-in account.
 */
public class LoginInfo implements Serializable {
    private String accid;
    /** The session's sign; the server renews it when it has expired. */
    private String token;
    private String nickname;
    /** The change balance, as the wallet last read it. */
    private String money;
    /** The coins, as the login read them. */
    private int bonus;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public int getBonus() {
        return bonus;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
