/*
 * Passes reads and writes straight to FileCacheUtil, so both share its lock and its files.
 */
package com.cyralin.common.utils.cache;

/**
 * The same files as FileCacheUtil.
 */
public class ObjectCacheStore {
    public static Object read(String dir, String name) {
        return FileCacheUtil.readObject(dir, name);
    }

    public static boolean write(Object object, String dir, String name) {
        return FileCacheUtil.writeObject(object, dir, name);
    }
}
