package com.cyralin.common.utils.text;

/**
 * The type of a channel the user made: its name, which the server takes as the search words.
 */
public class ChannelTypeResolver {
    public static String resolveType(String channelName) {
        return channelName == null ? null : channelName.trim();
    }
}
