package com.tinkerpatch.sdk.server.callback;

/**
 * Stand-in for TinkerPatch's rollback callback (TinkerPatch is not served).
 */
public interface RollbackCallBack {
    void onPatchRollback();
}
