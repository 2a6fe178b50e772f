/*
 * When a blind-date card's animation ends, hides the card layout, drops the shown entry from the
 * list and asks the presenter to show the list again with the same views. The list is changed in
 * place, so the presenter receives it without the removed entry.
 */
package com.dratavan.erban.room.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_library.utils.CollectionUtils

class RemoveViewAnimEndListener(private val layout: ConstraintLayout?,
                                private val list: MutableList<BlindDateRoomDataInfo>,
                                private val info: BlindDateRoomDataInfo,
                                private val presenter: BaseRoomPresenter<*>,
                                private val context: Context,
                                private val parentLayout: ConstraintLayout,
                                private val titleView: TextView,
                                private val hatImage: ImageView,
                                private val vipImage: ImageView,
                                private val nameView: TextView,
                                private val avatar: CircleImageView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // A null layout ends the callback with nothing hidden and the list untouched.
        if (layout == null) {
            return
        }
        layout.visibility = View.GONE
        // An empty list skips the redraw. Otherwise the current entry is removed first, so a list
        // [a, b, c] with info a reaches the presenter as [b, c]; if info is not in the list it
        // stays unchanged.
        if (!CollectionUtils.isEmpty(list)) {
            list.remove(info)
            presenter.showBlindDateRoomInfo(
                    context, layout, parentLayout, list, titleView, hatImage, vipImage,
                    nameView, avatar)
        }
    }

}
