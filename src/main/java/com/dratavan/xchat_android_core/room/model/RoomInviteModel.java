/*
 * Builds an invite candidate list from the room member queries inherited from AvRoomModel, either
 * as one merged list or as a single page of the guest list.
 */
package com.dratavan.xchat_android_core.room.model;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomInviteModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RoomInviteModel extends AvRoomModel implements IRoomInviteModel {
    @Override
    public Single<List<ChatRoomMember>> getPageMembers(int tag, long page) {
        // Both Singles are built before the tag check, but onlineList only takes part when tag is
        // 1.
        Single<List<ChatRoomMember>> onlineList = queryOnlineList(500, false);
        Single<List<ChatRoomMember>> guestList = queryGuestList(50, 0L, false);
        if (tag == 1) {
            // zip waits for both queries and fails if either one fails. The merged list holds
            // online members first, then guests; empty lists are skipped and duplicates are not
            // removed.
            return Single.zip(onlineList, guestList, (onlineMembers, guestMembers) -> {
                List<ChatRoomMember> invoteList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(onlineMembers)) {
                    invoteList.addAll(onlineMembers);
                }
                if (!CollectionUtils.isEmpty(guestMembers)) {
                    invoteList.addAll(guestMembers);
                }

                return invoteList;
            });
        } else {
            // Any tag other than 1 returns one page of guests for the given page.
            return queryGuestList(50, page, false);
        }
    }
}
