package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: user honor and relation response.
 */
@Data
public class UserHonorAndRelationResponse implements Serializable {
}
