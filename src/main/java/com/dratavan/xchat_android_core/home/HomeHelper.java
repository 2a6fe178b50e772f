/*
 * Empty final class with no fields or methods, which cannot be subclassed.
 */
package com.dratavan.xchat_android_core.home;

public final class HomeHelper {
}
