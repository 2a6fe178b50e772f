/*
 * Fetches homepage floating decorations from DressModel and turns them into titled grid sections
 * for the view. The normals group is listed before the activity group, and each group gets a
 * TitleItem header only if it is non-empty. For example, no normals and 2 activity items give 3
 * rows: the activity title and 2 dresses. When both groups are empty, the view receives a single
 * EmptyItem. A failure shows the error message as a toast instead.
 */
package com.dratavan.erban.decoration.presenter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.decoration.bean.EmptyItem
import com.dratavan.xchat_android_core.decoration.bean.TitleItem
import com.dratavan.xchat_android_core.decoration.model.DressModel
import com.dratavan.xchat_android_library.utils.CollectionUtils
import views.DressListView

class HomepageFloatingPresenter : BaseMvpPresenter<DressListView>() {

    /**
     * The returned Disposable is ignored, and the stream is ended through bindUntilEvent when the
     * presenter reaches DESTROY.
     */
    @SuppressLint("CheckResult")
    fun loadData() {
        DressModel.get().loadHomepageFloating()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map { storeDressList ->
                    val data = ArrayList<MultiItemEntity>()
                    if(!storeDressList.normals.isNullOrEmpty()) {
                        data.add(TitleItem(AppContextHolder.getContext().getString(R.string.md5_aabaef060da55a6705ce0ccf16f9b27d)))
                        data.addAll(storeDressList.normals)
                    }
                    if(!storeDressList.activity.isNullOrEmpty()) {
                        data.add(TitleItem(AppContextHolder.getContext().getString(R.string.md5_9c4961f6e0a0333208a12eb05c79bef3)))
                        data.addAll(storeDressList.activity)
                    }
                    // The list is empty only if neither group added rows. A lone EmptyItem then
                    // stands in for the missing content.
                    if (CollectionUtils.isEmpty(data)) {
                        data.add(EmptyItem())
                    }
                    data
                }
                .subscribe({ data ->
                    mvpView.showList(data)
                }, { throwable ->
                    mvpView.showToast(throwable.message)
                })
    }
}
