package com.cyralin.eastfirst.config;

/**
 * The channel this build is distributed through.
 */
public class SourceConfig {
    public static String SOURCE_ID = "gansutoutiao";
}
