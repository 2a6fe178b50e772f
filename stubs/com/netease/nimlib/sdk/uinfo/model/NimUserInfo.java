// Stand-in for the NIM SDK: com.netease.nimlib.sdk.uinfo.model.NimUserInfo, with only what the app calls (not served here).
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.io.Serializable;

public interface NimUserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();

    GenderEnum getGenderEnum();
}
