package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's message (see WbShareHandler). */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
