package com.dratavan.erban.utils;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A SessionEventListener that does nothing: subclasses answer the events they need.
 */
public class SessionEventAdapter implements SessionEventListener {

    @Override
    public void onAvatarClicked(IMMessage message) {
    }
}
