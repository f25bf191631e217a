package com.cyralin.eastfirst.common.domain.model;

/**
 * The wallet's announcement from the server.
 */
public class BonusMaruqeBean {
    private String wallet_announcement;

    public String getWallet_announcement() {
        return wallet_announcement;
    }
}
