// Stand-in for the fbp utility: hands on to commons-lang3.
package kd.tmc.fbp.common.util;

import org.apache.commons.lang3.ObjectUtils;

public class EmptyUtil {
    public static boolean isNoEmpty(Object value) {
        return ObjectUtils.isNotEmpty(value);
    }
}
