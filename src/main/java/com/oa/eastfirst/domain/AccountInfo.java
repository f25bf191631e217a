/*
 * Holds an account id that cannot change after construction.
 */
package com.oa.eastfirst.domain;

public class AccountInfo {
    private final String accid;

    public AccountInfo(String accid) {
        this.accid = accid;
    }

    public String getAccid() {
        return accid;
    }
}
