/*
 * Acts as a short-lived entry screen that inspects its launch intent, forwards to MainActivity and
 * finishes. An intent carrying the IM SDK's notification-content extra goes to
 * handleNimNotification, which also opens a room when the newest message is a custom room-open
 * notice with a positive uid. Any other intent is forwarded whole only if it carries the
 * from_notification or INTENT_ACTION_AVCHAT extra; otherwise MainActivity is launched with null.
 */
package com.dratavan.erban;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.OpenSignInAttachment;

import java.io.Serializable;
import java.util.ArrayList;

public class NimMiddleActivity extends BaseActivity {

    /**
     * onCreate checks only whether this extra is present, never its value; the field is public and
     * non-final, so other code can reassign the key.
     */
    public static String FROM_NOTIFICATION_KEY = "from_notification";

    private void openMainAndFinish(Intent intent) {
        MainActivity.launchWithIntent(this, intent);
        // Finishing right after the launch keeps this screen out of the back stack.
        finish();
    }


    /**
     * 处理通知栏消息：打开主页，开房通知则进入对应房间
     *
     * @param intent
     */
    private void handleNimNotification(Intent intent) {
        if (intent == null) {
            return;
        }

        // MainActivity starts before any message checks, so every early finish below still leaves
        // the main screen open.
        MainActivity.launchWithIntent(this, intent);

        Serializable serializable = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // The extra is expected to hold a list of IMMessage; the unchecked cast is attempted only
        // when the extra is present.
        ArrayList<IMMessage> message = serializable != null ? (ArrayList<IMMessage>) serializable : null;
        if (message == null || message.size() <= 0) {
            finish();
            return;
        }

        // Only the newest message, the last in the list, is examined; e.g. of three notified
        // messages only index 2 is checked.
        IMMessage roomMessage = message.get(message.size() - 1);
        if (roomMessage.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) roomMessage.getAttachment();
            // A custom message with no attachment ends here without opening a room.
            if (customAttachment == null) {
                finish();
                return;
            }

            // First-type 6 is the only case acted on, and the cast assumes that type always
            // arrives as an OpenRoomNotiAttachment.
            if (customAttachment.getFirst() == 6) {
                OpenRoomNotiAttachment audioRoomNotiAttachment = (OpenRoomNotiAttachment) customAttachment;
                // A uid of zero or below is skipped, so only the main screen stays open.
                if (audioRoomNotiAttachment.getUid() > 0) {
                    AVRoomActivity.openRoom(this, audioRoomNotiAttachment.getUid());
                }
            } else {
                if (customAttachment instanceof OpenSignInAttachment) {
                    OpenSignInAttachment openSignInAttachment = (OpenSignInAttachment) customAttachment;
                }
            }
        }

        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            boolean hasStatusBarEntry = intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (hasStatusBarEntry) {
                handleNimNotification(intent);
                return;
            }
            boolean fromNotification = intent.hasExtra(FROM_NOTIFICATION_KEY);
            boolean isCallComing = intent.hasExtra("INTENT_ACTION_AVCHAT") ? true : false;
            // Without either marker the intent's extras are dropped and MainActivity gets null
            // instead.
            if (!fromNotification && !isCallComing) {
                openMainAndFinish(null);
                return;
            } else {
                openMainAndFinish(intent);
                return;
            }
        }
    }
}
