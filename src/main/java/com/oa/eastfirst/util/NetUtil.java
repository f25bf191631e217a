package com.oa.eastfirst.util;

public class NetUtil {
    /** A file name made of the url: each character that is no letter or digit becomes '_'. */
    public static String toFileName(String url) {
        return url.replaceAll("[^0-9A-Za-z]", "_");
    }
}
