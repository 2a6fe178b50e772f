// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.actions.BaseAction, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/** One action of a chat's input panel (icon and title); the chat screen hands it its container. */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient Container container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    /** index: the action's place in the panel, which its request codes carry. */
    public void setContainer(Container container, int index) {
        this.container = container;
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /** A request code for startActivityForResult that leads the result back to this action. */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    public boolean ownsRequestCode(int requestCode) {
        return (requestCode >> 8) == index + 1;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Sends the message in this chat and shows it in the message list. */
    protected void sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
    }

    public abstract void onClick();
}
