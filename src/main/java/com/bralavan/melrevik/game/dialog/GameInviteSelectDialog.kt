/*
 * Lets the user send a game invite to one chat partner from a bottom-pinned list of games.
 * onCreate builds the views and the adapter, then requests the game list; SetGameListCallback puts
 * the result into the adapter, which is why the adapter is internal. Tapping a row calls invite
 * with that row's GameInfo. A successful invite closes the dialog, and a failed one shows an error
 * toast. onStart sets the window's position and size on every show, after onCreate has set the
 * content.
 */
package com.bralavan.melrevik.game.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogGameInviteSelectBinding
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

/**
 * Dialog pinned to the bottom of the screen that lists games; a picked one is sent to the chat's
 * partner (receiveUid) as a game invite. Only the close button reacts to clicks; any other
 * clicked view is ignored.
 */
class GameInviteSelectDialog(context: Context, private val receiveUid: Long) : AppCompatDialog(context), View.OnClickListener
{
    // Assigned in onCreate, and the close listener is attached only after that, so onClick never
    // meets it unset.
    private lateinit var _binding: DialogGameInviteSelectBinding
    // Created in onCreate; SetGameListCallback fills it, so a list result that arrives before
    // onCreate would hit an uninitialized property.
    internal lateinit var adapter: GameAdapter
    override fun onClick(
        v: View
    )
    {
        // Compares by reference, so only the exact close-button instance dismisses.
        if(v == _binding.btnClose) dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        _binding = DialogGameInviteSelectBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        _binding.btnClose.setOnClickListener(this)
        adapter = GameAdapter()
        // The position is the clicked row's index into the adapter's current items, and getItem
        // turns it into the GameInfo to invite with.
        adapter.setOnItemClickListener { _, _, position -> invite(adapter.getItem(position)) }
        _binding.rvGame.adapter = adapter
        // A failed fetch is only printed, so the list stays empty and the user gets no message.
        GameModel.getGameInfoList().compose(RxHelper.handleSchedulers())
            .subscribe(SetGameListCallback(this)::invoke, PrintErrorCallback::invoke)
    }

    @SuppressLint("CheckResult")
    private fun invite(game: GameInfo)
    {
        // The sender is the signed-in user's uid and the receiver is the uid this dialog was built
        // with; the game's id, name and icon travel with the invite.
        GameModel.inviteGaming(AuthModel.get().currentUid, receiveUid, game.gameId, game.gameName, game.gameIcon)
            .subscribe({ dismiss() }, ShowErrorToast(context)::invoke)
    }

    override fun onStart()
    {
        super.onStart()
        // The window can be null, in which case the default gravity and size stay in place.
        val window = window
        if (window != null)
        {
            window.setGravity(Gravity.BOTTOM)
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A dim of 0 leaves the screen behind the dialog undarkened.
            window.attributes.dimAmount = 0f
        }
    }
    class GameAdapter : BaseRecyclerViewAdapter<GameInfo>(R.layout.item_switch_game)
    {
        override fun convert(
            holder: BaseViewHolder,
            item: GameInfo
        )
        {
            // Each cell binds only the game's icon into iv_game.
            ImageLoader2.loadImageDefault(
                holder.getView<ImageView>(
                    R.id.iv_game
                ),
                item.gameIcon
            )
        }
    }
}
