/*
 * Renders a match-success tip in a session message list as coloured text and turns a tap on it
 * into a relationship request. inflateContentView must run first, because it sets the lateinit
 * text view and registers the holder as its click listener. bindContentView stores the
 * attachment's Relationship in mRelationship and builds the spanned text. onClick reads that
 * stored Relationship to call RelationshipModel.relationSkip with the current user id and the
 * target user id.
 */
package com.dratavan.erban.box.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.im.custom.attachment.MatchSuccessTipsAttachment
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2

class MatchChatViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter), View.OnClickListener {

    private lateinit var tvMsg: TextView

    /**
     * Written only when a MatchSuccessTipsAttachment is bound. onClick does nothing while it is
     * null.
     */
    private var mRelationship: Relationship? = null

    override fun bindContentView() {
        // A message with no attachment returns before showBackground, so no background is applied.
        val attachment = message.attachment ?: return
        showBackground()
        if (attachment is MatchSuccessTipsAttachment) {
            mRelationship = attachment.info
            // A null description becomes empty, which falls to the else branch and appends empty
            // text.
            val desc = mRelationship?.desc ?: ""
            // 描述含提示文字时，按分隔文字拆开，分隔文字及其后的内容单独着色
            val builder = SpanUtils.with(tvMsg)
                    .apply {
                        // Received messages use a different colour resource from sent ones for the
                        // plain part of the text.
                        val textColor = if (isReceivedMessage) R.color.color_1a1a1a_ffffff else R.color.color_1a1a1a
                        if (desc.contains(AppContextHolder.get().getString(R.string.md5_971a20844de0514134181bae4a6a49bd))) {
                            val contents = desc.split(AppContextHolder.get().getString(R.string.md5_8ccb0be7f33a5c919b18b3df0d9aaee0)).toTypedArray()
                            append(contents[0])
                            setForegroundColor(ContextCompat.getColor(context, textColor))
                            append(AppContextHolder.get().getString(R.string.md5_8ccb0be7f33a5c919b18b3df0d9aaee0) + contents[1])
                            setForegroundColor(ContextCompat.getColor(context, R.color.color_3380FF))
                        } else {
                            append(desc)
                            setForegroundColor(ContextCompat.getColor(context, textColor))
                        }
                    }
            builder.create()
        }
    }

    override fun getContentResId(): Int {
        return R.layout.im_customer_msg_text
    }

    override fun inflateContentView() {
        tvMsg = findViewById(R.id.tv_msg)
        tvMsg.setOnClickListener(this)
    }

    /**
     * Lint's CheckResult warning is suppressed because the Disposable returned by subscribe is not
     * kept.
     */
    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        if (v == tvMsg && mRelationship != null) {
            val uid = AuthModel.get().currentUid
            // A missing relation id becomes 0, which the check below rejects, so no request is
            // sent.
            val targetUid = mRelationship?.getRelationId()?.toLong() ?: 0L
            val relationType = mRelationship?.getRelationType() ?: 0
            if (targetUid > 0 && uid > 0) {
                RelationshipModel.getInstance()
                        .relationSkip(uid, targetUid, relationType)
                        .compose(RxHelper.bindContext(context))
                        .subscribe({
                            // A null response or null payload shows a toast. A non-null payload is
                            // not used here.
                            if (it == null || it.data == null) {
                                ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_2f62c58806abb7eabda26ed15df746bc))
                            }
                        }, {
                            ToastUtils2.show(it.message)
                            it.printStackTrace()
                        })
            }
        }
    }


}
