/*
 * Lists the members of a room who are banned from texting and lets the user lift a ban. The
 * presenter loads pages and reports back through the view callbacks below, and those callbacks
 * update the adapter and the refresh/load-more state.
 */
package com.dratavan.erban.room.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityRoomBanTextListBinding
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.room.adapter.RoomBanTextMemberAdapter
import com.dratavan.erban.room.presenter.RoomBanTextPresenter
import com.dratavan.erban.room.view.RoomBanTextView

@CreatePresenter(RoomBanTextPresenter::class)
class RoomBanTextListActivity : BaseMvpActivity<RoomBanTextView, RoomBanTextPresenter>(),
    RoomBanTextView {
    private lateinit var binding: ActivityRoomBanTextListBinding
    private lateinit var memberAdapter: RoomBanTextMemberAdapter

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RoomBanTextListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Ends both the refresh and the load-more spinners, because the error may come from either
     * kind of request.
     */
    override fun showMemberError(msg: String?) {
        binding.statusView.finishRefresh()
        binding.statusView.finishLoadMore()
        toast(msg)
    }

    /**
     * A positive lastEnterTime is handled as a first page, which replaces the list or shows the
     * empty state. Zero or below is handled as a further page and appended.
     */
    override fun showMemberList(roomMembers: MutableList<ChatRoomMember>, lastEnterTime: Long) {
        if (lastEnterTime > 0) {
            binding.statusView.finishRefresh()
            if (roomMembers.isEmpty()) {
                showNoData()
            } else {
                hideStatus()
                memberAdapter.setNewInstance(roomMembers)
            }
        } else {
            binding.statusView.finishLoadMore()
            memberAdapter.addData(roomMembers)
        }
    }

    override fun showMemberJoin(roomMember: ChatRoomMember) {
        // Removes the matching member from the list, as decided by the adapter's remove.
        memberAdapter.remove(roomMember)
    }

    override fun showMemberLeave(accountId: String?) {
        toast(accountId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomBanTextListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(R.string.text_ban_text_list)
        memberAdapter = RoomBanTextMemberAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = memberAdapter
        memberAdapter.addChildClickViewIds(R.id.tv_action)
        // The row's position is used to look up the member that is passed to undoMute.
        memberAdapter.setOnItemChildClickListener { _, _, i ->
            val data = memberAdapter.data[i]
            mvpPresenter.undoMute(data)
        }
        // Called last, after the adapter is set, so the presenter's callbacks never reach an
        // uninitialised lateinit adapter.
        mvpPresenter.refresh()
    }
}
