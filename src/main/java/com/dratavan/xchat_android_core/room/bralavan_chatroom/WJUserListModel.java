/*
 * Builds the ordered online-member list for a chat room and updates flags on a list that is
 * already built. Page 1 asks for up to 500 online members, and later pages ask for up to 50 guests
 * starting from a time. Both feed getChatRoomMemberList, which groups members against the
 * mic-queue map in AvRoomDataManager and writes the owner and creator members back into that
 * manager. The update methods walk the caller's list on the io scheduler, change flags in place
 * and emit that same list. Every Single returned here delivers on the Android main thread.
 */
package com.dratavan.xchat_android_core.room.bralavan_chatroom;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.AppMemberType;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.inteface.IHomePartyUserListModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import logging.LogUtil2;

/**
 * Callers reach one shared instance through getInstance. The class holds no fields, so all state
 * it reads or writes lives in AvRoomDataManager and in the lists passed in.
 */
public class WJUserListModel extends BralaVanRoomModel implements IHomePartyUserListModel {

    /**
     * The JVM creates INSTANCE once, when getInstance first touches this holder, under
     * class-initialization locking, so no explicit synchronization is used.
     */
    private static final class SingletonHolder {
        private static final WJUserListModel INSTANCE = new WJUserListModel();

        static WJUserListModel getInstance(){
            return INSTANCE;
        }
    }

    private WJUserListModel() {
    }

    public static WJUserListModel getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 获取当前在线在线列表数据
     *
     * @param page     页码
     * @param time     当前时间戳
     * @param list     当前用户列表
     */
    @Override
    public Single<List<OnlineChatMember>> getOnLinePageMembers(final int page,
                                                                 final long time,
                                                                 final List<OnlineChatMember> list,
                                                                 final boolean isAdd,
                                                                 final boolean isNormal) {

        // Page 1 rebuilds the list from scratch from the online query alone, with no guests and no
        // earlier list carried over.
        if (page == 1) {
            // queryOnlineList comes from the parent model; 500 is the count passed to it, and
            // isNormal is passed through unchanged.
            return queryOnlineList(500, isNormal)
                    .map(members -> getChatRoomMemberList(members, null, null))
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Later pages fetch up to 50 guests from the given time and merge them with what the
            // caller already holds.
            return queryGuestList(50, time, isNormal)
                    .map(chatRoomMembers -> {
                        // A null or empty guest page maps to an empty list.
                        if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                            LogUtil2.error("第%1d页游客在线人数:%2d", page, chatRoomMembers.size());
                            List<ChatRoomMember> onlineMembers = null;
                            List<OnlineChatMember> micMembers = null;
                            // Splits the caller's list by item type. Type 4 entries are unwrapped
                            // back to ChatRoomMember so they are grouped again together with the
                            // new guests. Types 1 and 5 are kept whole and later placed at the
                            // head of the result, and every other type is dropped. Example: item
                            // types [1, 4, 4, 3] give one micMembers entry and two onlineMembers
                            // entries, and the type 3 entry is dropped.
                            if (!CollectionUtils.isEmpty(list)) {
                                onlineMembers = new ArrayList<>();
                                for (OnlineChatMember con : list) {
                                    switch (con.getItemType()) {
                                        case 4:
                                            onlineMembers.add(con.chatRoomMember);
                                            break;
                                        case 1:
                                        case 5:
                                            if (micMembers == null) {
                                                micMembers = new ArrayList<>();
                                            }
                                            micMembers.add(con);
                                            break;
                                    }
                                }
                            }
                            // Earlier type 4 members are passed first, the new guests second, and
                            // the kept type 1 and 5 entries become the refresh list.
                            return getChatRoomMemberList(onlineMembers, chatRoomMembers, micMembers);
                        }
                        return new ArrayList<OnlineChatMember>();
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * 获取当前在线在线列表数据
     *
     * @param time     当前时间戳
     * @param list     当前用户列表
     */
    @Override
    public Single<List<OnlineChatMember>> getPageMembers(final int page,
                                                           final long time,
                                                           final List<OnlineChatMember> list,
                                                           final boolean isNormal) {
        // Same flow as getOnLinePageMembers, but it goes through ChatRoomManager.getModel() and
        // passes false as the last query argument.
        if (page == 1) {
            return ChatRoomManager.getModel().queryOnlineList(500, false)
                    .map(members -> getChatRoomMemberList(members, null, null))
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // The caller's list is split by item type exactly as in getOnLinePageMembers before
            // the merge.
            return ChatRoomManager.getModel().queryGuestList(50, time, false)
                    .map(chatRoomMembers -> {
                        if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                            LogUtil2.error("第%1d页游客在线人数:%2d", page, chatRoomMembers.size());
                            List<ChatRoomMember> onlineMembers = null;
                            List<OnlineChatMember> micMembers = null;
                            if (!CollectionUtils.isEmpty(list)) {
                                onlineMembers = new ArrayList<>();
                                for (OnlineChatMember con : list) {
                                    switch (con.getItemType()) {
                                        case 4:
                                            onlineMembers.add(con.chatRoomMember);
                                            break;
                                        case 1:
                                        case 5:
                                            if (micMembers == null) {
                                                micMembers = new ArrayList<>();
                                            }
                                            micMembers.add(con);
                                            break;
                                    }
                                }
                            }
                            return getChatRoomMemberList(onlineMembers, chatRoomMembers, micMembers);
                        }
                        return new ArrayList<OnlineChatMember>();
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Merges firstMembers and remainders through coverToOnlineChatMember, skips super admins, and
     * files each remaining member into one group: on mic with the owner first, off-mic managers,
     * normal members, or robots and unknowns. The result is an optional creator entry, then the
     * mic group, managers, normal members and robots, with refreshList inserted before all of
     * them. Example: owner A on mic with manager B and normal C off mic gives [A, B, C]; adding
     * refreshList [R] gives [R, A, B, C].
     */
    @NonNull
    private List<OnlineChatMember> getChatRoomMemberList(List<ChatRoomMember> firstMembers,
                                                         List<ChatRoomMember> remainders,
                                                         List<OnlineChatMember> refreshList) {
        long lastTime = System.currentTimeMillis();
        List<OnlineChatMember> resultList;
        List<OnlineChatMember> micList;//麦上用户列表
        List<OnlineChatMember> optionList;
        List<OnlineChatMember> managerList;
        List<OnlineChatMember> normalList;
        List<OnlineChatMember> robotList;//机器人列表
        List<OnlineChatMember> onlineMembers;
        resultList = new ArrayList<>();
        managerList = new ArrayList<>();
        optionList = new ArrayList<>();
        normalList = new ArrayList<>();
        micList = new ArrayList<>();
        robotList = new ArrayList<>();
        //当前在麦的用户(麦上用户)
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        // size() is the number of mic slots that are scanned for each member.
        int micSize = mMicQueueMemberMap.size();//当前麦位总数
        onlineMembers = OnlineChatMember.coverToOnlineChatMember(firstMembers, remainders);
        boolean isOwnerOnline = false;//房主是否在线 true为在线
        for (OnlineChatMember consequence : onlineMembers) {
            ChatRoomMember roomMember = consequence.chatRoomMember;
            if (roomMember == null) {
                continue;
            }
            long uid = roomMember.getUserId();
            AppMemberType memberType = AppChatRoomMember.getAppMemberType(roomMember);
            if (memberType == AppMemberType.SUPER_ADMIN) {//跳过超级管理员
                continue;
            }
            // Any member whose uid passes isOwner is stored as mOwnerMember on the shared manager,
            // whether or not they are on mic.
            if (AvRoomDataManager.get().isOwner(uid)) {//判断是否是房主
                AvRoomDataManager.get().mOwnerMember = roomMember;
            }
            //标记是否在麦 ，麦上的人将不在麦下用户列表中出现
            boolean isContainsMic = false;//默认为不在麦上
            // Compares the uid with every mic slot without breaking out of the loop, so a uid
            // found in two slots is added to micList twice.
            for (int i = 0; i < micSize; i++) {
                RoomQueueInfo waitQueueMemberInfo = mMicQueueMemberMap.valueAt(i);
                if (waitQueueMemberInfo.mChatRoomMember != null && Objects.equals(waitQueueMemberInfo.mChatRoomMember.getUserId(), uid)) {
                    consequence.isOnMic = true;
                    isContainsMic = true;
                    // The owner is inserted at index 0, so micList starts with the owner; the
                    // creator check below looks at this head position.
                    if (memberType == AppMemberType.OWNER) {
                        consequence.isRoomOwer = true;
                        micList.add(0, consequence);
                        isOwnerOnline = true;
                    } else if (memberType == AppMemberType.MANGER) {
                        consequence.isAdmin = true;
                        micList.add(consequence);
                    } else {
                        micList.add(consequence);
                    }
                }
            }
            // An off-mic member goes into at most one group, tested in this order, so a manager
            // who is also muted still lands in managerList.
            if (!isContainsMic) {//只有不在麦上的人才会到这一步来
                if (memberType == AppMemberType.MANGER) {
                    consequence.isAdmin = true;
                    managerList.add(consequence);
                } else if (memberType == AppMemberType.OWNER) {//房间创建者
                    // The off-mic owner joins no group here. It is kept in mRoomCreateMember, and
                    // isOwnerOnline is overwritten with its online state, so the last owner-typed
                    // member processed decides that flag.
                    AvRoomDataManager.get().mRoomCreateMember = roomMember;
                    isOwnerOnline = roomMember.isOnline();
                } else if (roomMember.isInBlackList() || roomMember.isMuted()) {//被拉入黑名单/禁言
                    optionList.add(consequence);
                } else if (memberType == AppMemberType.NORMAL) {
                    normalList.add(consequence);
                } else if (memberType == AppMemberType.ROBOT || memberType == AppMemberType.UNKNOWN) {
                    robotList.add(consequence);
                }
            }
        }
        //将房主放在麦序第一位
        if (isOwnerOnline && AvRoomDataManager.get().mRoomCreateMember != null) {
            //房间创建者在线，但是麦上有人，但是房主不在麦上
            if ((!CollectionUtils.isEmpty(micList) && !AvRoomDataManager.get().isRoomOwner(micList.get(0).chatRoomMember.getUserId()))) {
                // A new creator entry goes to index 0 only when the creator is online and the mic
                // list is empty or does not start with the room owner, which keeps the creator
                // from being listed twice. mRoomCreateMember is shared state and may still hold a
                // member from an earlier call. Example: mic list [D] with D not the owner gives
                // [creator, D, ...].
                resultList.add(0, new OnlineChatMember(AvRoomDataManager.get().mRoomCreateMember, false, false, true, 4, 4));
            } else if (CollectionUtils.isEmpty(micList)) {//房间创建者在线，但是没有人在麦上
                resultList.add(0, new OnlineChatMember(AvRoomDataManager.get().mRoomCreateMember, false, false, true, 4, 4));
            }
        }
        // The groups follow any creator entry in this fixed order. After them, refreshList is
        // inserted at index 0 as one block, ahead even of the creator entry.
        if (!CollectionUtils.isEmpty(micList)) resultList.addAll(micList);//加上所有麦上用户
        if (!CollectionUtils.isEmpty(managerList)) resultList.addAll(managerList);//加上所有管理员
        if (!CollectionUtils.isEmpty(normalList)) resultList.addAll(normalList);//加上所有普通用户
        if (!CollectionUtils.isEmpty(robotList)) resultList.addAll(robotList);//加上所有机器人
        //加入刷新数据
        if (!CollectionUtils.isEmpty(refreshList)) resultList.addAll(0, refreshList);
        LogUtil2.error("循环处理在线顺序列表耗时：" + (System.currentTimeMillis() - lastTime));
        return resultList;
    }

    /**
     * 更新在线麦下列表数据
     *
     * @param account  需要更新的数据
     * @param beInvite 是否在麦上
     * @param chatMembers     当前现有数据
     */
    @Override
    public Single<List<OnlineChatMember>> onMemberDownUpMic(String account,
                                                              boolean beInvite,
                                                              List<OnlineChatMember> chatMembers) {
        // A null or empty account fails at once with error code 500100 and leaves the list
        // untouched.
        if (TextUtils.isEmpty(account)) {
            return Single.error(new ErrorThrowable("500100"));
        }
        // Runs on the io scheduler and mutates the caller's list in place, then emits that same
        // list object.
        return Single.<List<OnlineChatMember>>create(emitter -> {
            if (CollectionUtils.isEmpty(chatMembers)) emitter.onSuccess(chatMembers);
            int size = chatMembers.size();
            for (int i = 0; i < size; i++) {
                OnlineChatMember onlineChatMember = chatMembers.get(i);
                ChatRoomMember roomMember = onlineChatMember.chatRoomMember;
                if (roomMember == null) continue;
                // Each entry whose user id equals the parsed account gets isOnMic set to beInvite.
                // Example: account "42" with beInvite true marks every entry for user 42 as on
                // mic.
                if (Objects.equals(roomMember.getUserId(), NumberParseUtils.parseLong(account))) {
                    onlineChatMember.isOnMic = beInvite;
                }
            }
            emitter.onSuccess(chatMembers);
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 当有前用户登陆的时的数据刷新
     */
    @Override
    public Single<List<OnlineChatMember>> onMemberInRefreshData(String account,
                                                                  int page,
                                                                  List<OnlineChatMember> chatMembers) {
        // An empty account fails with a localized message read through BasicConfig.
        if (TextUtils.isEmpty(account)) {
            return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.account_no_null)));
        }
        List<Long> rxAccountList = new ArrayList<>(1);
        rxAccountList.add(NumberParseUtils.parseLong(account));
        // Fetches just this one account by id, then emits the caller's list as it was passed,
        // whatever members the fetch returns.
        return ChatRoomManager.getInstance().fetchRoomMembersByIds(rxAccountList)
                .observeOn(Schedulers.io())
                .map(members -> {
                    if (CollectionUtils.isEmpty(members)) return chatMembers;
                    return chatMembers;
                })
                .delay(page == 1 ? 2 : 0, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新在线用户的管理员状态
     */
    @Override
    public Single<List<OnlineChatMember>> onUpdateMemberManager(String account,
                                                                  boolean isAdmin,
                                                                  List<OnlineChatMember> chatMembers) {
        // Uses the same in-place pattern as onMemberDownUpMic: it matches entries by the user id
        // parsed from account and sets their isAdmin flag from the isAdmin argument.
        return Single.<List<OnlineChatMember>>create(emitter -> {
            if (CollectionUtils.isEmpty(chatMembers)) emitter.onSuccess(chatMembers);
            int size = chatMembers.size();
            for (int i = 0; i < size; i++) {
                OnlineChatMember onlineChatMember = chatMembers.get(i);
                ChatRoomMember roomMember = onlineChatMember.chatRoomMember;
                if (roomMember == null) continue;
                if (Objects.equals(roomMember.getUserId(), NumberParseUtils.parseLong(account))) {
                    onlineChatMember.isAdmin = !isAdmin;
                }
            }
            emitter.onSuccess(chatMembers);
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
