package com.dratavan.xchat_android_core.level;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: user level vo.
 */
@Data
public class UserLevelVo implements Serializable {
    private int experLevelSeq;
    private int charmLevelSeq;
    private String experPic;
    private String charmPic;
    private String charmUrl;
    private String experUrl;
}
