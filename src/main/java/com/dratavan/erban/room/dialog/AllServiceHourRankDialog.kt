/*
 * A gift-announcement dialog with a single-line title that scrolls sideways and a button that
 * jumps to the announced room. The binding is inflated when the object is built, so initContent
 * and onCreate work on the same views. The title repeats the same styled sequence twice with a gap
 * between the copies. Scrolling starts two seconds later on the main thread, and the timer is tied
 * to the context through RxHelper.bindContext.
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogAllServiceHourRankBinding
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.ui.widget.dialog.AllServiceGiftDialog
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.DensityUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AllServiceHourRankDialog(context: Context, info: AllServiceGiftInfo) : AllServiceGiftDialog(context, info) {
    private val binding = DialogAllServiceHourRankBinding.inflate(layoutInflater)

    /**
     * The jump only happens for a positive room id that differs from the current room's id;
     * otherwise the click does nothing. setEnterRoom(true) is called before the activity is
     * started.
     */
    private fun enterRoomOnClick(roomId: Long, v: View) {
        if (roomId > 0 && roomId != AvRoomDataManager.get().roomId) {
            setEnterRoom(true)
            AVRoomActivity.enterRoomInternal(mContext, roomId)
        }
    }

    @SuppressLint("CheckResult")
    override fun initContent() {
        // The room id is read once, when the content is set up, and the click listener keeps that
        // value.
        val roomId: Long = getGiftInfo().roomId
        binding.btnEnterRoom.setOnClickListener { enterRoomOnClick(roomId, it) }
        // Horizontal scrolling keeps the text on one line instead of wrapping it, which the scroll
        // animation needs.
        binding.tvTitle.setHorizontallyScrolling(true)
        // The callback runs on the main thread because startTextScroll changes a view. A timer
        // error is only printed, and the title then stays still.
        Single.timer(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxHelper.bindContext(mContext))
            .subscribe({
                startTextScroll(binding.tvTitle)
            }, {
                it.printStackTrace()
            })

        // The title alternates white text and app-colored text, with the room title in the app
        // color; each setForegroundColor call comes right after the text it styles. A null room
        // title is shown as empty. The copy after the space repeats the first part.
        SpanUtils.with(binding.tvTitle)
            .append(AppContextHolder.getContext().getString(R.string.md5_153dc63a6f335936d9add21258125b88))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .append(getGiftInfo().roomTitle ?: "")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
            .append(AppContextHolder.getContext().getString(R.string.md5_cbc1583611bd418f4a293f7507093bd3))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .append(AppContextHolder.getContext().getString(R.string.md5_3fe0de65df1fae6d043c3a3f58bcf219))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
            .append(AppContextHolder.getContext().getString(R.string.md5_27b2dca3aa9dea60444b3f3e9a8f0d29))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .appendSpace(DensityUtils.dp2px(30.0f))
            .append(AppContextHolder.getContext().getString(R.string.md5_153dc63a6f335936d9add21258125b88))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .append(getGiftInfo().roomTitle ?: "")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
            .append(AppContextHolder.getContext().getString(R.string.md5_cbc1583611bd418f4a293f7507093bd3))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .append(AppContextHolder.getContext().getString(R.string.md5_3fe0de65df1fae6d043c3a3f58bcf219))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
            .append(AppContextHolder.getContext().getString(R.string.md5_27b2dca3aa9dea60444b3f3e9a8f0d29))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set from the shared binding before initWindow(true) is called.
        setContentView(binding.root)
        initWindow(true)
    }


}
