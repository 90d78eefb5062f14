// Stand-in for the kd.bos host platform: hands on to commons-lang3.
package kd.bos.dataentity.utils;

public class StringUtils {
    public static boolean isBlank(String text) {
        return org.apache.commons.lang3.StringUtils.isBlank(text);
    }

    public static String join(Object[] items, String separator) {
        return org.apache.commons.lang3.StringUtils.join(items, separator);
    }
}
