/*
 * Lombok @Data generates accessors, equals, hashCode and toString for the token.
 */
package com.dratavan.xchat_android_core.auth.entity;

import lombok.Data;

@Data
public class OneKeyTokenInfo {

    private String token;

}
