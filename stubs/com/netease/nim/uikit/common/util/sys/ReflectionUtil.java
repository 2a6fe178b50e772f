// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.sys.ReflectionUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.sys;

import java.lang.reflect.Field;

public class ReflectionUtil {
    /** The value of a field of the object or of one of its superclasses, null when there is none. */
    public static Object getFieldValue(Object target, String fieldName) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
