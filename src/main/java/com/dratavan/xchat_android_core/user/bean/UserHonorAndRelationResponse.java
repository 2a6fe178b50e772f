package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * Server data: user honor and relation response.
 */
@Data
public class UserHonorAndRelationResponse {
}
