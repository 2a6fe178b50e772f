/*
 * Shows a banner at the top of the window with the avatar, the nick and a localized title from a
 * PkBoxInfo, plus a join button that enters the room in boxInfo.roomId. onCreate sets the content,
 * the size (334x134 dp) and the window flags. The init() override binds the views and posts the
 * base class's dismiss action for 8 seconds later.
 */
package com.dratavan.erban.room.pk.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogPkBoxNotifyBinding
import com.dratavan.erban.allservice.dialog.AllServiceDialog
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxInfo
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.DensityUtils
import app.image.ImageLoader

class PkBoxNotifyDialog(context: Context, data: PkBoxInfo) : AllServiceDialog(context, R.style.ErbanUserInfoDialog) {
    private val binding: DialogPkBoxNotifyBinding = DialogPkBoxNotifyBinding.inflate(layoutInflater)
    private val boxInfo = data
    private fun onJoinRoomClick(view: View) {
        // A roomId of zero or less means there is no room to join, so the click is ignored.
        if (boxInfo.roomId <= 0) return
        setEnterRoom(true)
        val roomId = boxInfo.roomId
        val uid = AuthModel.get().currentUid
        val nickName = UserModel.get().nick
        AVRoomActivity.enterRoomInternal(context, roomId, 1, uid, nickName, false)
    }

    override fun init() {
        binding.joinButton.setOnClickListener { view: View -> this.onJoinRoomClick(view) }
        ImageLoader.loadCircleDefault(boxInfo.avatar, binding.avatarImage)
        SpanUtils.with(binding.contentText)
                .append(boxInfo.nick)
                .setForegroundColor(ContextCompat.getColor(context, R.color.app_color))
                .append(boxInfo.getTitleToLanguage())
                .setForegroundColor(ContextCompat.getColor(context, R.color.white))
                .create()
        // 8 * 1000L is 8000 ms. The action is posted on the root view, so it only runs while that
        // view is attached.
        binding.root.postDelayed(getDismissAction(), 8 * 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.attributes?.width = DensityUtils.dpToPx(334f)
        window?.attributes?.height = DensityUtils.dpToPx(134f)
        window?.attributes?.gravity = Gravity.TOP
        window?.attributes?.x = 0
        window?.attributes?.y = 0
        // FLAG_NOT_TOUCH_MODAL passes touches outside the banner to the windows behind it, and
        // FLAG_NOT_FOCUSABLE keeps key focus away from the banner.
        window?.attributes?.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window?.attributes?.windowAnimations = R.style.top_dialog_anim_style
    }
}
