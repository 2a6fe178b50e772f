/*
 * A lazily created singleton that answers two kinds of question for relationship headwear. Its
 * four getters read headwear strings from InitialModel's lover map under fixed keys.
 * hadRelationUserOnMic decides whether the cached logged-in user has a relationship with anyone
 * relevant in the current room. It checks the given target uids first, then the room owner, then
 * each mic queue member, and stops at the first match. Every check compares the login user's
 * relation list against a uid from AvRoomDataManager or from the caller.
 */
package com.dratavan.xchat_android_core.room.relationship.data;

import android.util.SparseArray;

import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class RelationshipHeadWearEffectDataManager {
    public final static String KEY_CHILD = "child";
    public final static String KEY_FEMALE = "woman";
    public final static String KEY_MALE = "man";
    public final static String KEY_MASTER = "master";

    /**
     * The holder class is loaded only on the first getInstance() call, so the instance is built
     * lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final RelationshipHeadWearEffectDataManager INSTANCE = new RelationshipHeadWearEffectDataManager();
    }

    public static RelationshipHeadWearEffectDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RelationshipHeadWearEffectDataManager() {
    }

    /**
     * 获取情侣头饰男
     */
    public String getCoupleHeadWearMale() {
        // If the map has not been loaded this returns null, and a missing key also yields null, so
        // callers must handle null in both cases.
        if (InitialModel.get().getLoverMap() == null) {
            return null;
        }
        return InitialModel.get().getLoverMap().get(KEY_MALE);
    }

    /**
     * 获取情侣头饰女
     */
    public String getCoupleHeadWearFemale() {
        if (InitialModel.get().getLoverMap() == null) {
            return null;
        }
        return InitialModel.get().getLoverMap().get(KEY_FEMALE);
    }

    /**
     * 获取师徒头饰
     */
    public String getRelationHeadWearStudent() {
        if (InitialModel.get().getLoverMap() == null) {
            return null;
        }
        return InitialModel.get().getLoverMap().get(KEY_CHILD);
    }

    /**
     * Uses the "master" key, the counterpart of the "child" key used for the student headwear.
     */
    public String getRelationHeadWearTeacher() {
        if (InitialModel.get().getLoverMap() == null) {
            return null;
        }
        return InitialModel.get().getLoverMap().get(KEY_MASTER);
    }

    /**
     * 是否拥有关系且在麦上
     */
    public boolean hadRelationUserOnMic(List<Long> tagetUidArray) {
        // The cheap checks come first: caller-supplied uids, then the room owner, before scanning
        // the mic queue.
        if (hadRelationWithTargetUid(tagetUidArray)) return true;
        if (isRelationWithOwner()) return true;
        //1.从麦序列表中获取到队员列表
        //2.遍历队员，只要一个与自己有关系，就返回true
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        // SparseArray.get(i) looks up by key, not by position, so this loop visits the entries
        // keyed 0 through size()-1.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(i);
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                // Each member's user data is parsed from the chat room member's custom info, and
                // members whose info gives no user are skipped.
                UserInfo userInfo = ChatRoomExtUtil.getUserInfo(roomQueueInfo.mChatRoomMember.getCustomInfo());
                if (userInfo != null) {
                    UserInfo loinUserInfo = UserModel.get().getCacheLoginUserInfo();
                    // A missing login user or relation list ends the whole method with false, not
                    // just this member's check, because no later member could match.
                    if (loinUserInfo == null) {
                        return false;
                    }
                    List<Relationship> relationshipList = loinUserInfo.getRelationVos();
                    if (relationshipList == null) {
                        return false;
                    }
                    for (Relationship bean : relationshipList) {
                        // For example, if member uid 42 appears as the relationUid of any
                        // relation, the result is true at once.
                        if (bean.getRelationUid() == userInfo.getUid()) return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean hadRelationWithTargetUid(List<Long> tagetUidArray) {
        // A null or empty target list means no match, and the owner and mic checks then decide.
        if (CollectionUtils.isEmpty(tagetUidArray)) {
            return false;
        }
        UserInfo loinUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (loinUserInfo != null) {
            List<Relationship> relationshipList = loinUserInfo.getRelationVos();
            if (relationshipList != null) {
                for (Relationship relationship : relationshipList) {
                    // Every pair of relation and target uid is compared, which costs relations ×
                    // targets comparisons.
                    for (Long tagetuid : tagetUidArray) {
                        if (relationship.getRelationUid() == tagetuid) return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isRelationWithOwner() {
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomOwnerQueueInfo();
        if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
            // A user id of 0 is treated as no owner present, so the owner check fails early.
            if (roomQueueInfo.mChatRoomMember.getUserId() == 0) {
                return false;
            }
            // Unlike the mic loop, this overload takes the member itself rather than its custom
            // info string.
            UserInfo userInfo = ChatRoomExtUtil.getUserInfo(roomQueueInfo.mChatRoomMember);
            if (userInfo == null) {
                return false;
            }
            long ownerUid = userInfo.getUid();
            UserInfo loinUserInfo = UserModel.get().getCacheLoginUserInfo();
            if (loinUserInfo != null) {
                List<Relationship> relationshipList = loinUserInfo.getRelationVos();
                if (relationshipList != null) {
                    for (Relationship bean : relationshipList) {
                        if (bean.getRelationUid() == ownerUid) return true;
                    }
                }

            }
        }
        return false;
    }

}
