package com.solratra.baselib.util;

public final class StringUtil {

    /**
     * A null or zero-length string is empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
