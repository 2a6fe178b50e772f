/*
 * Declares an empty final class with no fields or methods.
 */
package com.dratavan.erban.praise;

public final class PraiseConfig {
}
