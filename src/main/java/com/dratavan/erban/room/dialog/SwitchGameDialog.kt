/*
 * Shows a bottom-anchored dialog listing games in a three-column grid and switches the current
 * room's game when one is tapped. Construction inflates the layout, wires the close button and the
 * adapter, then requests the game list. A tap sends the chosen game id and the room id from
 * AvRoomDataManager to GameModel.switchRoomGame, closing the dialog on success or toasting the
 * error message. Both requests are bound to the root view with RxLifecycleAndroid, so they stop
 * once that view detaches.
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogSwitchGameBinding
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.trello.rxlifecycle4.android.RxLifecycleAndroid

class SwitchGameDialog(context: Context) : AppCompatDialog(context, R.style.dialog), View.OnClickListener {
    private val binding = DialogSwitchGameBinding.inflate(layoutInflater)
    private val gameAdapter = GameAdapter()

    class GameAdapter : BaseRecyclerViewAdapter<GameInfo>(R.layout.item_switch_game) {
        override fun convert(holder: BaseViewHolder, item: GameInfo) {
            // Only the icon is bound, so each grid cell shows just the game's image.
            ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.iv_game), item.gameIcon)
        }
    }
    init {
        setCancelable(true)
        setContentView(binding.root)
        binding.close.setOnClickListener(this)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = gameAdapter
        // The position indexes whatever list loadData last passed to setList.
        gameAdapter.setOnItemClickListener{
            _, _, position ->
            GameModel.switchRoomGame(gameAdapter.getItem(position).gameId, AvRoomDataManager.get().roomId)
                .compose(RxLifecycleAndroid.bindView(binding.root))
                .subscribe({
                    room ->
                    dismiss()
                },{
                    e ->
                    e.printStackTrace()
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                })
        }
        // Called after the adapter is attached, so the loaded list reaches the visible grid.
        loadData()
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        GameModel.getGameInfoList()
            .compose(RxLifecycleAndroid.bindView(binding.root))
            .subscribe({
                list ->
                gameAdapter.setList(list)
            },{
                e ->
                e.printStackTrace()
            })
    }

    override fun onClick(v: View) {
        if (v == binding.close) {
            dismiss()
        }
    }

    /**
     * Window placement is applied here, once the dialog is showing: pinned to the bottom edge,
     * stretched to full width, with no dimming behind it.
     */
    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.dimAmount = 0.0f
        }
    }
}
