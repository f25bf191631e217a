/*
 * Broadcasts NotifyMsgEntity messages through one shared Observable; sendNotify wraps a bare code
 * in an entity and posts it.
 */
package com.cyralin.eastfirst.utils.event;

import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;

import java.util.Observable;

/**
 * App-wide notifications, delivered to every observer on the poster's thread.
 */
public class NotifyCenter extends Observable {
    private static final NotifyCenter instance = new NotifyCenter();

    public static NotifyCenter getInstance() {
        return instance;
    }

    public void post(NotifyMsgEntity entity) {
        // notifyObservers does nothing unless the changed flag is set, and clears it afterwards,
        // so each post must set it again.
        setChanged();
        notifyObservers(entity);
    }

    public void sendNotify(int code) {
        NotifyMsgEntity entity = new NotifyMsgEntity();
        entity.setCode(code);
        post(entity);
    }
}
