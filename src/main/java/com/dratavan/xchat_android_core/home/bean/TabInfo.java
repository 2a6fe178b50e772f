/*
 * Lombok @Data bean naming one tab by id and name.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: tab info.
 */
@Data
public class TabInfo implements Serializable {
    private int id;
    private String name;

    /**
     * Must be declared explicitly, because declaring any other constructor removes the default
     * one.
     */
    public TabInfo() {
    }

    public TabInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
