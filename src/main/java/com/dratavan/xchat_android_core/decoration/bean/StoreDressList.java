package com.dratavan.xchat_android_core.decoration.bean;

import java.util.List;
import lombok.Data;

/**
 * Server data: store dress list.
 */
@Data
public class StoreDressList {
    private List<BaseDress> normals;
    private List<BaseDress> nobles;
}
