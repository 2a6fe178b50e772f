/*
 * Exposes chat-related server calls as RxJava Singles backed by one Retrofit interface built by
 * ServiceFactory. Each public method calls the matching endpoint and composes an RxHelper
 * transformer that unwraps the ServiceResult response into plain data.
 */
package com.dratavan.xchat_android_core.chat.model

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.im.friend.FansCheckLikeInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import network.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object ChatModel : IModel {

    /**
     * Created when the object is first accessed, then shared by every call.
     */
    private val api: Api = ServiceFactory.create(Api::class.java)

    /**
     * 获取聊天快捷方式
     */
    fun getChatSwiftList(): Single<List<String>> {
        return api.getChatSwiftList().compose(RxHelper.handleCommon())
    }

    fun updateUsrChat(uid: Long, chatLimit: Int): Single<String> {
        // Sends uid and chatLimit as query parameters on a POST, and handleStringData unwraps the
        // string result.
        return api.updateUsrChat(uid, chatLimit).compose(RxHelper.handleStringData())
    }

    fun userChatSetting(): Single<FansCheckLikeInfo> {
        // Always uses the current uid from AuthModel, and passes handleCommon a factory that
        // builds an empty FansCheckLikeInfo.
        return api.userChatSetting(AuthModel.get().currentUid).compose(RxHelper.handleCommon { FansCheckLikeInfo() })
    }

    private interface Api {
        @GET("chatSwiftCopy/list")
        fun getChatSwiftList(): Single<ServiceResult<List<String>>>

        @POST("user/chat/update")
        fun updateUsrChat(@Query("uid") uid: Long, @Query("chatLimit") chatLimit: Int): Single<ServiceResult<String>>

        @GET("user/chat/setting")
        fun userChatSetting(@Query("uid") uid: Long): Single<ServiceResult<FansCheckLikeInfo>>
    }
}
