/*
 * Stores one Java-serialized object per file at dir/name and reads it back. Both methods lock on
 * the class, so reads and writes made through it never overlap. read and write only pass through
 * to them.
 */
package com.cyralin.common.utils.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One serialized object a file: the file name in the folder dir, made when missing.
 */
public class FileCacheUtil {

    /** Null when the file is missing or unreadable. */
    public static synchronized Object readObject(String dir, String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            return null;
        }
        // A corrupt file, or a class that can no longer be loaded, yields null just like a missing
        // file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static synchronized boolean writeObject(Object object, String dir, String name) {
        // The result of mkdirs is ignored; a folder that cannot be made shows up as false when the
        // open fails.
        new File(dir).mkdirs();
        // FileOutputStream truncates the old file first, so a failed write can leave it empty or
        // partial.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Object read(String dir, String name) {
        return readObject(dir, name);
    }

    public static boolean write(Object object, String dir, String name) {
        return writeObject(object, dir, name);
    }
}
