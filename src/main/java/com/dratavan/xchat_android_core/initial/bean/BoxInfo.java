/*
 * Holds a boolean and an int, with Lombok @Data generating their accessors, including
 * isOpenBoxSwitch for the boolean.
 */
package com.dratavan.xchat_android_core.initial.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: box info.
 */
@Data
public class BoxInfo implements Serializable {
    private boolean openBoxSwitch;
    private int openBoxSwitchLevelNo;
}
