package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: home tag info.
 */
@Data
public class HomeTagInfo {
}
