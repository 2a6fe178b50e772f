package com.dratavan.xchat_android_core.album.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: album square info.
 */
@Data
public class AlbumSquareInfo implements Serializable {
}
