/*
 * Lets the user pick a background for the current room from a two-column grid and applies it when
 * leaving. initData fills the adapter from RoomBackgroundModel, item taps record selectedPosition,
 * and both the back button and a back press go to useSelectedBackground. That method finishes at
 * once when nothing is selected or there is no room; otherwise it sends the chosen item's id and
 * userDefined flag and finishes on success or failure. The custom button opens
 * RoomBackgroundCustomActivity.
 */
package com.dratavan.erban.avroom.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityRoomBackgroundBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.dratavan.erban.avroom.adapter.RoomBackgroundAdapter
import com.dratavan.erban.base.BaseActivity
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.model.RoomBackgroundModel
import com.dratavan.xchat_android_library.utils.ToastUtils2

class RoomBackgroundActivity : BaseActivity() {
    private lateinit var mBinding: ActivityRoomBackgroundBinding
    private val adapter = RoomBackgroundAdapter()
    /**
     * -1 means no item tapped yet; otherwise it is an index into adapter.data.
     */
    private var selectedPosition = -1

    @SuppressLint("CheckResult")
    private fun initData() {
        // Without a current room no request is made and the grid stays empty.
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        if (roomInfo != null) {
            RoomBackgroundModel.getBackgroundList(roomInfo.roomId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ data, _ ->
                    // data is null when the request failed
                    if (!data.isNullOrEmpty()) {
                        // An empty or failed result leaves the adapter's current list as it is.
                        adapter.setList(data)
                    }
                })
        }
    }

    private fun initView() {
        mBinding.backgroundList.layoutManager = GridLayoutManager(this, 2)
        mBinding.backgroundList.adapter = adapter
        mBinding.btnBack.setOnClickListener { useSelectedBackground() }
        mBinding.btnCustom.setOnClickListener { RoomBackgroundCustomActivity.start(this) }
        // Each tap moves the highlight and replaces the stored position, so only the last tapped
        // item is applied.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            selectedPosition = position
        }
    }

    @SuppressLint("CheckResult")
    private fun useSelectedBackground() {
        // With no tap, for example when opening the screen and going straight back, the activity
        // closes without any request.
        if (selectedPosition == -1) finish() else {
            val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
            // If the room is gone by the time the user leaves, the activity closes without sending
            // anything.
            val roomId = roomInfo?.roomId ?: run {
                finish()
                return
            }
            // adapter.data[selectedPosition] supplies both the background id and its userDefined
            // flag.
            RoomBackgroundModel.userRoomBg(roomId, adapter.data[selectedPosition].id, adapter.data[selectedPosition].userDefined)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // Success shows a string-resource toast, while failure shows the throwable's
                    // message.
                    finish()
                    ToastUtils2.show(getString(R.string.md5_eca43d984382bfca3cb5fee123c2f615))
                }, { t: Throwable ->
                    ToastUtils2.show(t.message)
                    // Both outcomes close the screen, so the user is not kept here after an error.
                    finish()
                })
        }
    }

    /**
     * Does not call super, so the activity only closes through the finish calls in
     * useSelectedBackground, which may happen after the request completes.
     */
    override fun onBackPressed() {
        useSelectedBackground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRoomBackgroundBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        initData()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RoomBackgroundActivity::class.java))
        }
    }
}
