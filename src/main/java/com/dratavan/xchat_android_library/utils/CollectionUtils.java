/*
 * Emptiness checks that treat a null collection or map the same as an empty one.
 */
package com.dratavan.xchat_android_library.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
