package com.dratavan.xchat_android_core.room.giftvalue.helper;

import android.util.SparseArray;

import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomGiftValueAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import json.JsonParser2;

/**
 * 麦上礼物值：把服务端的礼物值快照分到各麦位的 giftValueData 上，并在上下麦时通知服务端。
 * 快照带 currentTime，旧于已应用版本的快照被丢弃（force 时总是应用）。
 */
public class GiftValueMrg {

    public static GiftValueMrg get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final GiftValueMrg INSTANCE = new GiftValueMrg();
    }

    private GiftValueMrg() {
    }

    /**
     * Fetches the room's values from the server and applies them; force applies them even when
     * they are older than the held version.
     */
    public void updateRoomGiftValue(boolean force) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        GiftValueModel.get().getAll().subscribe(value -> updateRoomGiftValue(value, force), Throwable::printStackTrace);
    }

    /**
     * Puts each seated member's value on his seat (0 for a seat whose member has none).
     * Returns false when the snapshot is older than the one already applied.
     */
    public boolean updateRoomGiftValue(RoomGiftValue value, boolean force) {
        if (value == null) return false;
        GiftValueModel model = GiftValueModel.get();
        if (!force && value.getCurrentTime() < model.getCurrentTimeVersion()) return false;
        model.setCurrentTimeVersion(value.getCurrentTime());
        Map<Long, Long> byUid = new HashMap<>();
        if (value.getGiftValueVos() != null) {
            for (IndexGiftValue v : value.getGiftValueVos()) byUid.put(v.getUid(), v.getGiftValue());
        }
        for (RoomQueueInfo info : seats()) {
            if (info.mChatRoomMember == null) continue;
            Long v = byUid.get(info.mChatRoomMember.getUserId());
            info.giftValueData.updateValue(v == null ? 0L : v);
        }
        return true;
    }

    /**
     * A gift, magic or clear update from the chat room; non-gold gifts carry no value.
     */
    public void updateMicQueueCharm(GiftValueCommonUpdate update) {
        if (update == null || !update.isGoldGift()) return;
        updateRoomGiftValue(update.getRoomGiftValue(), false);
    }

    /**
     * Tells the others in the room the new values.
     */
    public void sendRoomGiftValueMsg(RoomGiftValue value) {
        if (value == null) return;
        RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
        attachment.fromJson(JSON.parseObject(JsonParser2.toJson(value)));
        ChatRoomManager.getInstance().sendCustomMsg(attachment).subscribe((m, e) -> {
        });
    }

    public void requestUpMic(int position, String uid) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        GiftValueModel.get().upMic(NumberParseUtils.parseLong(uid), position)
                .subscribe((s, e) -> updateRoomGiftValue(false));
    }

    public void requestDownMic(int position, String uid) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        GiftValueModel.get().downMic(position, uid).subscribe((s, e) -> {
        });
    }

    /**
     * A member left the seat: the seat's value starts again from 0.
     */
    public void handleDownMic(int micPosition, String account) {
        RoomQueueInfo info = micPosition == -1 ? AvRoomDataManager.get().getRoomOwnerQueueInfo()
                : AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        if (info != null && info.mChatRoomMember == null) info.giftValueData.updateValue(0L);
    }

    /**
     * After the chat room reconnects the values may have moved on while we were away.
     */
    public void handleReconnect(boolean force) {
        updateRoomGiftValue(force);
    }

    /**
     * Shows or hides the values on every seat as the room's setting says, and loads them when
     * shown.
     */
    public void openOrCloseGiftValue() {
        boolean show = AvRoomDataManager.get().isShowGiftValue();
        for (RoomQueueInfo info : seats()) info.giftValueData.getLdShow().setValue(show);
        if (show) updateRoomGiftValue(true);
    }

    public void clearObserver() {
        for (RoomQueueInfo info : seats()) info.giftValueData.removeObserver();
        GiftValueModel.get().setCurrentTimeVersion(0);
    }

    private java.util.List<RoomQueueInfo> seats() {
        java.util.List<RoomQueueInfo> list = new java.util.ArrayList<>();
        SparseArray<RoomQueueInfo> map = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; map != null && i < map.size(); i++) {
            if (map.valueAt(i) != null) list.add(map.valueAt(i));
        }
        RoomQueueInfo owner = AvRoomDataManager.get().getRoomOwnerQueueInfo();
        if (owner != null && !list.contains(owner)) list.add(owner);
        return list;
    }
}
