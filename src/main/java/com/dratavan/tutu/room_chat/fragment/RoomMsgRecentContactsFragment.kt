/*
 * Shows the recent chats in a RecyclerView, filled by the attached presenter, with a callback that
 * turns each chat's last attachment into short preview text. initiate builds the callback, then
 * the adapter that uses it, then registers the presenter's observers and requests the list, and
 * setRecentContacts pushes each loaded list into the adapter. The adapter's action listener opens
 * a menu that deletes a chat or toggles its pin. A pin is a bit in each RecentContact's tag, saved
 * through MsgService.updateRecent before the list is refreshed. A StickyEvent on the EventBus
 * toggles the same bit, and the bus and presenter registrations made in initiate are undone in
 * onDestroyView.
 */
package com.dratavan.tutu.room_chat.fragment

import event.RecentListUpdateEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.constants.AppConstants
import com.my.onichat.R
import com.netease.nim.uikit.common.badger.Badger
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentRoomRecentContactsBinding
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.tutu.room_chat.activity.NimRoomP2PMessageActivity
import com.dratavan.tutu.room_chat.presenter.RoomMsgRecentContactsPresenter
import com.dratavan.xchat_android_core.im.StickyEvent
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantReplyAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.CarAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.NoticeAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.SysMsgVoiceAttachment
import com.dratavan.xchat_android_library.utils.ToastUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import contract.RecentContactsView
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(RoomMsgRecentContactsPresenter::class)
class RoomMsgRecentContactsFragment : BaseMvpFragment<RecentContactsView, RoomMsgRecentContactsPresenter>(), RecentContactsView {

    /**
     * Set in onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var binding: FragmentRoomRecentContactsBinding
    /**
     * Created in initMessageList and null until then, so every use goes through ?. or a null
     * check.
     */
    private var adapter: com.dratavan.tutu.room_chat.adapter.RoomMsgRecentContactAdapter? = null
    /**
     * Built by initCallBack and handed to the adapter, so initCallBack must run before
     * initMessageList or the adapter receives null.
     */
    private var callback: com.netease.nim.uikit.business.recent.RecentContactsCallback? = null
    // Tag bit that marks a recent contact as pinned on top
    private val stickyTag: Long = 1

    /**
     * Inflates without attaching to container, leaving that to the fragment framework, and keeps
     * the binding for the list setup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomRecentContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initCallBack() {
        callback = object : com.netease.nim.uikit.business.recent.RecentContactsCallback {
            // Picks the preview text for a chat's last attachment. Custom attachments are matched
            // on getFirst, and for codes 19, 22 and 41 also on getSecond. Audio attachments get
            // their own string. Anything unmatched falls through to the final default string,
            // including a custom code with no branch that is not a SysMsgVoiceAttachment.
            override fun getDigestOfAttachment(recentContact: com.netease.nimlib.sdk.msg.model.RecentContact, msgAttachment: com.netease.nimlib.sdk.msg.attachment.MsgAttachment): String {
                if (msgAttachment is com.dratavan.xchat_android_core.im.custom.CustomAttachment) {
                    val attachment = msgAttachment
                    if (attachment.getFirst() == 6) {
                        return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_ed7bfa628f233e6957bb5a6559bde569)
                    } else if (attachment.getFirst() == 3) {
                        return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_e65cabab86a556ded864d2aea53ea06a)
                    } else if (attachment.getFirst() == 10) {
                        // Relies on code 10 arriving as a NoticeAttachment, because the unchecked
                        // cast throws otherwise.
                        val noticeAttachment = msgAttachment as NoticeAttachment
                        return noticeAttachment.title
                    } else if (attachment.getFirst() == 13) {
                        return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_255dad740e94641fa4c5b6282de7740d)
                    } else if (attachment.getFirst() == 14) {
                        val nobleAttachment = msgAttachment as NobleAttachment
                        // Puts a fixed resource string in front of the attachment's own msg.
                        return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_a22b06e74efdb1357c51e1adb0f35e28) + nobleAttachment.msg
                    } else if (attachment.getFirst() == 15) {
                        return (msgAttachment as CarAttachment).msg
                    } else if (attachment.getFirst() == 19) {
                        when (attachment.getSecond()) {
                            // Uses the same fallback string as the 191 and else branches when
                            // replyInfo is null.
                            193 -> {
                                val replyAttachment = msgAttachment as AssistantReplyAttachment
                                return if (replyAttachment.replyInfo != null) {
                                    replyAttachment.replyInfo.title
                                } else AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_afedeb4a33f5b96588ed0a8c328f284d)
                            }
                            191 -> {
                                val assistantAttachment = msgAttachment as AssistantAttachment
                                // A null title is swapped for the shared fallback string.
                                var title = assistantAttachment.title
                                if (title == null) {
                                    title = AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_afedeb4a33f5b96588ed0a8c328f284d)
                                }
                                return title
                            }
                            else -> return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_afedeb4a33f5b96588ed0a8c328f284d)
                        }
                    } else if (attachment.getFirst() == 22) {
                        // Example: getFirst 22 with getSecond 221 gives the first string, and 22
                        // with any other getSecond gives the second.
                        return if (attachment.getSecond() == 221) AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_98a8262ce54c1286699cb0da43f81e9e) else AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_c6285bbf99412e3dbcf96a9f64f52327)
                    } else if (attachment.getFirst() == 23) {
                        return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_396ef51a53d86b177c8693ffee1667cc)
                    } else if (attachment.getFirst() == 41 && attachment.getSecond() == 411) {
                        return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_b67c2cda5abd21194809d55990540b7c)
                    }
                    // Reached only by custom codes not matched above, and tested by class rather
                    // than by code.
                    if (msgAttachment is SysMsgVoiceAttachment) {
                        return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_c61749e5f4ffbc44616bd675af670edc)
                    }

                } else if (msgAttachment is AudioAttachment) {
                    return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_b28dac055bb2b442c924ddb4c1d26e61)
                }
                return AppContextHolder.getContext().getString(com.my.onichat.R.string.md5_5b25df49faaca7c694313df7fa8850db)
            }

            override fun getDigestOfTipMsg(recentContact: com.netease.nimlib.sdk.msg.model.RecentContact): String {
                return ""
            }

            // A contact whose id equals AppConstants.idThird as text opens the interactive notice
            // page. Every other contact opens NimRoomP2PMessageActivity with its id.
            override fun onItemClick(recentContact: com.netease.nimlib.sdk.msg.model.RecentContact) {

                if (recentContact.contactId == AppConstants.idThird.toString()) {
                    PageNavigator.openInteractiveNotice(context)
                } else {
                    NimRoomP2PMessageActivity.start(context, recentContact.contactId)
                }
            }
        }
    }

    private fun initMessageList() {
        // The adapter starts with whatever list the presenter holds at this moment, or null if
        // mvpPresenter is null.
        adapter = com.dratavan.tutu.room_chat.adapter.RoomMsgRecentContactAdapter(binding.recyclerView, mvpPresenter?.getRecentContactList())
        // The listener's second argument is ignored; the menu works from the contact alone.
        adapter?.setActionListener { recentContact, _ ->
            showRecentMenu(
                recentContact
            )
        }
        adapter?.setCallback(callback)
        // Shown by the adapter when the list is empty. It is inflated with no parent, so its root
        // layout params are not applied.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty_recent_list, null)
        adapter?.setEmptyView(emptyView)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
    }

    /**
     * Bit test that is true only if every bit of stickyTag is set in tag. With tag 5 (binary 101)
     * and stickyTag 1, 5 and 1 gives 1, so the contact counts as pinned.
     */
    private fun hasStickyTag(recent: RecentContact, stickyTag: Long): Boolean {
        return recent.tag and stickyTag == stickyTag
    }

    private fun addStickyTag(recent: RecentContact, stickyTag: Long) {
        // Or keeps the other tag bits: tag 4 with stickyTag 1 becomes 5.
        recent.tag = recent.tag or stickyTag
    }

    private fun clearTag(recent: RecentContact, tag: Long) {
        // Clears only the given bits: tag 5 with tag 1 becomes 5 and not 1, which is 4.
        recent.tag = recent.tag and tag.inv()
    }

    /**
     * Flips the pin bit on the local object, saves it with updateRecent, then refreshes the list.
     * A toast appears only when pinning, not when unpinning.
     */
    private fun toggleSticky(recent: RecentContact) {
        if (hasStickyTag(recent, stickyTag)) {
            clearTag(recent, stickyTag)
        } else {
            addStickyTag(recent, stickyTag)
            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_0acc3feadf89fc9636ff91277656f42e))
        }
        NIMClient.getService(MsgService::class.java).updateRecent(recent)
        // Passing false skips the unread count and badge update in refreshMessages.
        refreshMessages(false)
    }

    private fun showRecentMenu(recent: RecentContact) {
        // Contacts accepted by AppConstants.isKnownId get no menu at all.
        if (AppConstants.isKnownId(recent.contactId)) {
            return
        }
        val dialog = CustomAlertDialog(activity)
        dialog.setTitle(AppContextHolder.getContext().getString(R.string.md5_02d9819ddaaaeb1b7b22b12608c7e5ca))
        val delete = getString(R.string.main_msg_list_delete_chatting)
        dialog.addItem(delete) { deleteRecentContact(recent) }
        val sticky: String
        // The label names the action a tap will perform, chosen from the current state of the bit.
        sticky = if (hasStickyTag(recent, stickyTag)) {
            getString(R.string.main_msg_list_clear_sticky_on_top)
        } else {
            getString(R.string.main_msg_list_sticky_on_top)
        }
        dialog.addItem(sticky) { toggleSticky(recent) }
        dialog.show()
    }

    private fun deleteRecentContact(recent: RecentContact) {
        // Removes the chat from the recent list and clears its stored history for the same session
        // type. The list is not refreshed here.
        NIMClient.getService(MsgService::class.java).deleteRecentContact2(recent.contactId, recent.sessionType)
        NIMClient.getService(MsgService::class.java).clearChattingHistory(recent.contactId, recent.sessionType)
    }

    /**
     * Replaces the adapter's data with a mutable copy, and drops calls that arrive before
     * initMessageList. Only a first load posts RecentListUpdateEvent(0) on the EventBus.
     */
    override fun setRecentContacts(recentContacts: List<RecentContact>, firstLoad: Boolean) {
        if (adapter != null) {
            adapter!!.setNewData(recentContacts.toMutableList())
        }
        if (firstLoad)
            EventBus.getDefault().post(RecentListUpdateEvent(0))

    }

    /**
     * Order matters: the callback must exist before the adapter is built, and the adapter must
     * exist before the presenter delivers data through setRecentContacts.
     */
    override fun initiate() {
        initCallBack()
        initMessageList()
        mvpPresenter?.registerObservers(true)
        mvpPresenter?.requestRecentContacts()
        EventBus.getDefault().register(this)
    }

    //刷新adapter数据
    override fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Unregisters before calling super so that no StickyEvent reaches the fragment after its
        // view is destroyed. It also switches off the presenter observers registered in initiate.
        EventBus.getDefault().unregister(this)
        mvpPresenter?.registerObservers(false)
        super.onDestroyView()
    }

    /**
     * Asks the presenter to reload, then redraws the current data at once. When unreadChanged is
     * true, it also reads the total unread count from MsgService and passes it to
     * Badger.updateBadgerCount.
     */
    override fun refreshMessages(unreadChanged: Boolean) {
        mvpPresenter?.refreshRecentContacts()
        notifyDataSetChanged()

        if (unreadChanged) {
            val unreadNum = NIMClient.getService(MsgService::class.java).getTotalUnreadCount()
            Badger.updateBadgerCount(unreadNum)
        }
    }

    override fun refreshViewHolderByIndex(index: Int) {
        // Posting to the RecyclerView queues the item update on the view's message queue instead
        // of running it inside the current call.
        binding.recyclerView.post { notifyAdapterItemChanged(this, index) }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStickyTag(stickyEvent: StickyEvent){
        val contactId = stickyEvent.contactId
       for(contact: RecentContact in adapter?.data ?: emptyList()){
           if(contact.contactId == contactId){
               toggleSticky(contact)
               break
           }
       }
    }
    private fun notifyAdapterItemChanged(fragment: RoomMsgRecentContactsFragment, i: Int) {
        fragment.adapter?.notifyItemChanged(i)
    }

    companion object factory {
        /**
         * Plain constructor call; the fragment takes no arguments.
         */
        fun newInstance(): RoomMsgRecentContactsFragment {
            return RoomMsgRecentContactsFragment()
        }
    }
}
