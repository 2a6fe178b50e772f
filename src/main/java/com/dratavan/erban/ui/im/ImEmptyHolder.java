/*
 * Declares a final class with no fields or methods.
 */
package com.dratavan.erban.ui.im;

public final class ImEmptyHolder {
}
