/*
 * Blank checks for strings, where isNotBlank is simply the negation of isBlank.
 */
package cn.solratra.paysdk;

/**
 * 字符串工具类
 */
public final class StringUtils {
    public static boolean isNotBlank(final String string) {
        return !isBlank(string);
    }

    /**
     * @param string 要检查的字符串
     * @return true：String是null、长度是0或者仅有空格；否则false
     */
    public static boolean isBlank(final String string) {
        // trim() strips every character up to U+0020, so tabs and newlines count as blank too, not
        // only spaces.
        if (string == null || string.trim().length() == 0) {
            return true;
        }
        return false;
    }
}
