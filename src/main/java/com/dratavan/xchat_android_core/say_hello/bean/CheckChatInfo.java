package com.dratavan.xchat_android_core.say_hello.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: check chat info.
 */
@Data
public class CheckChatInfo implements Serializable {
}
