package com.dratavan.xchat_android_core.user.event;

import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import java.util.List;

/**
 * EventBus event: the logged-in user's info was updated; the user's cars when the update carries them.
 */
public class LoginUserInfoUpdateEvent {
    private List<CarInfo> data;

    public List<CarInfo> getData() {
        return data;
    }
}
