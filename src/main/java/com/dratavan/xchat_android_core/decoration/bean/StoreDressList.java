/*
 * Splits store dresses into three BaseDress lists, normal, noble and activity, with
 * Lombok-generated getters and setters.
 */
package com.dratavan.xchat_android_core.decoration.bean;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: store dress list.
 */
@Data
public class StoreDressList implements Serializable {
    private List<BaseDress> normals;
    private List<BaseDress> nobles;
    private List<BaseDress> activity;
}
