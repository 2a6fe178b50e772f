/*
 * Applies a chat room queue notification to the local seat entries held by AvRoomDataManager and
 * sends out the results. handleRoomQueueChange first records the current user's on-mic state and
 * seat. It then walks each MicroInfo, overwrites the matching RoomQueueInfo in place and emits
 * per-seat events through ChatRoomEventNotice. Finally it compares the user's state before and
 * after to pick the audio role, the gift value requests and the up, down or move event.
 */
package com.dratavan.xchat_android_core.room.manager;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomNotification;
import com.evveza.im.business.chatroom.entity.MicroInfo;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager;
import com.dratavan.xchat_android_core.room.event.RoomQueueEvent;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.helper.AppChatRoomExtensionHelper;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RoomQueueHandler {

    public static void handleRoomQueueChange(ChatRoomMessage chatRoomMessage) {
        AbsNimLog.e("sdk", "chatRoomQueueChangeNotice: -----------start----------");
        ChatRoomNotification notification = chatRoomMessage.getNotification();
        // A message without a notification, or a notification without micros, changes nothing.
        if (notification == null) return;
        AbsNimLog.e("sdk", "chatRoomQueueChangeNotice: type: " + notification.getNotifyType());    //队列变化
        List<MicroInfo> micros = notification.getMicros();
        if (micros == null) return;
        boolean isCpRoom = AvRoomDataManager.get().is8MicRoom() || AvRoomDataManager.get().is12MicRoom();
        //上麦队列数据
        int modifyPosition = isCpRoom ? 0 : 1;
        // The full micro list goes on EventBus only when the seat map size differs from
        // micros.size() minus modifyPosition. Example: in a room that is neither 8-mic nor 12-mic,
        // 9 micros against 8 map entries posts nothing, but against 7 entries it posts.
        if (AvRoomDataManager.get().mMicQueueMemberMap.size() != (micros.size() - modifyPosition)) {
            EventBus.getDefault().post(new RoomQueueEvent().setMicroInfos(micros));
        }
        // Read before the loop so the comparison afterwards sees the state from before this
        // notification was applied.
        long currentUid = AuthModel.get().getCurrentUid();
        boolean isOnMic = AvRoomDataManager.get().isOnMic(currentUid);
        int myPosition = AvRoomDataManager.get().getMicPosition(currentUid);

        for (MicroInfo microInfo : micros) {
            AbsNimLog.e("sdk", "chatRoomQueueChangeNotice: microInfo: " + microInfo);
            int position = microInfo.getPosition();
            RoomQueueInfo roomQueueInfo = null;
            // Position -1 selects the owner's entry, and other positions come from
            // mMicQueueMemberMap. A position with no entry is skipped.
            if (Objects.equals(position, -1))      //房主位置
                roomQueueInfo = AvRoomDataManager.get().getRoomOwnerQueueInfo();
            else roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(position);


            if (roomQueueInfo != null) {
                //更新麦位状态
                roomQueueInfo.mRoomMicInfo.setPosition(position);
                // Must run before setChatRoomMember, because it compares the member still stored
                // in mRoomMicInfo with the incoming one.
                noticeUpOrDownMic(roomQueueInfo.getMRoomMicInfo().getChatRoomMember(),
                        microInfo.getChatRoomMember(), position);
                roomQueueInfo.mRoomMicInfo.setChatRoomMember(microInfo.getChatRoomMember());
                roomQueueInfo.mRoomMicInfo.setMicState(microInfo.getMicStatus());
                roomQueueInfo.mRoomMicInfo.setPosState(microInfo.getPositionStatus());
                roomQueueInfo.mRoomMicInfo.setExt(microInfo.getExt());
                roomQueueInfo.mChatRoomMember = microInfo.getChatRoomMember();
                if (roomQueueInfo.mChatRoomMember != null) {
                    AbsNimLog.e("sdk", String.format("chatRoomQueueChangeNotice: microInfo: {position: %s, positionStatus: %s, microStatus: %s, member: {uid: %s, nick: %s}}",
                            position, microInfo.getPositionStatus(), microInfo.getMicStatus(), microInfo.getChatRoomMember().getUserId(), microInfo.getChatRoomMember().getNick()));
                    // getValue reads "gender" from the "userInfo" JSON in the member's custom
                    // info, and NumberParseUtils turns it into an int.
                    roomQueueInfo.setGender(NumberParseUtils.parseInt(AppChatRoomExtensionHelper.getGender(roomQueueInfo.mChatRoomMember.getCustomInfo())));

                    // Delayed playback starts for every seated member except the current user.
                    if (!Objects.equals(roomQueueInfo.mChatRoomMember.getUserId(), AuthModel.get().getCurrentUid())) {
                        AudioEngineManager.get().delayStartPlay(roomQueueInfo.mChatRoomMember.getUserId());
                    }
                } else {
                    // For an emptied seat with gift values shown, the value is reset to 0. The
                    // exception is the owner seat (-1) in leave mode, which keeps its value.
                    if (AvRoomDataManager.get().isShowGiftValue()) {
                        if (!AvRoomDataManager.get().isLeaveMode() || position != -1)
                            roomQueueInfo.giftValueData.updateValue(0L);
                    }
                    //用户离开了麦位，清空礼物值
                }
                // reset runs only when handleMicQueueChanged returns false.
                if (!MicCountDownTimerManager.getInstance().handleMicQueueChanged(microInfo, roomQueueInfo))
                    MicCountDownTimerManager.getInstance().reset(position, roomQueueInfo);

                ChatRoomEventNotice.getInstance().noticeMicPosStateChange(position, roomQueueInfo);
            }
        }
        ChatRoomEventNotice.getInstance().noticeMicMemberUpdated();

        /* 处理当前用户是否上下mic*/
        boolean nowOnMic = AvRoomDataManager.get().isOnMic(currentUid);
        int nowMyPosition = AvRoomDataManager.get().getMicPosition(currentUid);
        // A change in on-mic status takes priority. A seat move is handled only when the status is
        // unchanged but the position differs.
        if (isOnMic != nowOnMic) {
            // Read after the loop, so it holds the seat the user now occupies.
            int myLastPosition = AvRoomDataManager.get().getMicPosition(currentUid);
            RoomQueueInfo myMicInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(currentUid));
            if (nowOnMic) {
                if (myMicInfo != null)
                    AudioEngineManager.get().setRole(myMicInfo.mRoomMicInfo.isMicMute() ? 2 : 1);
                if (AvRoomDataManager.get().isShowGiftValue())
                    GiftValueMrg.get().requestUpMic(myLastPosition, String.valueOf(currentUid));
                ChatRoomEventNotice.getInstance().noticeUpMic(myLastPosition, String.valueOf(currentUid));
            } else {
                // On leaving, the role is set to 2 and the seat from before the loop is reported,
                // because the user no longer holds one.
                AudioEngineManager.get().setRole(2);
                if (AvRoomDataManager.get().isShowGiftValue())
                    GiftValueMrg.get().requestDownMic(myPosition, String.valueOf(currentUid));
                ChatRoomEventNotice.getInstance().noticeDownMic(myPosition, String.valueOf(currentUid));
            }
        } else if (myPosition != nowMyPosition) {
            // Still on mic but moved: the role is reapplied from the new seat's mute flag, and
            // with gift values shown an up-mic request goes out for the new seat before the move
            // event.
            RoomQueueInfo myMicInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(currentUid));
            int myLastPosition = AvRoomDataManager.get().getMicPosition(currentUid);
            if (myMicInfo != null) {
                AudioEngineManager.get().setRole(myMicInfo.mRoomMicInfo.isMicMute() ? 2 : 1);
                if (AvRoomDataManager.get().isShowGiftValue())
                    GiftValueMrg.get().requestUpMic(myLastPosition, String.valueOf(currentUid));
            }
            ChatRoomEventNotice.getInstance().noticeChangeMicPosition(myLastPosition, String.valueOf(currentUid));
        }

        AbsNimLog.e("sdk", "chatRoomQueueChangeNotice: -----------end----------");
    }

    /**
     * @param oldChatRoomMember msg pre chatroom member
     * @param newChatRoomMember msg next chatroom member
     */
    private static void noticeUpOrDownMic(ChatRoomMember oldChatRoomMember, ChatRoomMember newChatRoomMember, int micPosition) {
        // Only a seat going from empty to taken, or from taken to empty, emits an event. A
        // null-to-null or member-to-member change emits nothing.
        if (oldChatRoomMember == null && newChatRoomMember != null) {
            ChatRoomEventNotice.getInstance().noticeMemberUpMic(micPosition, String.valueOf(newChatRoomMember.getUserId()));
        }
        if (oldChatRoomMember != null && newChatRoomMember == null) {
            ChatRoomEventNotice.getInstance().noticeMemberDownMic(micPosition, String.valueOf(oldChatRoomMember.getUserId()));
        }
        if (oldChatRoomMember != null && newChatRoomMember != null) {
            long pre = oldChatRoomMember.getUserId();
            long next = newChatRoomMember.getUserId();
        }

    }

    /**
     * The private constructor keeps the class static-only.
     */
    private RoomQueueHandler() {

    }
}
