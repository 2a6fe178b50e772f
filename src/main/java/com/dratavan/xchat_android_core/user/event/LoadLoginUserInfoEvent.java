package com.dratavan.xchat_android_core.user.event;

/**
 * The signed-in user's cached profile is to be shown again (the homepage of one's own account).
 */
public class LoadLoginUserInfoEvent {
}
