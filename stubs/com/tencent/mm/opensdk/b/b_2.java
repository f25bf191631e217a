package com.tencent.mm.opensdk.b;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the WeChat SDK's inner MD5 helper (not in the served SDK): the MD5 digest of the
 * bytes as 32 lowercase hex digits.
 */
public class b_2 {
    public static String c(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
