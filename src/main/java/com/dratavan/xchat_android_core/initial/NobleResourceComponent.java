package com.dratavan.xchat_android_core.initial;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: the noble resources' version, their config (JSON) and the zip that holds them.
 */
@Data
public class NobleResourceComponent implements Serializable {
    private int version;
    private String resourceConfig;
    private String zipUrl;
}
