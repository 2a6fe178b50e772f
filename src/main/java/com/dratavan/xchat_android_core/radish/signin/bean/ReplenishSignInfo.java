package com.dratavan.xchat_android_core.radish.signin.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: replenish sign info.
 */
@Data
public class ReplenishSignInfo implements Serializable {
}
