package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home video rank type info.
 */
@Data
public class HomeVideoRankTypeInfo<T> implements Serializable {
}
