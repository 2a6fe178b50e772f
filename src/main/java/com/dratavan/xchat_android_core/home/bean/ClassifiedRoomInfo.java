package com.dratavan.xchat_android_core.home.bean;

import java.util.ArrayList;
import lombok.Data;

/**
 * Server data: classified room info.
 */
@Data
public class ClassifiedRoomInfo {
    private ArrayList<Object> rooms;
}
