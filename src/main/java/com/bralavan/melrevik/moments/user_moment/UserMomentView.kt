/*
 * Callbacks that UserMomentPresenter uses to report list loading, paging, privacy, delete and
 * comment results, with error messages passed through as nullable strings.
 */
package com.bralavan.melrevik.moments.user_moment

import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import mvp.ToastView

interface UserMomentView:ToastView
{
    fun showRefreshError(message:String?)
    fun showLoadMoreError(message:String?)
    fun onPrivacyChanged(moment:MomentBean)
    fun onCommentPublished(info:CommentInfo?)
    fun onDynamicDeleted(dynamicId:Long)
    fun showDeleteError(message:String?)
    fun showMoments(moments:MutableList<MomentBean>)
    fun appendMoments(moments: MutableList<MomentBean>)
    // showEmpty answers an empty first page, while appendEmpty answers an empty later page.
    fun showEmpty()
    fun appendEmpty()
}
