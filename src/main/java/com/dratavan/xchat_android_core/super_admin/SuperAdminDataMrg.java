/*
 * Caches the user ids of super admins in the current chat room. The cache is refilled by querying
 * the room's online members and keeping those that SuperAdminUtil flags, which replaces the whole
 * list. Member join and leave events add or remove single ids. firstInitList triggers one refresh
 * only for small rooms, and updateList throttles later refreshes by counting calls. Query results
 * are observed on the Android main thread, so subscription updates to the list happen there.
 */
package com.dratavan.xchat_android_core.super_admin;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SuperAdminDataMrg {

    /**
     * getSAdminList hands out this live list rather than a copy. handleMemberInRoom skips ids that
     * are already present.
     */
    private List<Long> sAdminList = new ArrayList<>();
    /**
     * This counts the updateList calls since the last refresh.
     */
    private int count = 0;
    /**
     * updateList ignores calls whose offset is above this value, and they do not advance the
     * counter.
     */
    public static final int OFFSET_COUNT = 10;

    private RoomBaseModel model = new RoomBaseModel();

    public static SuperAdminDataMrg get() {
        return Helper.INSTANCE;
    }

    /**
     * This is the holder idiom: the JVM initializes Helper only on the first get(), and its class
     * initialization guarantees a single, thread-safe construction.
     */
    private static final class Helper {
        public static final SuperAdminDataMrg INSTANCE = new SuperAdminDataMrg();
    }

    /**
     * Queries the online member list with arguments 20 and false, then maps the members to the ids
     * of those who are super admins.
     */
    private void updateCode() {
        BralaVanRoomModel
                .getInstance().queryOnlineList(20, false)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<ChatRoomMember>, List<Long>>() {
                    @Override
                    public List<Long> apply(List<ChatRoomMember> chatRoomMembers) throws Exception {
                        List<Long> idx = new ArrayList<>();
                        for (ChatRoomMember member : chatRoomMembers) {
                            if (SuperAdminUtil.isSuperAdmin(member)) {
                                idx.add(member.getUserId());
                            }
                        }
                        return idx;
                    }
                })
                .subscribe(new com.dratavan.xchat_android_core.utils.net.DontWarnObserver<List<Long>>() {
                    @Override
                    public void accept(List<Long> longs, String s) {
                        super.accept(longs, s);
                        // A null result leaves the previous list in place.
                        if (longs == null) {
                            return;
                        }
                        // The list is cleared before addAll, so admins missing from the new query
                        // drop out of the cache.
                        sAdminList.clear();
                        sAdminList.addAll(longs);
                        LogUtil.print("updateCode super list:" + sAdminList.toString());
                    }
                });
    }

    public void clearData() {
        LogUtil.print("clear super list cache");
        sAdminList.clear();
    }

    @SuppressLint("CheckResult")
    public void firstInitList() {
        LogUtil.print("firstInitList.......");
        BralaVanRoomModel.getInstance().startGetOnlineMemberNumberJob(AvRoomDataManager.get().getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatRoomInfo>() {
                    @Override
                    public void accept(ChatRoomInfo roomInfo) throws Exception {
                        // The refresh runs only when the reported online count is under 20. With
                        // 15 online, updateCode runs; with 25, nothing happens.
                        if (roomInfo != null && roomInfo.getOnlineCount() < 20) {
                            LogUtil.print("init list if online less 20");
                            updateCode();
                        }
                    }
                });
    }

    public List<Long> getSAdminList() {
        return sAdminList;
    }

    public void handleMemberInRoom(ChatRoomMember me) {
        if (me == null) {
            return;
        }
        if (SuperAdminUtil.isSuperAdmin(me)) {
            // The contains check keeps a member who enters repeatedly from being added twice.
            if(!sAdminList.contains(me.getUserId())) {
                sAdminList.add(me.getUserId());
            }
        }
    }

    public void handleMemberOutRoom(String userId) {
        if (!CollectionUtils.isEmpty(sAdminList) && !TextUtils.isEmpty(userId)) {
            // the list holds numeric ids, so the string id is parsed before lookup
            Long id;
            try {
                id = Long.valueOf(userId);
            } catch (NumberFormatException e) {
                // A non-numeric id cannot be in the list, so it is ignored.
                return;
            }
            if (sAdminList.contains(id)) {
                // Because id is a Long, this resolves to remove(Object) and deletes the matching
                // element, not the element at an index.
                sAdminList.remove(id);
            }
        }
    }

    /**
     * Only calls with an offset of 10 or less count. The first 18 such calls raise count from 0 to
     * 18 and return. The 19th sees 18, resets count to 0 and refreshes, so there is one query per
     * 19 counted calls.
     */
    public void updateList(int offset) {
        if (offset > OFFSET_COUNT) {
            return;
        }
        if (count < 18) {
            count  ++;
            return;
        }
        count = 0;
        updateCode();
    }
}
