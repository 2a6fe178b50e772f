/*
 * Serializable Lombok bean for one pushed say-hello user, with helpers that turn gender into an
 * icon resource and listenOrInRoom into a highlight flag.
 */
package com.dratavan.xchat_android_core.say_hello.bean;

import com.dratavan.xchat_android_core.R;

import java.io.Serializable;

import lombok.Data;

@Data
public class SayHelloPushInfo implements Serializable {
    private long uid;
    /**
     * 昵称
     */
    private String nick;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 1 男 2 女
     */
    private int gender;
    /**
     * 为 1 时使用高亮颜色
     */
    private int listenOrInRoom;

    /**
     * Gender 1 gives the male icon and 2 the female icon; any other value, including 0, falls
     * through to the unknown icon.
     */
    public int getGenderIcon() {
        return getGender() == 1 ? R.drawable.ic_male : (getGender() == 2 ? R.drawable.ic_female : R.drawable.ic_gender_unknow);
    }

    public boolean isApplyColor() {
        return listenOrInRoom == 1;
    }
}
