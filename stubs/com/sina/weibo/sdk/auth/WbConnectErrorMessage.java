package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's sign-in error (see SsoHandler). */
public class WbConnectErrorMessage {
}
