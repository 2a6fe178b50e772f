/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.dratavan.xchat_android_core.manager;

public final class ManagerMarker {
}
