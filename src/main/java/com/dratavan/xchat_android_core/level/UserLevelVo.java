package com.dratavan.xchat_android_core.level;

import lombok.Data;

/**
 * Server data: user level vo.
 */
@Data
public class UserLevelVo {
    private int experLevelSeq;
    private int charmLevelSeq;
    private String experPic;
    private String charmPic;
    private String charmUrl;
    private String experUrl;
}
