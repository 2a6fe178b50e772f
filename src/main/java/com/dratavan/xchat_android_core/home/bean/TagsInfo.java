package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: tags info.
 */
@Data
public class TagsInfo {
}
