package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The headlines block of a room list: its marquee pages.
 */
@Data
public class VMTopMessageInfo implements Serializable {
    private List<VMTopMessage> vmTopMessageList;
}
