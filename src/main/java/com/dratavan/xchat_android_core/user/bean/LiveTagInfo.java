package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

/**
 * The host's skill tag in their room ranking.
 */
public class LiveTagInfo implements Serializable {
}
