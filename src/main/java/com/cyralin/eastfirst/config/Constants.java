package com.cyralin.eastfirst.config;

/**
 * App-wide settings.
 */
public class Constants {
    /** The withdraw page's kind, sent to the server's withdraw page. */
    public static int withdrawType = 0;
}
