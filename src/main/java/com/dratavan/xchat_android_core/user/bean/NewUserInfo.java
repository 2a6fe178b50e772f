/*
 * Holds a new user's profile and follower counts; Lombok adds only getters and setters, so equals
 * and toString stay Object's.
 */
package com.dratavan.xchat_android_core.user.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewUserInfo {


    private String avatar;
    private String nick;
    private long uid;
    private long erbanNo;
    private long birth;
    private long createTime;
    private int fansNum;
    private int followNum;
    private int gender;

}
