/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.dratavan.xchat_android_core.search.model;

public final class SearchModelUtils {
}
