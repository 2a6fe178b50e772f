/*
 * Bottom sheet that lists the games that can be started inside a room, as a four-column grid.
 * onCreate inflates the layout, stretches the window to full width and height, then calls init to
 * set up the adapter and the click handling. onStart fetches the game list again each time the
 * dialog starts. An empty result keeps the current items and shows a toast. Picking a game posts a
 * PlayRoomPartyGameEvent with the game's id and name on the default EventBus, then closes the
 * dialog.
 */
package com.bralavan.melrevik.game.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogRoomGameListBinding
import com.bralavan.melrevik.game.adapter.RoomGameEntranceAdapter
import com.dratavan.erban.ui.widget.recyclerview.decoration.ColorDecoration
import com.dratavan.erban.ui.widget.recyclerview.layoutmanager.FullyGridLayoutManager
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.game.event.PlayRoomPartyGameEvent
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.DensityUtils
import org.greenrobot.eventbus.EventBus

/**
 * 房间内游乐场列表
 */
class RoomGameListDialog(context: Context) : BottomSheetDialog(context, R.style.ErbanBottomSheetDialogDimFalse) {

    private lateinit var binding: DialogRoomGameListBinding
    private lateinit var adapter: RoomGameEntranceAdapter

    /**
     * Uses binding, so it must run after onCreate has assigned it; calling it earlier throws for
     * the uninitialized property.
     */
    fun init() {
        binding.tvTitle.paint.isFakeBoldText = true
        adapter = RoomGameEntranceAdapter()
        binding.recyclerView.adapter = adapter
        // Four columns; FullyGridLayoutManager is used as the grid manager.
        binding.recyclerView.layoutManager = FullyGridLayoutManager(context, 4)
        binding.recyclerView.addItemDecoration(ColorDecoration(0, DensityUtils.dpToPx(10f),
            DensityUtils.dpToPx(20f), true))
        adapter.setOnItemClickListener { baseAdapter, view, i -> onItemClick(baseAdapter, view, i) }
    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()
        // Looks up the sheet container in the decor view. If it is missing, the default sheet
        // behavior stays as it is.
        val bottomSheetInternal = window?.decorView?.findViewById<FrameLayout>(carbon.R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            // With skip-collapsed off, dragging down can stop the sheet at its collapsed height
            // instead of closing it at once.
            BottomSheetBehavior.from(bottomSheetInternal).setSkipCollapsed(false)
        }
        GameModel.getRoomGameList().compose(RxHelper.bindContext(context)).subscribe(
            {
                // A non-empty result replaces the grid's items. An empty one leaves the previous
                // items and only shows a short toast.
                if (!it.isEmpty()) {
                    // Passes a mutable copy of the result to the adapter.
                    adapter.setNewInstance(it.toMutableList())
                } else {
                    Toast.makeText(context, "empty game list", Toast.LENGTH_SHORT).show()
                }
            }, Throwable::printStackTrace)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRoomGameListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        d.getRealMetrics(realDisplayMetrics)

        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Writing the attributes back applies the full-width and full-height size before init
        // fills the views.
        window?.attributes = lp
        init()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The parameter shadows the field. The cast assumes each item in the adapter is a
        // GameInfo, which holds because this adapter only ever receives the fetched game list.
        val item = adapter.data[i] as GameInfo
        EventBus.getDefault().post(PlayRoomPartyGameEvent().setGameId(item.gameId).setGameName(item.gameName))
        dismiss()
    }
}
