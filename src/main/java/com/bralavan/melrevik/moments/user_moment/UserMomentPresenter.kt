/*
 * Loads one user's published moments page by page and runs actions on single moments (privacy
 * toggle, delete, comment), passing each result or error to UserMomentView. refreshData sets
 * pageNo back to 1 and loadMore moves it forward, so loadMore expects refreshData to have run
 * first. If loadMore fails, it steps pageNo back so the same page is asked for again. Every
 * request is bound to the presenter's DESTROY event, so its callbacks stop once the presenter is
 * destroyed. userId must be set before loading; viewerId is read only by isSelf.
 */
package com.bralavan.melrevik.moments.user_moment

import android.annotation.SuppressLint
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentPrivacyType
import com.bralavan.melrevik.core.moments.moment.CommentModel
import com.bralavan.melrevik.core.moments.moment.MomentModel
import com.bralavan.melrevik.core.moments.moment.MyMomentModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.audio.bean.CommentInfo

/**
 * 用户发布动态
 */
class UserMomentPresenter:BaseMvpPresenter<UserMomentView>() {

    //动态发布者id
    var userId = 0L

    //查看者的id
    var viewerId = 0L

    //当前页
    private var pageNo = 1
    @SuppressLint("CheckResult")
    fun refreshData() {
        // Reset before the request, so the next loadMore asks for page 2 rather than continuing
        // from an older position.
        pageNo = 1
        MyMomentModel.getMyMoments(
                userId, pageNo)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ list: MutableList<MomentBean> ->
                    if (list.isNotEmpty()) {
                        // A non-empty first page replaces the list; an empty one goes to showEmpty
                        // so the view can show its empty state instead of a blank list.
                        mvpView?.showMoments(list)
                    } else {
                        if(mvpView!=null){
                            mvpView!!.showEmpty()
                        }
                    }
                })
                { throwable: Throwable ->
                    if(mvpView!=null){
                        mvpView!!.showRefreshError(throwable.message)
                    }
                }
    }

    /**
     * 是否是自己的动态
     * */
    fun isSelf():Boolean {
        // Both ids default to 0, so while neither is set this returns true.
        return viewerId==userId
    }

    @SuppressLint("CheckResult")
    fun changePrivacy(moment: MomentBean) {
        // Toggles the setting: a moment private to CP becomes PUBLIC, and any other moment becomes
        // CP; only the enum's value is sent.
        val newPrivacy = if (moment.isPrivateForCP) MomentPrivacyType.PUBLIC else MomentPrivacyType.CP
        MomentModel.changeShowStatus(
            moment.dynamicId,
            newPrivacy.value
        )
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    // The same bean is handed back unchanged, because the presenter does not
                    // update isPrivateForCP itself.
                    mvpView.onPrivacyChanged(moment)
                }
            ) { throwable ->
                mvpView.showToast(throwable.message)
            }
    }

    @SuppressLint("CheckResult")
    fun deleteDynamic(dynamicId: Long) {
        MomentModel.deleteMoment(dynamicId)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { // 删除成功
                    if (mvpView != null) {
                        // The id is passed back so the view can remove the matching item from its
                        // list.
                        mvpView!!.onDynamicDeleted(dynamicId)
                    }
                }
            ) { throwable ->
                if (mvpView != null) {
                    mvpView!!.showDeleteError(throwable.message)
                }
            }
    }

    /**
     * 加载更多数据
     * */
    @SuppressLint("CheckResult")
    fun loadMore(){
        // Incremented before the request, for example from 1 after a refresh to 2; the error
        // callback decrements it so a failed page is requested again on the next call.
        pageNo ++
        MyMomentModel.getMyMoments(userId,pageNo)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({list:MutableList<MomentBean> ->
                if(list.isNotEmpty()){
                    if(mvpView!=null){
                        mvpView!!.appendMoments(list)
                    }
                }else{
                    if(mvpView!=null){
                        // An empty page marks the end of the data. pageNo keeps the advanced
                        // value, so a further call asks for the page after it.
                        mvpView!!.appendEmpty()
                    }
                }
            })
            {throwable:Throwable ->
                pageNo --
                if(mvpView!=null){
                    mvpView!!.showLoadMoreError(throwable.message)
                }
            }
    }

    @SuppressLint("CheckResult")
    fun publishComment(dynamicId: Long, content: String) {
        // On success the server's CommentInfo for the new comment goes to the view; on failure the
        // message is shown as a toast.
        CommentModel.publishComment(dynamicId, content)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { info: CommentInfo ->
                    if(mvpView!=null){
                        mvpView!!.onCommentPublished(info)
                    }
                }
            ) { throwable ->
                if (mvpView != null) {
                    mvpView!!.showToast(throwable.message)
                }
                // Printed after the toast, whether or not a view was attached.
                throwable.printStackTrace()
            }
    }
}
