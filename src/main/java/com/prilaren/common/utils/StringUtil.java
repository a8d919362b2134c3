/*
 * Only null and the zero-length string count as empty; whitespace does not.
 */
package com.prilaren.common.utils;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
