package com.dratavan.xchat_android_core.audio.bean;

import lombok.Data;

/**
 * Server data: user production list info.
 */
@Data
public class UserProductionListInfo {
}
