package com.oa.eastfirst.domain;

/**
 * The news page last shown, and its channel type.
 */
public class PageHolder {
    public static int page;
    public static String type;
}
