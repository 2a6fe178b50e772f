/*
 * Generic envelope; Lombok generates its accessors, equality and toString.
 */
package com.dratavan.xchat_android_core.bean;

import lombok.Data;

/**
 * 自定义通知 / 广播消息的外层：first、second 是消息的大类和小类，data 是内容
 */
@Data
public class BaseProtocol<T> {
    private int first;
    private int second;
    private T data;
}
