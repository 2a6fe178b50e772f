/*
 * Lets the user choose one of four fixed text-mute durations for one room member and send that
 * choice. onCreate inflates the layout and builds the list, and show() then sizes and centres the
 * window. Tapping a row or its check box stores that row's duration and marks it checked in the
 * adapter. Confirm takes the first checked row's duration, calls muteMemberText for userId and
 * closes the dialog at once.
 */
package com.dratavan.erban.room.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogRoomBanTextBinding
import com.dratavan.erban.room.adapter.RoomBanTextAdapter
import bantext.BanTextItem
import com.dratavan.erban.room.bean.BanDialogItem
import com.dratavan.erban.ui.widget.recyclerview.decoration.ColorDecoration
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.DisplayUtils

/**
 *
 * 聊天信息，公聊禁言dialog
 *
 */
class RoomBanTextDialog : AppCompatDialog {
    /**
     * Assigned in onCreate before setupList, which needs it.
     */
    private lateinit var binding: DialogRoomBanTextBinding

    /**
     * Member the confirm button mutes; set only by the constructor.
     */
    private var userId: Long = 0

    constructor(context: Context, userId: Long) : super(context, R.style.ErbanBottomSheetDialogDimFalse) {
        this.userId = userId
    }

    /**
     * 初始化RecycleView
     * 因为基本信息是写死的，所以不需要数据库查询之类的
     */
    private lateinit var adapter: RoomBanTextAdapter
    private fun setupList() {
        // Durations are 600, 3600, 43200 and 86400; only the first entry passes a third argument,
        // true.
        val banTextDataList = mutableListOf<BanTextItem>(
            BanDialogItem(context.getString(R.string.text_ban_ten_minute), 600,true),
            BanDialogItem(context.getString(R.string.text_ban_one_hour), 3600),
            BanDialogItem(context.getString(R.string.text_ban_twelve_hours), 3600 * 12),
            BanDialogItem(context.getString(R.string.text_ban_twenty_four_hours), 3600 * 24)
        )
        adapter = RoomBanTextAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val color = ContextCompat.getColor(context, R.color.black_transparent_8)
        binding.recyclerView.addItemDecoration(ColorDecoration(color, 0, 1, false))
        adapter.setNewInstance(banTextDataList)
        adapter.addChildClickViewIds(R.id.check_box)
        adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item = adapter.data[position] as BanDialogItem
            selectedBanText = item.duration
            // Checked state is keyed by duration, which works because all four durations differ.
            this@RoomBanTextDialog.adapter.setCheckedById(item.duration)
        }
        // A tap on the row body does the same as a tap on the check box.
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item = adapter.data[position] as BanDialogItem
            selectedBanText = item.duration
            this@RoomBanTextDialog.adapter.setCheckedById(item.duration)
        }
        binding.confirmButton.setOnClickListener { v: View? ->

            for (item in adapter.data) {
                if (item.isChecked) {
                    selectedBanText = item.duration
                    break
                }
            }
            // The result is not waited for: subscribe has no handlers, and dismiss() runs straight
            // after the call is made.
            ChatRoomManager.getModel().muteMemberText(userId, true, selectedBanText)
                .compose(RxHelper.bindContext(context))
                .subscribe()
            dismiss()
        }
    }


    /**
     * 0 until a row is tapped or a checked row is found on confirm.
     */
    private var selectedBanText: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRoomBanTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setupList()
    }

    override fun show() {
        // Window attributes are set after super.show(): 295 by 315 dp, centred, with a 0.4 dim.
        super.show()
        val window = window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val wl = window.attributes

            wl.width = DisplayUtils.dp2px(295f)
            wl.height = DisplayUtils.dp2px(315f)
            wl.windowAnimations = R.style.ErbanCommonWindowAnimationStyle
            wl.gravity = Gravity.CENTER

            wl.dimAmount = 0.4f

            window.attributes = wl
        }
    }
}
