/*
 * Renders a custom chat message carrying an AnchorApplyInfo as a title, a body and refuse/agree
 * buttons, and sends the user's choice through AnchorApplyModel. inflateContentView resolves the
 * info first: it uses the stored message with the same uuid if one exists, reading its local
 * extension or its attachment, then writes the info back as a map and registers it with
 * AnchorApplyMsgManager. bindContentView fills the texts and buttons from that info. A click goes
 * through onClick to make, which picks respond or confirm by the attachment's second value and, on
 * success, hides both buttons and marks the message accepted or refused.
 */
package com.dratavan.erban.ui.im.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.my.onichat.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dratavan.erban.ui.login.activity.BinderPhoneActivity
import com.dratavan.xchat_android_core.im.anchor.AnchorApplyModel
import com.dratavan.xchat_android_core.im.anchor.AnchorApplyMsgManager
import com.dratavan.xchat_android_core.im.custom.attachment.AnchorApplyAttachment
import com.dratavan.xchat_android_core.im.custom.bean.AnchorApplyInfo
import com.dratavan.xchat_android_core.manager.IMNetEaseManager
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import logging.Logger
import app.util.GiftNameFormatter

class AnchorCenterApplyViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter), View.OnClickListener {

    /**
     * These lateinit views are assigned in inflateContentView; reading one before that throws.
     */
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var refuseView: TextView
    private lateinit var agreeView: TextView

    /**
     * Filled in inflateContentView from either the local extension or the attachment; make and
     * bindContentView return early while it is null.
     */
    private var info: AnchorApplyInfo? = null
    /**
     * Either the stored message found by uuid or this message itself; make does nothing while it
     * is null.
     */
    private var applyInfoMsg: IMMessage? = null


    /**
     * Sends the decision for this card; any other value of attachment.second is ignored.
     */
    @SuppressLint("CheckResult")
    private fun make(agree: Boolean) {
        // The cached user is needed for the guild-master and bound-phone checks; without it,
        // nothing is sent.
        val loginUserInfo = UserModel.get().cacheLoginUserInfo
        if (loginUserInfo == null) {
            Logger.error("UI", "login user is null when applying anchor.")
            return
        }
        // 1 = agree, 2 = refuse
        val status = if (agree) 1 else 2
        applyInfoMsg ?: return
        val applyInfo = info ?: return
        val attachment = message.attachment as AnchorApplyAttachment
        when (attachment.second) {
            // answering an application is only allowed for the guild master
            881 -> if (loginUserInfo.isGuildMaster()) {
                AnchorApplyModel.respond(applyInfo.applyId, status)
                        .compose(RxHelper.bindContext(context))
                        .subscribe({
                            // Hiding both buttons on success stops a second answer from this view,
                            // and the manager records the result under this message's uuid.
                            refuseView.visibility = View.GONE
                            agreeView.visibility = View.GONE
                            if (agree) {
                                AnchorApplyMsgManager.makeAccepted(message.uuid, applyInfo)
                            } else {
                                AnchorApplyMsgManager.makeRefused(message.uuid, applyInfo)
                            }
                        }, { throwable ->
                            Logger.error("UI", "AnchorApplyModel.respond failed:" + throwable.message)
                        })

            }
            // accepting an invitation needs a bound phone number
            883 -> {
                // Refusing goes straight to confirm; only agreeing without a bound phone opens
                // BinderPhoneActivity, and nothing is sent, so the user must tap agree again
                // afterwards.
                if (agree && !loginUserInfo.isBindPhone) {
                    context.startActivity(Intent(context, BinderPhoneActivity::class.java))
                } else {
                    AnchorApplyModel.confirm(applyInfo.inviteId, status)
                            .compose(RxHelper.bindContext(context))
                            .subscribe({
                                refuseView.visibility = View.GONE
                                agreeView.visibility = View.GONE
                                if (agree) {
                                    AnchorApplyMsgManager.makeAccepted(message.uuid, applyInfo)
                                } else {
                                    AnchorApplyMsgManager.makeRefused(message.uuid, applyInfo)
                                }
                            }, { throwable ->
                                Logger.error("UI", "AnchorApplyModel.confirm failed:" + throwable.message)
                            })
                }

            }
        }

    }

    override fun getContentResId(): Int {
        return R.layout.layout_anchor_apply_view_holder
    }

    override fun inflateContentView() {
        titleView = findViewById(carbon.R.id.title)
        contentView = findViewById(carbon.R.id.content)
        refuseView = findViewById(R.id.tv_refuse)
        agreeView = findViewById(R.id.tv_agree)

        // When no stored copy exists, the info comes from this message's attachment.
        applyInfoMsg = IMNetEaseManager.get().queryMessageByUuid(message.uuid)
        if (applyInfoMsg == null) {
            applyInfoMsg = message
            val attachment = message.attachment as AnchorApplyAttachment
            info = attachment.applyInfo
            message.localExtension = AnchorApplyInfo.convertToMap(info)
            AnchorApplyMsgManager.update(message.uuid, info)
        } else if (applyInfoMsg != null) {
            // A local extension written by an earlier pass takes precedence over the attachment,
            // because it holds the info as it was last recorded.
            info = if (applyInfoMsg!!.localExtension == null) {
                val attachment = applyInfoMsg!!.attachment as AnchorApplyAttachment
                attachment.applyInfo
            } else {
                AnchorApplyInfo.convertMapToObject(applyInfoMsg!!.localExtension)
            }
            applyInfoMsg!!.localExtension = AnchorApplyInfo.convertToMap(info)
            AnchorApplyMsgManager.update(applyInfoMsg!!.uuid, info)
        }

        // Links this uuid to the applyId; info!! relies on one of the branches above having set
        // info.
        AnchorApplyMsgManager.addSameApplyInfo(info!!.applyId, message.uuid)

    }

    override fun bindContentView() {
        // The listeners are set before the null check, so clicks still reach make, which returns
        // on its own when info is null.
        refuseView.setOnClickListener(this)
        agreeView.setOnClickListener(this)

        info ?: return
        val info = info
        val isReceivedMsg = isReceivedMessage

        // For example, a received message with status 0 shows both buttons, while a sent message
        // or any other status hides them.
        refuseView.visibility = if (isReceivedMsg && info?.status == 0) View.VISIBLE else View.GONE
        agreeView.visibility = if (isReceivedMsg && info?.status == 0) View.VISIBLE else View.GONE

        // GiftNameFormatter picks one of the three variants for the current locale.
        titleView.text = GiftNameFormatter.getLocalizedName(info?.titleCn, info?.titleTw, info?.title)
        contentView.text = GiftNameFormatter.getLocalizedName(info?.msgCn, info?.msgTw, info?.msg)

    }


    /**
     * The card is drawn without the chat bubble.
     */
    override fun isShowBubble(): Boolean {
        return false
    }


    override fun onClick(v: View?) {
        // Compares against the stored views to tell which button was tapped.
        if (v == refuseView) {
            make(false)
        } else if (v == agreeView) {
            make(true)
        }
    }
}
