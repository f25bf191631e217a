package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's text (see WbShareHandler). */
public class TextObject {
    public String text;
}
