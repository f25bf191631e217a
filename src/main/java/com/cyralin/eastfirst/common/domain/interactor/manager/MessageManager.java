/*
 * Keeps the message list as one cached object under "messages". Every method reads the whole list
 * from the file, changes it and writes it back. The methods that do this are synchronized on the
 * single instance, so an add from sync's io thread and a mark from the UI never interleave their
 * read and write. sync adds each server item through addMessage, which skips ids already kept, and
 * then notifies on the main thread.
 */
package com.cyralin.eastfirst.common.domain.interactor.manager;

import android.content.Context;

import com.cyralin.eastfirst.common.data.message.MessageFactory;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The system messages of the message centre, newest first, kept in a file: those the app makes
 * and those the server sends. Code 152 tells the app they changed.
 */
public class MessageManager {
    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance(Context context) {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized List<MessageInfo> getMessages() {
        // A missing cache yields a new empty list, so callers never get null. Changes to the
        // returned list are kept only if it is written back.
        List<MessageInfo> messages = (List<MessageInfo>) CacheUtils.readObject(AppUtils.getContext(), "messages");
        return messages == null ? new ArrayList<MessageInfo>() : messages;
    }

    public synchronized void addMessage(MessageInfo message) {
        List<MessageInfo> messages = getMessages();
        // An id that is already kept makes the add do nothing. Otherwise the new message goes
        // first, so [B, A] plus C becomes [C, B, A].
        for (MessageInfo kept : messages) {
            if (kept.getId().equals(message.getId())) {
                return;
            }
        }
        messages.add(0, message);
        CacheUtils.writeObject(AppUtils.getContext(), "messages", messages);
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (MessageInfo message : getMessages()) {
            count += message.isRead() ? 0 : 1;
        }
        return count;
    }

    public synchronized void markAllRead() {
        List<MessageInfo> messages = getMessages();
        for (MessageInfo message : messages) {
            message.setRead(true);
        }
        CacheUtils.writeObject(AppUtils.getContext(), "messages", messages);
        // Sent after the write, so a listener that reads the list sees every message marked read.
        NotifyCenter.getInstance().sendNotify(152);
    }

    /** Keeps the server's messages for this user that are new, unread, then sends code 152. */
    public void sync() {
        ApiClient.create(ChannelApi.class)
                .getMessages(ApiConfig.MESSAGES_URL, UserHelper.getInstance(AppUtils.getContext()).getAccid())
                .subscribeOn(Schedulers.io())
                .map(answer -> {
                    // Each item becomes an unread message. A missing field throws and the error
                    // handler drops it; items added before it stay kept, and 152 is not sent.
                    for (JsonElement element : answer.getAsJsonArray("data")) {
                        JsonObject item = element.getAsJsonObject();
                        addMessage(MessageFactory.create(item.get("id").getAsString(), 0, item.get("kind").getAsString(),
                                item.get("title").getAsString(), item.get("content").getAsString(), false,
                                MessageInfo.formatTime(item.get("time").getAsLong()), "", "", 0));
                    }
                    return answer;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> NotifyCenter.getInstance().sendNotify(152), error -> { });
    }
}
