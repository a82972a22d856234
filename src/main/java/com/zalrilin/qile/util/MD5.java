/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if MD5 is
 * unavailable.
 */
package com.zalrilin.qile.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String getMD5(String content){
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // under different charsets; content must not be null.
            byte[] result = digest.digest(content.getBytes());
            StringBuffer buffer = new StringBuffer("");
            // 把每一个byte 做一个与运算 0xff;
            for (byte b : result) {
                // 与运算
                int number = b & 0xff;
                // 转为十六进制
                String str = Integer.toHexString(number);
                // Single-digit values are padded to keep two characters per byte; for example,
                // 0x0a gives "a", which is written as "0a".
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
