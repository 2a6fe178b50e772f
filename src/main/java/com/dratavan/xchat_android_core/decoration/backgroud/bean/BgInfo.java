package com.dratavan.xchat_android_core.decoration.backgroud.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: bg info.
 */
@Data
public class BgInfo implements Serializable {
}
