package com.dratavan.xchat_android_core.chat.model

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.im.friend.FansCheckLikeInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import di.u_2
import net.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object ChatModel : IModel {

    /**
     * Created once, when ChatModel is first used; every call shares this instance.
     */
    private val api: Api = ServiceFactory.create(Api::class.java)

    /**
     * 获取聊天快捷方式
     */
    fun getChatSwiftList(): u_2<List<String>> {
        return api.getChatSwiftList().e(RxHelper.handleCommon())
    }

    /**
     * uid comes from the caller here, unlike userChatSetting; chatLimit is sent as a query
     * parameter on a POST.
     */
    fun updateUsrChat(uid: Long, chatLimit: Int): u_2<String> {
        return api.updateUsrChat(uid, chatLimit).e(RxHelper.handleStringData())
    }

    fun userChatSetting(): u_2<FansCheckLikeInfo> {
        // Reads the uid at call time, so it follows whoever is signed in then.
        return api.userChatSetting(AuthModel.get().currentUid).e(RxHelper.handleCommon { FansCheckLikeInfo() })
    }

    private interface Api {
        @GET("chatSwiftCopy/list")
        fun getChatSwiftList(): u_2<ServiceResult<List<String>>>

        @POST("user/chat/update")
        fun updateUsrChat(@Query("uid") uid: Long, @Query("chatLimit") chatLimit: Int): u_2<ServiceResult<String>>

        @GET("user/chat/setting")
        fun userChatSetting(@Query("uid") uid: Long): u_2<ServiceResult<FansCheckLikeInfo>>
    }
}
