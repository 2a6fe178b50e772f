package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: title index info.
 */
@Data
public class TitleIndexInfo {
}
