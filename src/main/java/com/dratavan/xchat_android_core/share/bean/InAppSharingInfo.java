/*
 * Lombok generates the accessors, equals, hashCode and toString for a generic payload with title,
 * avatar, nick, uid and routing fields used when sharing content in-app, and the class is
 * Serializable.
 */
package com.dratavan.xchat_android_core.share.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Content shared within the app.
 */
@Data
public class InAppSharingInfo<T> implements Serializable {
    private T info;
    private String title;
    private String avatar;
    private String actionName;
    private String routerValue;
    private String nick;
    private int routerType;
    private long uid;
}
