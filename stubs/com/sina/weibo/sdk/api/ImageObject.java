package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's picture, a file on the device (see WbShareHandler). */
public class ImageObject {
    public String imagePath;
}
