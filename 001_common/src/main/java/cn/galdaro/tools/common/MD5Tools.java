/*
 * Returns hex MD5 digests of text; the salted form hashes the text followed by the salt.
 */
package cn.galdaro.tools.common;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Tools {

    private MD5Tools(){}

    public static String md5(String text) {
        return DigestUtils.md5Hex(text);
    }

    public static String md5(String text, String salt) {
        return md5(text + salt);
    }
}
