package com.dratavan.xchat_android_core.level;

import lombok.Data;

/**
 * Server data: user level vo.
 */
@Data
public class UserLevelVo {
}
