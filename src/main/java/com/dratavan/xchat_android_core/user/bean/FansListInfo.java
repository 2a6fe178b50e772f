package com.dratavan.xchat_android_core.user.bean;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: fans list info.
 */
@Data
public class FansListInfo implements Serializable {
    private List<FansInfo> fansList;
}
