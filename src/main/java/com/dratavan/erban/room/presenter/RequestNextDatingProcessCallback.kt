/*
 * After a successful dating-process request with status 5, it asks the presenter to kick down the
 * members in mic slots 9 and 0 through 7; failures and other statuses do nothing.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.xchat_android_core.manager.AvRoomDataManager

internal class RequestNextDatingProcessCallback(private val status: Int, private val presenter: BaseRoomPresenter<*>) : (String?, Throwable?) -> Unit {
    override fun invoke(result: String?, t: Throwable?) {
        if (t == null) {
            if (status == 5) {
                val avRoomDataManager = AvRoomDataManager.get()
                val infoMap = avRoomDataManager.mMicQueueMemberMap
                // position 9 first, then positions 0 to 7
                var it = infoMap.get(9)
                // A slot entry that is missing or has no chat room member is skipped.
                if (it != null && it.mChatRoomMember != null) {
                    val member = it.mChatRoomMember
                    presenter.kickDownMicCode(member.userId, member.nick)
                }
                // The inclusive range covers eight slots, 0 to 7, and slot 8 is not visited.
                for (i in 0..7) {
                    it = infoMap.get(i)
                    if (it != null && it.mChatRoomMember != null) {
                        val member = it.mChatRoomMember
                        presenter.kickDownMicCode(member.userId, member.nick)
                    }
                }
            }
        }
    }
}
