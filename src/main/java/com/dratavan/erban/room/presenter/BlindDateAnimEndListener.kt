/*
 * Removes an animated image from its ConstraintLayout once the animation finishes, then passes the
 * stored blind-date room data to the presenter's view if that view is a RoomView.
 */
package com.dratavan.erban.room.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratavan.erban.room.view.RoomView
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo

class BlindDateAnimEndListener(private val view: ImageView?,
                               private val layout: ConstraintLayout?,
                               private val presenter: BaseRoomPresenter<*>,
                               private val info: BlindDateRoomDataInfo?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Nothing happens when either the image or the layout is null, so the view is only
        // refreshed after a real removal.
        if (view != null && layout != null) {
            layout.removeView(view)
            if (presenter.mvpView != null) {
                val mvpView = presenter.mvpView as? RoomView
                mvpView?.showBlindDateRoomData(info!!)
            }
        }
    }

}
