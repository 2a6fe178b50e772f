/*
 * Declares paging and updates for the online-member list. Every method takes the OnlineChatMember
 * list the page already holds and emits a list back through a Single.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * 房间在线成员列表 提供给房间页面的调用
 */
public interface IHomePartyUserListModel {

    /**
     * Its signature differs from getPageMembers only by the extra isAdd flag.
     */
    Single<List<OnlineChatMember>> getOnLinePageMembers(final int page, final long time, final List<OnlineChatMember> list, final boolean isAdd, final boolean isNormal);

    Single<List<OnlineChatMember>> getPageMembers(final int page, final long time, final List<OnlineChatMember> list, final boolean isNormal);

    Single<List<OnlineChatMember>> onMemberDownUpMic(String account, boolean beInvite, List<OnlineChatMember> chatMembers);

    Single<List<OnlineChatMember>> onMemberInRefreshData(String account, int page, List<OnlineChatMember> chatMembers);

    Single<List<OnlineChatMember>> onUpdateMemberManager(String account, boolean isAdmin, List<OnlineChatMember> chatMembers);
}
