// Stand-in for the NIM SDK: its user-info class behind NimUserInfo (not served here).
package com.netease.nimlib.user;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Holds an account's name, avatar and gender in memory. The gender starts as UNKNOWN, and the name
 * and avatar start as null.
 */
public class NimUserInfoImpl implements NimUserInfo {
    private final String account;
    private String name;
    private String avatar;
    private GenderEnum gender = GenderEnum.UNKNOWN;

    public NimUserInfoImpl(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return gender;
    }

    public void setGenderEnum(GenderEnum gender) {
        this.gender = gender;
    }
}
