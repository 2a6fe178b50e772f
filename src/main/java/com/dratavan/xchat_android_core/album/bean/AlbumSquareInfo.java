package com.dratavan.xchat_android_core.album.bean;

import lombok.Data;

/**
 * Server data: album square info.
 */
@Data
public class AlbumSquareInfo {
}
