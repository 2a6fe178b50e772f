package com.dratavan.xchat_android_core.im

import com.netease.nim.uikit.impl.provider.DefaultUserInfoProvider
import com.netease.nimlib.user.NimUserInfoImpl
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * 用户信息提供者
 */

class BusinessUserInfoProvider : DefaultUserInfoProvider() {

    /**
     * Remark names keyed by account. clearCache() empties it, and getUserInfo then returns the
     * base info unchanged.
     */
    var remarkNameMap = HashMap<String, String>()

    fun addUserRemark(account: String, remarkName: String) {
        remarkNameMap[account] = remarkName
    }

    fun clearCache() {
        remarkNameMap.clear()
    }

    override fun getUserInfo(account: String?): NimUserInfo? {
        val baseUserInfo = super.getUserInfo(account)
        // The remark is applied only when the account has an entry and the base info is a NimUserInfoImpl.
        // Otherwise it is returned as is.
        if (remarkNameMap.containsKey(account) && baseUserInfo is NimUserInfoImpl) {
            val userDetailView = baseUserInfo as NimUserInfoImpl
            userDetailView.setName(remarkNameMap[account])
        }
        return baseUserInfo
    }


}
