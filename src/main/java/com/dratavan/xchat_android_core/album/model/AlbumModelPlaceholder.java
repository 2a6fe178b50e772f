/*
 * Empty final class with no members, state or behavior.
 */
package com.dratavan.xchat_android_core.album.model;

public final class AlbumModelPlaceholder {
}
