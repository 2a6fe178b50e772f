/*
 * Lombok @Data bean wrapping one untyped room list, whose elements callers must cast themselves.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.util.ArrayList;
import java.io.Serializable;

import java.util.List;
import lombok.Data;

/**
 * Server data: classified room info.
 */
@Data
public class ClassifiedRoomInfo implements Serializable {
    private ArrayList<Object> rooms;
}
