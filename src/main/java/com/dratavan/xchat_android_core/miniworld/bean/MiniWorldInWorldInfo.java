package com.dratavan.xchat_android_core.miniworld.bean;

import java.io.Serializable;

/**
 * The mini world a join message names.
 */
public class MiniWorldInWorldInfo implements Serializable {
}
