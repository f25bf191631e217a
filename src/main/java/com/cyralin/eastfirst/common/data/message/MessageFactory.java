/*
 * Builds a MessageInfo through one static method that passes its ten arguments, in the same order,
 * straight to the MessageInfo constructor.
 */
package com.cyralin.eastfirst.common.data.message;

import com.cyralin.eastfirst.common.domain.model.MessageInfo;

/**
 * Makes the message centre's messages.
 */
public class MessageFactory {
    public static MessageInfo create(String id, int type, String kind, String title, String content, boolean read,
                                     String time, String url, String image, int level) {
        return new MessageInfo(id, type, kind, title, content, read, time, url, image, level);
    }
}
