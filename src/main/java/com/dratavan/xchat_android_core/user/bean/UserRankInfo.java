package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

/**
 * One of the ranks a user holds, shown on the mic.
 */
public class UserRankInfo implements Serializable {
}
