package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * Server data: fans list info.
 */
@Data
public class FansListInfo {
    private String fansList;
}
