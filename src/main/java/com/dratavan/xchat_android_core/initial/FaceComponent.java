/*
 * Holds one json string, and Lombok @Data generates its getter, setter, equals and toString.
 */
package com.dratavan.xchat_android_core.initial;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: face component.
 */
@Data
public class FaceComponent implements Serializable {
    private String json;
}
