/*
 * Room panel for pk invitations. It shows a paged list of rooms that can be invited and a list of
 * rooms invited before; each row has an action that sends an invite. A PkInviteUserListPresenter,
 * created in register and released in unregister, supplies the data through showInviteList and
 * showInviteRecordList. searchKey is the only mode state: null means the full list, non-null means
 * a search result. It decides which load the scroll listener asks for and whether canGoBack is
 * true. Every show resets the panel to the full list and reloads it.
 */
package com.dratavan.erban.room.pk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutPkInviteBinding
import com.dratavan.erban.room.pk.adapter.PkInviteRecordAdapter
import com.dratavan.erban.room.pk.adapter.PkInviteUserListAdapter
import com.dratavan.erban.room.pk.presenter.PkInviteUserListPresenter
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRoomInfo
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_library.utils.ToastUtils2
import view.IPkInviteUserListView

/**
 * <p> pk邀请:可邀请的房间(分页,可按房间名或ID搜索)和邀请过的房间 </p>
 * A search result is a page of its own: going back returns to the full list.
 */
class PkInviteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseRoomDataView(context, attrs, defStyleAttr), View.OnClickListener, IPkInviteUserListView {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     * Kotlin runs initializers in declaration order, so the binding exists before the init block
     * below uses it.
     */
    private val binding = LayoutPkInviteBinding.inflate(LayoutInflater.from(context), this, true)
    private val inviteAdapter = PkInviteUserListAdapter()
    private val recordAdapter = PkInviteRecordAdapter()
    private var presenter: PkInviteUserListPresenter? = null
    private var onTopTitleClickListener: OnTopTitleClickListener? = null
    private var searchKey: String? = null

    init {
        binding.rvInvite.layoutManager = LinearLayoutManager(context)
        binding.rvInvite.adapter = inviteAdapter
        binding.rvRecord.layoutManager = LinearLayoutManager(context)
        binding.rvRecord.adapter = recordAdapter
        inviteAdapter.addChildClickViewIds(R.id.tv_action)
        recordAdapter.addChildClickViewIds(R.id.tv_action)
        // Both lists send the same invite from a row's action view. The room is looked up by the
        // clicked position in the adapter that raised the click.
        inviteAdapter.setOnItemChildClickListener { _, _, position -> sendInvite(inviteAdapter.getItem(position)) }
        recordAdapter.setOnItemChildClickListener { _, _, position -> sendInvite(recordAdapter.getItem(position)) }
        // the next page comes when the list is scrolled to its end
        binding.rvInvite.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a list that has stopped scrolling and cannot scroll further down loads
                // more. No page number is passed from here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    val key = searchKey
                    // Copied to a local so the null check and the call see the same value.
                    if (key == null) presenter?.loadData() else presenter?.loadSearchData(key)
                }
            }
        })
    }

    fun setOnTopTitleClickListener(listener: OnTopTitleClickListener?) {
        onTopTitleClickListener = listener
    }

    override fun show() {
        super.show()
        onTopTitleClickListener?.onTopTitleVisibilityChanged(true)
        // Each show drops any search left from an earlier visit and reloads the full list.
        goBack(true)
    }

    override fun hide() {
        super.hide()
        onTopTitleClickListener?.onTopTitleVisibilityChanged(false)
    }

    /**
     * True only while a search result is shown.
     */
    fun canGoBack(): Boolean = searchKey != null

    /** Leaves the search result for the full list, loaded again when [refresh]. */
    fun goBack(refresh: Boolean) {
        searchKey = null
        // Clearing the field keeps the search box from showing a key that no longer applies.
        binding.etSearch.setText("")
        // With refresh false only the search state is reset; the rows on screen stay until the
        // next load.
        if (refresh) presenter?.refresh()
    }

    @SuppressLint("CheckResult")
    private fun sendInvite(room: PkInviteRoomInfo) {
        // The invite uses the pk length stored in PkModel, which PkStartView sets just before it
        // posts the invite event.
        PkModel.sendPkInvite(AvRoomDataManager.get().roomId, room.roomId, PkModel.getPkTime())
            .subscribe({
                ToastUtils2.show(context.getString(R.string.pk_invite_sent))
                // After a successful invite the panel leaves any search result and reloads the
                // full list.
                goBack(true)
            }, { ToastUtils2.show(it.message) })
    }

    override fun onClick(v: View) {
        when (v) {
            // Closing by the title first hides this panel, which also reports the title as hidden.
            // It then tells the host which panel was closed.
            binding.tvTopTitle -> {
                hide()
                onTopTitleClickListener?.onTopTitleClick(this)
            }
            binding.tvSearch -> {
                val key = binding.etSearch.text.toString().trim()
                // A blank key is ignored, so searchKey never holds an empty string and canGoBack
                // stays tied to a real search.
                if (key.isEmpty()) return
                searchKey = key
                presenter?.search(key)
            }
        }
    }

    override fun showInviteList(list: List<PkInviteRoomInfo>, page: Int) {
        // Page 1 replaces the rows, as after a refresh or a new search; later pages are appended.
        // The list is copied into a MutableList, which setNewInstance takes.
        if (page == 1) inviteAdapter.setNewInstance(list.toMutableList()) else inviteAdapter.addData(list)
    }

    override fun showInviteRecordList(list: List<PkInviteRoomInfo>) {
        recordAdapter.setNewInstance(list.toMutableList())
        // An empty record list also hides its title, so no heading stands over nothing.
        binding.tvRecordTitle.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showToast(msg: String?) {
        ToastUtils2.show(msg)
    }

    override fun register(context: Context) {
        // The layout editor preview gets no listeners and no presenter.
        if (isInEditMode) return
        binding.tvTopTitle.setOnClickListener(this)
        binding.tvSearch.setOnClickListener(this)
        // The presenter exists only between register and unregister. Every presenter call in this
        // view uses ?., so scrolls and searches outside that window do nothing.
        presenter = PkInviteUserListPresenter().also { it.attachMvpView(this) }
    }

    override fun unregister(context: Context) {
        // Destroyed before it is detached, then dropped so that a later register builds a fresh
        // one.
        presenter?.onDestroyPresenter()
        presenter?.detachMvpView()
        presenter = null
    }
}
