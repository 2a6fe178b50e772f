/*
 * View contract for a user profile: user info, info items, honor and relation data, the user's
 * room, and an empty state.
 */
package app.home.view

import com.dratavan.xchat_android_core.bean.UserInfoItem
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.user.bean.UserHonorAndRelationResponse
import com.dratavan.xchat_android_core.user.bean.UserInfo
import mvp.ToastView

interface UserInfoView : ToastView {
    fun showUserInfo(info: UserInfo?)
    /**
     * The honor response may be null; implementers must check it.
     */
    fun showUserInfoItems(userInfoList: List<UserInfoItem<*>>)
    /**
     * The response is nullable, so implementers must handle null.
     */
    fun showUserHonorAndRelation(res: UserHonorAndRelationResponse?)
    fun showUserRoom(info: RoomInfo?)
    fun showUserInfoEmpty()
}
