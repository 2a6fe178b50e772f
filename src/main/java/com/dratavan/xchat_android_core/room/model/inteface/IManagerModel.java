/*
 * Declares room-manager calls: adding, removing and quitting manager roles by a long uid, checking
 * a role, and two paged listings. Only getMyManageRooms and getMyManagers wrap their lists in
 * ServiceResult. markManager alone takes both uids as Strings.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.room.bean.RoomMemberInfo;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * ManagerModel 提供给房间页面的调用
 */
public interface IManagerModel {

    Single<String> addManagerMember(long targetUid);

    Single<ServiceResult<List<HomeRoom>>> getMyManageRooms(int page, int pageSize);

    Single<ServiceResult<List<RoomMemberInfo>>> getMyManagers(int page, int pageSize);

    Single<Boolean> isManager(long roomUid);

    Single<String> markManager(String roomUid, String targetUid, boolean isManager);

    Single<String> ownQuitAdmin(long targetUid);

    Single<String> removeManagerMember(long targetUid);
}
