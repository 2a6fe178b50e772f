/*
 * Bottom-sheet dialog that configures and starts a team battle. On attach it fills the mic grid
 * from the room's mic queue, loads punishment presets, subscribes to chat-room events and sets a
 * default duration. onCreate wires the sheet size, the punishment grid, the character count, the
 * time picker and the start button. Starting may first switch on gift value display. It then sends
 * the duration with either the selected preset punishment id or the typed text, and closes on
 * success. The event subscription lasts from attach to detach.
 */
package com.dratavan.erban.room.team_battle.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.DialogTeamBattleSettingBinding
import com.solnobex.android.asmr.ext.toList
import com.dratavan.erban.room.dialog.SetTimeDialog
import com.dratavan.erban.room.team_battle.adapter.MicroViewDisplayAdapter
import com.dratavan.erban.room.team_battle.adapter.PunishmentAdapter
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.DensityUtils
import screen.ScreenUtil2
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 团队对战设置弹窗
 */
class TeamBattleSettingDialog(context: Context) : BottomSheetDialog(
    context,
    R.style.bottom_sheet_dialog
), SetTimeDialog.OnTimeSetListener {
    private var disposable: Disposable? = null
    /**
     * Holds hour * 60 + min from the picker; for example, 1 hour 30 minutes gives 90. A value of
     * zero blocks the start button.
     */
    private var durationSeconds = 0

    private val binding: DialogTeamBattleSettingBinding = DialogTeamBattleSettingBinding.inflate(layoutInflater)

    private val microViewAdapter = MicroViewDisplayAdapter()

    /** 惩罚列表适配器 */
    private val punishmentAdapter = PunishmentAdapter()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refilled on every attach, so the grid shows the mic queue at that moment. Later changes
        // arrive as event 7 in handleRoomEvent.
        microViewAdapter.attachRecyclerView(binding.recyclerView)
        microViewAdapter.setList(AvRoomDataManager.get().mMicQueueMemberMap.toList())

        loadPunishmentList();
        disposable = ChatRoomEventNotice.getInstance().chatRoomEventObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ roomEvent -> handleRoomEvent(roomEvent) }) { it.printStackTrace() }
        // Sets a default of 6 hours (durationSeconds 360) each time the dialog is attached,
        // overwriting any earlier pick.
        updateDurationText(6, 0);
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        val mBottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (mBottomSheet != null) {
            val behavior = BottomSheetBehavior.from(mBottomSheet)
            // The peek height is the screen height minus 92 dp, applied with animation, so the
            // sheet opens nearly fully expanded.
            behavior.setPeekHeight(ScreenUtil2.getScreenHeight(context) - DensityUtils.dp(92f), true)
        }
        window?.let {
            val params = it.attributes
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = params
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        binding.rvPunishment.setAdapter(punishmentAdapter)
        val layoutManager = GridLayoutManager(context, 3)
        binding.rvPunishment.addItemDecoration(SpacingDecoration(DensityUtils.dp(11f), DensityUtils.dp(7f), false))
        binding.rvPunishment.layoutManager = layoutManager
        // Tapping a preset marks it selected in the adapter; startBattle later reads that choice
        // through selectedId.
        punishmentAdapter.setOnItemClickListener { _, _, position ->
            punishmentAdapter.select(position)
        }
        updateCountText()
        binding.etPunishment.addTextChangedListener(textWatcher)

        binding.layoutTime.setOnClickListener { showTimePicker() }

        binding.btnStart.setOnClickListener {
            if (durationSeconds == 0) {
                VoiceApplication.instance.showToast(AppContextHolder.appContext().getString(R.string.md5_5df380eaa9b8fa0e240fd32cf33355b8))
                return@setOnClickListener
            }
            // 当前没有开启送礼值, 需要先开启
            val showGiftValue = AvRoomDataManager.get().isShowGiftValue
            // The battle call is chained after openGiftValue, so it runs only if that call
            // succeeds. A failure in either step reaches the error handler below.
            var rxSingle: Single<String> = if (!showGiftValue) {
                GiftValueModel.get().openGiftValue(!showGiftValue)
                    .flatMap { _ -> startBattle() }
            } else {
                startBattle()
            }
            rxSingle.compose(RxHelper.bindContext(context))
                .subscribe({
                    dismiss()
                }) { throwable ->
                    throwable.printStackTrace()
                    VoiceApplication.instance.showToast(throwable.message)
                }
        }
    }

    /**
     * Initialized at construction, before onCreate attaches it, so the count text follows every
     * edit of the punishment input.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            super.afterTextChanged(editable)
            updateCountText()
        }
    }

    /**
     * 更新输入框文案数量
     */
    private fun updateCountText() {
        // Shows the current length against a fixed limit of 10; for example, 4 typed characters
        // pass "4" and "10" to text_count.
        val string = binding.etPunishment.text?.length.toString()
        binding.tvCount.text = context.getString(R.string.text_count, string, "10")
    }

    @SuppressLint("CheckResult")
    private fun loadPunishmentList() {
        TeamBattleModel.punishmentList()
            .compose(RxHelper.bindContext(context))
            .subscribe({ list ->
                punishmentAdapter.setList(list)
            }) {
                it.printStackTrace()
            }
    }

    private fun handleRoomEvent(roomEvent: RoomEvent?) {
        if (roomEvent == null) {
            return
        }
        // Codes 2 and 8 always close the dialog. Code 12 closes it only when isOwner accepts the
        // event's account. Code 7 refreshes just the mic cell at micPosition. Any other code is
        // ignored.
        when (roomEvent.event) {
            2, 8 -> {
                dismiss()
            }

            12 -> {
                if (AvRoomDataManager.get().isOwner(roomEvent.account)) {
                    dismiss()
                }
            }

            7 -> {
                microViewAdapter.notifyItemChanged(roomEvent.micPosition)
            }
        }
    }

    /**
     * 显示时间选择弹窗
     */
    private var setTimeDialog: SetTimeDialog? = null
    private fun showTimePicker() {
        // A picker that is still showing is closed and replaced, so pickers from this dialog never
        // stack.
        if (setTimeDialog?.isShowing == true) {
            setTimeDialog?.dismiss()
            setTimeDialog = null
        }
        // Splits the stored total back into picker values (for example, 90 gives 1 and 30), so the
        // picker opens on the current choice.
        val hours = durationSeconds.div(60)
        val minutes = durationSeconds.rem(60)
        setTimeDialog = SetTimeDialog(context, hours, minutes).apply {
            setListener(this@TeamBattleSettingDialog)
        }
        setTimeDialog?.show()
    }

    override fun onTimeSet(hour: Int, min: Int) {
        updateDurationText(hour, min)
    }

    /**
     * 更新时间文案
     */
    private fun updateDurationText(hour: Int, min: Int) {
        // Recomputed from zero on each call. Parts that are zero or negative add nothing to the
        // total or the label, so 0 and 0 leave an empty label and durationSeconds 0.
        durationSeconds = 0
        var durationText = ""
        if (hour > 0) {
            durationSeconds = hour * 60
            durationText = hour.toString() + AppContextHolder.appContext().getString(R.string.md5_3a17b7352e715d90e4d3ca3b77a29ab0)
        }
        if (min > 0) {
            durationSeconds += min
            durationText += min.toString() + AppContextHolder.appContext().getString(R.string.md5_0c1fec657f7865ded377b43250a015fc)
        }
        binding.tvDuration.text = durationText
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the subscription made in onAttachedToWindow so events stop reaching a detached
        // dialog. A fresh subscription is made on the next attach.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    /**
     * 开启团队对战
     */
    private fun startBattle(): Single<String> {
        // A positive id means a preset was chosen, and the typed text is not sent. Otherwise the
        // typed text is sent as the punishment content, even if empty.
        val punishmentId = punishmentAdapter.selectedId()
        val punishmentContent = binding.etPunishment.text.toString()
        // the first parameter of start keeps its default value
        return if (punishmentId > 0) {
            TeamBattleModel.start(fightTime = durationSeconds, punishmentId = punishmentId)
        } else {
            TeamBattleModel.start(fightTime = durationSeconds, punishmentContent = punishmentContent)
        }
    }

}
