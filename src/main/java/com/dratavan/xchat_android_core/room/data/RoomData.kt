/*
 * Keeps the state of the current room in LiveData holders that views can observe, plus two plain
 * fields for the medal name and the PK invite switch. Each update method writes one holder on the
 * main thread. If a holder has been set to null, the update method first creates a new holder, so
 * a caller may null out a holder and the next update restores it. release resets four holders to
 * empty placeholders.
 */
package com.dratavan.xchat_android_core.room.data

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.user.bean.UserInfo

/**
 *
在房间内的数据
 */
class RoomData {

    var roomMedalName: String? = null
    var pkInviteSwitch: Boolean = false    // 连线PK邀请开关
    var roomOwnerLiveData: MutableLiveData<UserInfo>? = MutableLiveData()
    var roomOwnerQueueInfoData: MutableLiveData<RoomQueueInfo>? = MutableLiveData()
    var roomInfoLiveData: MutableLiveData<RoomInfo>? = MutableLiveData()
    var followLiveData: MutableLiveData<Boolean>? = MutableLiveData()
    private var roomInfoObserver: Observer<RoomInfo>? = null
    var roomHeaderInfoLiveData: MutableLiveData<RoomHeaderInfo>? = MutableLiveData()
    var roomMedalData: MutableLiveData<UserInfo.UserMedalBean>? = MutableLiveData()

    /**
     * setValue delivers the placeholders before returning, so any value set right after this
     * call takes precedence. Owner queue and medal keep their last values.
     */
    @MainThread
    fun release() {
        // Values are replaced rather than holders nulled, so observers that are already attached
        // stay attached and receive the placeholders.
        roomOwnerLiveData?.value = UserInfo()
        roomInfoLiveData?.value = RoomInfo.getEmptyRoomInfo()
        followLiveData?.value = false
        roomHeaderInfoLiveData?.value = RoomHeaderInfo()
    }

    @MainThread
    fun updateFollowValue(follow: Boolean) {
        // A null holder is replaced by a new instance, and observers attached to the discarded
        // instance do not see this value or any later one.
        if (followLiveData == null) {
            followLiveData = MutableLiveData<Boolean>()
        }
        // The holder is non-null here because the check above has just assigned it.
        followLiveData!!.value = follow
    }

    @MainThread
    fun updateRoomHeaderInfo(roomHeaderInfo: RoomHeaderInfo) {
        if (roomHeaderInfoLiveData == null) {
            roomHeaderInfoLiveData = MutableLiveData<RoomHeaderInfo>()
        }
        roomHeaderInfoLiveData!!.value = roomHeaderInfo
    }

    @MainThread
    fun updateRoomMedal(roomMedal: UserInfo.UserMedalBean?) {
        if (roomMedalData == null) {
            roomMedalData = MutableLiveData<UserInfo.UserMedalBean>()
        }
        // A null medal is stored as a null value, and observers receive it like any other update.
        roomMedalData!!.value = roomMedal
    }

    @MainThread
    fun updateRoomOwnerQueueValue(roomQueueInfo: RoomQueueInfo) {
        if (roomOwnerQueueInfoData == null) {
            roomOwnerQueueInfoData = MutableLiveData<RoomQueueInfo>()
        }
        roomOwnerQueueInfoData!!.value = roomQueueInfo
    }

    @MainThread
    fun updateRoomOwnerValue(userInfo: UserInfo) {
        if (roomOwnerLiveData == null) {
            roomOwnerLiveData = MutableLiveData<UserInfo>()
        }
        roomOwnerLiveData!!.value = userInfo
    }

    @MainThread
    fun updateValue(roomInfo: RoomInfo) {
        if (roomInfoLiveData == null) {
            roomInfoLiveData = MutableLiveData<RoomInfo>()
        }
        roomInfoLiveData!!.value = roomInfo
    }
}
