/*
 * Shows the current room's games in a full-screen bottom sheet with a four-column grid, loaded
 * through RoomGameModel when the sheet opens and again on pull-to-refresh. Tapping a game saves
 * its id and may refuse the game during couple matching. Otherwise it posts an ActivityMessage on
 * EventBus and dismisses the sheet.
 */
package com.dratavan.erban.room.game.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogRoomGameBinding
import com.dratavan.erban.room.game.adapter.RoomGameAdapter
import com.dratavan.erban.room.game.model.RoomGameModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_library.utils.ToastUtils2
import org.greenrobot.eventbus.EventBus
import event.ActivityMessage

class RoomGameDialog(
    context: Context
) : BottomSheetDialog(context, R.style.wait_mic_dialog) {

    private val binding: DialogRoomGameBinding =
        DialogRoomGameBinding.inflate(layoutInflater)

    private val adapter: RoomGameAdapter = RoomGameAdapter()

    /**
     * Loads the list for AvRoomDataManager's room id. On success it replaces the adapter data, and
     * on error it toasts the message. Both cases end the refresh spinner.
     */
    @SuppressLint("CheckResult")
    private fun loadGameList() {
        val roomId = AvRoomDataManager.get().roomId
        val gameList = RoomGameModel.getRoomGameList(roomId)
        gameList.subscribe { list, throwable ->
            if (throwable == null) {
                adapter.setList(list!!.list)
            } else {
                // 接口请求异常
                ToastUtils2.showToast(throwable.message)
            }
            // 接口请求结束，可能有数据，也可能数据为空
            binding.refreshLayout.finishRefresh()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val window = window
        val params = window?.attributes
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getRealMetrics(dm)
        // Stretches the sheet window to full screen in both directions, then assigns the
        // attributes back so the window applies them.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params

        setCanceledOnTouchOutside(true)

        // Only pull-to-refresh is used, because the list has no paging.
        binding.refreshLayout.setEnableLoadMore(false)

        binding.gameList.layoutManager = GridLayoutManager(context, 4)
        binding.gameList.adapter = adapter
        loadGameList()
        // The empty layout appears whenever setList leaves the adapter with no items.
        adapter.setEmptyView(R.layout.empty_room_game)
        binding.refreshLayout.setOnRefreshListener { loadGameList() }

        // Clicks on items without an actId are ignored. Other clicks save the id first, so the
        // "new" badge clears even if the game is refused below.
        adapter.setOnItemClickListener { _, _, position ->
            val gameInfo = adapter.data[position]
            if (gameInfo.actId == null) {
                return@setOnItemClickListener
            }
            // 保存游戏Id
            RoomGameModel.saveRoomGameId(gameInfo.actId)

            // While couple matching is active, games with skipType 74 or 75 are refused with a
            // toast, and no event is posted.
            if (AvRoomDataManager.get().isCoupleMatching()) {
                if (gameInfo.skipType == 74 || gameInfo.skipType == 75) {
                    ToastHelper.showToast(
                        context,
                        AppContextHolder.getContext().getString(R.string.md5_ae82d3c20a93ba55bf0b57ee21d7c101)
                    )
                    return@setOnItemClickListener
                }
            }

            // 发送所选游戏事件
            EventBus.getDefault()
                .post(
                    ActivityMessage()
                        .setActivityInfo(gameInfo)
                        .setType(1)
                        .setHasNewGame(adapter.data.size > RoomGameModel.getSavedGameIdCount())
                )
            dismiss()
        }
    }

}
