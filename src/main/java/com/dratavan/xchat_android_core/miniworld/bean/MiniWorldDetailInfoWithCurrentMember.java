package com.dratavan.xchat_android_core.miniworld.bean;

import java.io.Serializable;

/**
 * The current user's membership in a mini-world's detail.
 */
public class MiniWorldDetailInfoWithCurrentMember implements Serializable {
}
