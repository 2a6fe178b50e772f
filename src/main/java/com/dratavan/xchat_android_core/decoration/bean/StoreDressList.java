package com.dratavan.xchat_android_core.decoration.bean;

import lombok.Data;

/**
 * Server data: store dress list.
 */
@Data
public class StoreDressList {
    private String normals;
    private String nobles;
}
