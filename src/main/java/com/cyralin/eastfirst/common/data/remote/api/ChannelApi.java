package com.cyralin.eastfirst.common.data.remote.api;

/**
 * The app's server API.
 */
public interface ChannelApi {
}
