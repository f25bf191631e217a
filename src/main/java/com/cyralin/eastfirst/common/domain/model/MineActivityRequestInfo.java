package com.cyralin.eastfirst.common.domain.model;

/**
 * What the mine page's activity link tells the activity's server of the app, device and user;
 * sent as JSON, its field names the keys.
 */
public class MineActivityRequestInfo {
    private final String domain;
    private final String dir;
    private final String imei;
    private final String qid;
    private final String src;
    private final String os;
    private final String adrid;
    private final String accid;
    private final String ver;
    private final String model;
    private final String ua;
    private final String ref;

    public MineActivityRequestInfo(String domain, String dir, String imei, String qid, String src, String os, String adrid,
                                   String accid, String ver, String model, String ua, String ref) {
        this.domain = domain;
        this.dir = dir;
        this.imei = imei;
        this.qid = qid;
        this.src = src;
        this.os = os;
        this.adrid = adrid;
        this.accid = accid;
        this.ver = ver;
        this.model = model;
        this.ua = ua;
        this.ref = ref;
    }
}
