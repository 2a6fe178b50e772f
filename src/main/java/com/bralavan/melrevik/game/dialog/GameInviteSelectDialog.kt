package com.bralavan.melrevik.game.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogGameInviteSelectBinding
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

/**
 * Dialog pinned to the bottom of the screen that lists games. Only the close button reacts to
 * clicks; any other clicked view is ignored.
 */
class GameInviteSelectDialog protected constructor() : AppCompatDialog(null), View.OnClickListener
{
    private lateinit var _binding: DialogGameInviteSelectBinding
    // Internal so that SetGameListCallback can fill it from outside the class.
    internal lateinit var adapter: GameAdapter
    override fun onClick(
        v: View
    )
    {
        if(v == _binding.btnClose) dismiss()
    }

    // Window attributes are set here because the window exists by now. Width spans the screen, and
    // dimAmount 0 leaves the content behind undimmed.
    override fun onStart()
    {
        super.onStart()
        val window = window
        if (window != null)
        {
            window.setGravity(Gravity.BOTTOM)
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.dimAmount = 0f
        }
    }
    // Each item binds only the game icon into iv_game.
    class GameAdapter : BaseRecyclerViewAdapter<GameInfo>(R.layout.item_switch_game)
    {
        override fun convert(
            holder: BaseViewHolder,
            item: GameInfo
        )
        {
            ImageLoader2.loadImageDefault(
                holder.getView<ImageView>(
                    R.id.iv_game
                ),
                item.gameIcon
            )
        }
    }
}
