/*
 * Sends the decoration screen's server requests and reports each outcome to the attached
 * MyDecorationView. Every public method starts one Rx request from a core model and binds it to
 * the presenter's DESTROY event through bindUntilEvent. On success it calls a view callback, shows
 * the same string-resource toast and refreshes the logged-in user's data. Every failure shows the
 * throwable's message as a toast. loadData also removes categories that hold no items before
 * passing the list to the view.
 */
package com.dratavan.erban.decoration.presenter

import android.annotation.SuppressLint
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.decoration.car.CarModel
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel
import com.dratavan.xchat_android_core.decoration.model.DressModel
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import io.reactivex.rxjava3.functions.Consumer
import view.MyDecorationView

class MyDecorationPresenter: BaseMvpPresenter<MyDecorationView>() {

    /**
     * Passed as the lambda to RxHelper.handleCommon in driveCar, and returns an empty string.
     */
    private fun emptyString(): String {
        return ""
    }

    /**
     * The returned Disposable is not kept. The bindUntilEvent step is what ends these
     * subscriptions once the presenter reaches DESTROY.
     */
    @SuppressLint("CheckResult")
    fun driveCar(carId:Int, drive:Boolean) {
        // Only this request goes through RxHelper.handleCommon, applied before the lifecycle
        // binding.
        CarModel.get()
                .driveThisCar(carId, drive)
                .compose(RxHelper.handleCommon{emptyString()})
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView.onDriveCarSuccess(carId, drive)
                    mvpView.showToast(AppContextHolder.getContext().getString(R.string.md5_330363dfc524cff2488f2ebde0500896))
                    // Runs after the view callback and toast, so the cache refresh follows the UI
                    // update.
                    UserModel.get().onlyUpdateLoginUserInfoCache()
                }, Consumer {
                    mvpView.showToast(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        //过滤掉没有装扮的分类
        DressModel.get().loadUserDress(AuthModel.get().currentUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map { userDresses ->
                    val iterator = userDresses.iterator()
                    // Entries are removed in place through the iterator. Removing them from the
                    // list directly inside this loop would throw ConcurrentModificationException
                    // for a standard mutable list.
                    while (iterator.hasNext()) {
                        val baseDress = iterator.next()

                        // dressType chooses which collection is checked: 1 uses headwearVos, 2
                        // carportVos, 3 to 7 share userDressVo, and 8 prettyNos. A null or empty
                        // collection marks the entry for removal, and any other type is always
                        // kept. Example: a type-2 entry with carportVos = [] is removed, while a
                        // type-9 entry stays whatever it holds.
                        val noDress = when (baseDress.dressType) {
                            // 头饰
                            1 -> {
                                baseDress.headwearVos.isNullOrEmpty()
                            }

                            // 座驾
                            2 -> {
                                baseDress.carportVos.isNullOrEmpty()
                            }

                            3,
                            4,
                            5,
                            6,
                            7 -> {
                                baseDress.userDressVo.isNullOrEmpty()
                            }

                            // 靓号
                            8 -> {
                                baseDress.prettyNos.isNullOrEmpty()
                            }

                            else -> false
                        }

                        if (noDress) {
                            iterator.remove()
                        }
                    }
                    // Returns the same list object, now holding only non-empty categories.
                    return@map userDresses
                }
                .subscribe({
                    mvpView.onLoadDataSuccess(it)
                }, Consumer {
                    mvpView.showToast(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun useDress(id: Int, dressType: Int, use: Boolean){
        // No handleCommon step here, so errors reach the Consumer below unchanged.
        DressModel.get().useDress(AuthModel.get().currentUid, id, use)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // dressType is not sent with the request. It is only passed through to the
                    // view callback.
                    mvpView.onUseDressSuccess(id, dressType, use)
                    mvpView.showToast(AppContextHolder.getContext().getString(R.string.md5_330363dfc524cff2488f2ebde0500896))
                    UserModel.get().onlyUpdateLoginUserInfoCache()
                }, Consumer {
                    mvpView.showToast(it.message)
                })
    }

    /**
     * 我的头饰佩戴或取消
     */
    @SuppressLint("CheckResult")
    fun useHeadWear(headWearId: Int, use: Boolean) {
        // Unlike useDress, no uid is passed here, and success triggers updateCurrentUserInfo
        // instead of onlyUpdateLoginUserInfoCache.
        HeadwearModel.get().userMyHeadWear(headWearId, use)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView.onUseHeadWearSuccess(headWearId, use)
                    mvpView.showToast(AppContextHolder.getContext().getString(R.string.md5_330363dfc524cff2488f2ebde0500896))
                    // The returned stream is subscribed with no handlers, so its result is
                    // ignored.
                    UserModel.get().updateCurrentUserInfo().subscribe()
                }, Consumer {
                    mvpView.showToast(it.message)
                })
    }
}
