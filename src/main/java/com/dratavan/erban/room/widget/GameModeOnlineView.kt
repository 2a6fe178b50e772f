/*
 * Shows a horizontal strip of room members who are online but not on a mic seat, with a count view
 * kept in step with the list. The init block seeds micMembers from the mic queue map, and loadData
 * then fills onlineMembers from a server query, dropping mic users, the room owner and hidden
 * nobles. While the view is VISIBLE, a room event subscription moves members between onlineMembers
 * and micMembers as they enter, leave or change seats, and refreshes the adapter and count after
 * each change. Tapping an item posts a ShowUserDialogEvent for that member over EventBus.
 */
package com.dratavan.erban.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.solnobex.android.asmr.databinding.LayoutGameModeOnlineBinding
import com.evveza.im.business.chatroom.constant.FetchSortType
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.noble.NobleUtil
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import com.trello.rxlifecycle4.android.RxLifecycleAndroid

@SuppressLint("CheckResult")
class GameModeOnlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child.
     */
    private val binding = LayoutGameModeOnlineBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = UserAdapter()
    private var subscription: Disposable? = null
    /**
     * Event handlers change this list in place and then notify the adapter, while loadData
     * replaces it with a new filtered list.
     */
    private var onlineMembers: MutableList<ChatRoomMember> = mutableListOf()
    /**
     * Remembers who is on a seat, so that members who leave a seat can be put back into
     * onlineMembers.
     */
    private var micMembers: MutableList<ChatRoomMember> = mutableListOf()

    init {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@GameModeOnlineView.adapter
        }

        // The userId is passed to the event as a string account.
        adapter.setOnItemClickListener { adapter, view, position ->
            val user = adapter.getItem(position) as ChatRoomMember
            val event = ShowUserDialogEvent().setAccount(user.userId.toString())
            EventBus.getDefault().post(event)
        }

        // 从麦位数据中获取麦上用户
        val room = AvRoomDataManager.get().mMicQueueMemberMap
        // Walks the map by index with valueAt and skips empty seats, where mChatRoomMember is
        // null.
        for (i in 0 until room.size()) {
            if (room.valueAt(i).mChatRoomMember != null) {
                val member = room.valueAt(i).mChatRoomMember
                micMembers.add(member)
            }
        }
    }

    /**
     * Uses the iterator's remove so entries can be dropped mid-loop; the loop variable holds a
     * whole ChatRoomMember, which addMemberSorted puts back into the online list.
     */
    private fun removeOffMicMembers() {
        val iterator = micMembers.iterator()
        while (iterator.hasNext()) {
            val userId = iterator.next()
            val onMic = AvRoomDataManager.get().isOnMic(userId.userId)
            if (!onMic) {
                iterator.remove()
                addMemberSorted(userId)
            }
        }
    }

    /**
     * Members already tracked are skipped, so a seated member is added to micMembers once and only
     * their first entry is taken out of onlineMembers.
     */
    private fun syncMicQueueMembers() {
        val room = AvRoomDataManager.get().mMicQueueMemberMap
        for (i in 0 until room.size()) {
            val roomQueueInfo = room.valueAt(i)
            val queueMember = roomQueueInfo.mChatRoomMember
            queueMember?.let { member ->
                if (!micMembers.any { it.userId == member.userId }) {
                    micMembers.add(member)
                    val index = onlineMembers.indexOfFirst { it.userId == member.userId }
                    if (index >= 0) onlineMembers.removeAt(index)
                }
            }
        }
    }

    /**
     * Keeps the current user first and the other members in descending enterTime order. Example:
     * list [self, A(100)] and a new member with enterTime 120: the self entry sets insertIndex to
     * 1, then 120 > 100 breaks at 1, giving [self, new, A].
     */
    private fun addMemberSorted(member: ChatRoomMember) {
        if (NobleUtil.isNobleHiddenEnterRoom(member)) return

        if (onlineMembers.isEmpty()) {
            onlineMembers.add(member)
            return
        }

        if (AuthModel.get().isSelf(member.userId)) {
            onlineMembers.add(0, member)
            return
        }

        var insertIndex = 0
        for ((index, existingMember) in onlineMembers.withIndex()) {
            if (AuthModel.get().isSelf(existingMember.userId)) {
                insertIndex = index + 1
            } else if (member.enterTime > existingMember.enterTime) {
                insertIndex = index
                break
            }
        }
        onlineMembers.add(insertIndex, member)
    }

    /**
     * Disposes any earlier subscription before subscribing again, so repeated VISIBLE changes do
     * not stack handlers; bindView also ends the stream when the view is detached.
     */
    private fun subscribeRoomEvent() {
        val observable = ChatRoomEventNotice.getInstance()
            .chatRoomEventObservable
            .compose(RxLifecycleAndroid.bindView(this))
        
        subscription?.dispose()
        subscription = observable.subscribe(
            { event ->
                // 成员进入房间
                if (event.event == 22) {
                    if (AvRoomDataManager.get().isRoomOwner(event.chatRoomMember.userId)) return@subscribe
                    if (NobleUtil.isNobleHiddenEnterRoom(event.chatRoomMember)) return@subscribe
                    
                    // New entrants are appended at the end rather than placed by addMemberSorted.
                    onlineMembers.add(event.chatRoomMember)
                    adapter.notifyDataSetChanged()
                    binding.countView.updateOnlineNum(onlineMembers.size)
                }

                // 成员退出房间
                if (event.event == 23) {
                    if (AvRoomDataManager.get().isRoomOwner(event.account)) return@subscribe
                    
                    // The account string is converted with toLong; only the first online match is
                    // removed, but every matching mic entry is removed.
                    val index = onlineMembers.indexOfFirst { it.userId == event.account.toLong() }
                    if (index >= 0) onlineMembers.removeAt(index)
                    micMembers.removeAll { it.userId == event.account.toLong() }
                    adapter.notifyDataSetChanged()
                    binding.countView.updateOnlineNum(onlineMembers.size)
                }

                // 麦位变化
                if (event.event == 62) {
                    // Off-seat members go back to the online list first, then newly seated members
                    // are taken out of it; both lists must be updated before the adapter refresh.
                    removeOffMicMembers()
                    syncMicQueueMembers()
                    adapter.notifyDataSetChanged()
                    binding.countView.updateOnlineNum(onlineMembers.size)
                }
            },
            { it.printStackTrace() }
        )
    }

    /**
     * Ignores visibility changes of ancestors; INVISIBLE leaves the current subscription
     * unchanged.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (changedView != this) return

        when (visibility) {
            View.VISIBLE -> subscribeRoomEvent()
            View.GONE -> subscription?.dispose()
        }
    }

    /**
     * Requests up to 500 members in ascending order. Scanning from the end and stopping at the
     * first match moves the last self entry found to index 0.
     */
    @SuppressLint("CheckResult")
    fun loadData() {
        ChatRoomManager.getModel()
            .queryOnlineList(500, false, FetchSortType.ASC)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { members ->
                    onlineMembers = members.filter { member ->
                        !AvRoomDataManager.get().isOnMic(member.userId) &&
                        !AvRoomDataManager.get().isRoomOwner(member.userId) &&
                        !NobleUtil.isNobleHiddenEnterRoom(member)
                    }.toMutableList()

                    // 将当前用户移到最前面
                    for (i in onlineMembers.size - 1 downTo 0) {
                        if (AuthModel.get().isSelf(onlineMembers[i].userId)) {
                            val self = onlineMembers.removeAt(i)
                            onlineMembers.add(0, self)
                            break
                        }
                    }

                    adapter.setNewInstance(onlineMembers)
                    binding.countView.updateOnlineNum(onlineMembers.size)
                },
                { it.printStackTrace() }
            )
    }
}
