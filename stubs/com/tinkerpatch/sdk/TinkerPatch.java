package com.tinkerpatch.sdk;

import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the TinkerPatch SDK (not served; the patch server is a service): its builder keeps
 * the settings it is given and fetches nothing.
 */
public class TinkerPatch {
    private final ApplicationLike applicationLike;
    private final Map<String, String> patchConditions = new HashMap<>();
    private final Set<String> ignoredChannels = new HashSet<>();
    private String appChannel;
    private boolean fetchPatch;
    private int fetchPatchHours;
    private int fetchConfigHours;
    private boolean restartOnScreenOff;
    private boolean rollbackOnScreenOff;
    private ConfigRequestCallback configCallback;
    private ResultCallBack resultCallback;
    private RollbackCallBack rollbackCallback;

    private TinkerPatch(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    /**
     * Each call returns a new instance that nothing keeps, whereas the SDK holds one instance that
     * TinkerPatch.with() returns.
     */
    public static TinkerPatch init(ApplicationLike applicationLike) {
        return new TinkerPatch(applicationLike);
    }

    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    public TinkerPatch setPatchCondition(String key, String value) {
        patchConditions.put(key, value);
        return this;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        fetchPatch = immediately;
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        fetchPatchHours = hours;
        return this;
    }

    /**
     * The immediately argument is ignored and the callback is never called, whereas the SDK
     * requests the dynamic config and reports the result to that callback.
     */
    public TinkerPatch fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        configCallback = callback;
        return this;
    }

    public TinkerPatch setFetchDynamicConfigIntervalByHours(int hours) {
        fetchConfigHours = hours;
        return this;
    }

    public TinkerPatch setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }

    public TinkerPatch addIgnoreAppChannel(String channel) {
        ignoredChannels.add(channel);
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) {
        restartOnScreenOff = restart;
        return this;
    }

    public TinkerPatch setPatchResultCallback(ResultCallBack callback) {
        resultCallback = callback;
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) {
        rollbackOnScreenOff = rollback;
        return this;
    }

    public TinkerPatch setPatchRollBackCallback(RollbackCallBack callback) {
        rollbackCallback = callback;
        return this;
    }
}
