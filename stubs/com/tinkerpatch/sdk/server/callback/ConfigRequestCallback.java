package com.tinkerpatch.sdk.server.callback;

import java.util.HashMap;

/**
 * Stand-in for TinkerPatch's dynamic-config callback (TinkerPatch is not served).
 */
public interface ConfigRequestCallback {
    void onSuccess(HashMap<String, String> response);

    void onFail(Exception e);
}
