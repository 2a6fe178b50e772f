/*
 * Loads and records data for a one-to-one chat screen and hands each result to the attached view.
 * Every request is an Rx stream bound to the presenter's DESTROY event, and results are delivered
 * only if a view is still attached. recordMessageSession and loadChatSwiftList share a key in
 * UserModel: the current uid followed by the sessionId. Once recordMessageSession has stored that
 * key, loadChatSwiftList no longer fetches the list for that session.
 */
package com.dratavan.erban.ui.im.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.tutu.database.MsgDataBase
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.bean.MsgRecentContactsInfo
import com.dratavan.xchat_android_core.chat.model.ChatModel
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.core.Single
import util.SessionIdChecker
import view.MessageView2

/**
 * 聊天
 */
class MessagePresenter : BaseMvpPresenter<MessageView2>() {

    /**
     * 极速聊天列表
     *
     * @param sessionId 对聊用户id
     */
    @SuppressLint("CheckResult")
    fun loadChatSwiftList(sessionId: String) {
        if (TextUtils.isEmpty(sessionId) || SessionIdChecker.isExcluded(sessionId)) return
        // The key is the two ids joined as text, so uid 100 and session 200 give "100200". A
        // non-empty stored value means the session was already recorded.
        val savedUid = UserModel.get().getMsgUid(AuthModel.get().currentUid.toString() + sessionId)
        if (!TextUtils.isEmpty(savedUid)) return
        ChatModel.getChatSwiftList()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ result ->
                mvpView?.onGetChatSwiftList(result)
            }) { throwable -> throwable.printStackTrace() }
    }

    /**
     * 检查用户是否喜欢
     */
    @SuppressLint("CheckResult")
    fun loadFansCheckLike(sessionId: String) {
        if (TextUtils.isEmpty(sessionId) || SessionIdChecker.isExcluded(sessionId)) return
        // sessionId.toLong() throws NumberFormatException for a non-numeric id, because the checks
        // above only reject empty or excluded ids.
        FansLikeModel.getInstance().checkLike(AuthModel.get().currentUid, sessionId.toLong())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ result ->
                mvpView?.onGetFansCheckLike(result)
            }) { throwable -> throwable.printStackTrace() }
    }

    /**
     * 记录聊天列表
     */
    fun recordMessageSession(message: IMMessage?, sessionId: String) {
        // Unlike the loaders, this method does not consult SessionIdChecker, so excluded sessions
        // are still recorded.
        if (message == null || TextUtils.isEmpty(sessionId)) return
        val savedUid = UserModel.get().getMsgUid(AuthModel.get().currentUid.toString() + sessionId)
        if (!TextUtils.isEmpty(savedUid)) return
        // The key is stored before the database write starts, so later calls return early even if
        // the insert never finishes.
        UserModel.get().saveMsgUid(AuthModel.get().currentUid.toString() + sessionId, sessionId)
        val contactsInfo = MsgRecentContactsInfo()
        contactsInfo.uid = AuthModel.get().currentUid.toString()
        contactsInfo.sessionId = sessionId
        // Deleting by sessionId before inserting keeps at most one recent-contact row per session.
        Single.create<Any> { e ->
            MsgDataBase.getInstance().msgRecentContactsDao().deleteByUid(sessionId)
            e.onSuccess(MsgDataBase.getInstance().msgRecentContactsDao().insert(contactsInfo))
        }
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .compose(RxHelper.handleSchedulers())
            .subscribe()
    }

    /**
     * Requests the user's dynamic data for the numeric session id and passes it to the view.
     */
    @SuppressLint("CheckResult")
    fun loadLocationCardMsg(sessionId: String) {
        if (TextUtils.isEmpty(sessionId) || SessionIdChecker.isExcluded(sessionId)) return
        UserModel.get().getDynamicUser(sessionId.toLong())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ momentListResult ->
                mvpView?.onGetDynamicUser(momentListResult)
            }) { throwable -> throwable.printStackTrace() }
    }
}
