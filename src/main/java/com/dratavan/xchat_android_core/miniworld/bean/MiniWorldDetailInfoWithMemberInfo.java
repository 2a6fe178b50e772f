package com.dratavan.xchat_android_core.miniworld.bean;

import java.io.Serializable;

/**
 * One member entry of a mini-world's detail.
 */
public class MiniWorldDetailInfoWithMemberInfo implements Serializable {
}
