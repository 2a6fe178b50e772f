package com.dratavan.xchat_android_core.market_verify.bean;

import lombok.Data;

/**
 * Server data: version config.
 */
@Data
public class VersionConfig {
    private int status;
}
