/*
 * Holds one integer status from the server. Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.dratavan.xchat_android_core.market_verify.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: version config.
 */
@Data
public class VersionConfig implements Serializable {
    private int status;
}
