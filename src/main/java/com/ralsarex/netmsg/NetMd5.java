/*
 * Returns the raw 16-byte MD5 digest of the string's bytes, encoded in the platform default
 * charset.
 */
package com.ralsarex.netmsg;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetMd5 {

    /** MD5 原始摘要(16字节) */
    public static byte[] GetByteMD5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
