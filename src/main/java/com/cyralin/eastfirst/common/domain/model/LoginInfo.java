package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The logged-in account.
 */
public class LoginInfo implements Serializable {
    private String accid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
