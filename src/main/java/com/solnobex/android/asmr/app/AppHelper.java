/*
 * Declares an empty final class that has no fields or methods.
 */
package com.solnobex.android.asmr.app;

public final class AppHelper {
}
