package app.widget.text

import com.dratavan.xchat_android_core.user.bean.UserInfo

/**
 * A user picked from the friend list, to be mentioned (@) in the text being written.
 */
class UserSelectedEvent(val userInfo: UserInfo)
