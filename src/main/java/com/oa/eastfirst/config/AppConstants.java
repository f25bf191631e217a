package com.oa.eastfirst.config;

public class AppConstants {
    /** The daily task of reading news. */
    public static final String readNewsTask = "read_news";
}
