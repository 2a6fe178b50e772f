/*
 * Shows a right-hand drawer with leave, share and room-list actions, plus a list of recommended
 * rooms fetched for the current room id. onCreate sizes the window and starts the load. The load's
 * cancel step is kept in stopLoad. onStop runs that step, which marks an unfinished load so that
 * onStart restarts it. Each action goes to the optional RoomDrawerListener and then closes the
 * drawer, and tapping a recommended room enters that room and closes the drawer.
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.solnobex.android.asmr.databinding.DialogRoomDrawerBinding
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_core.home.model.HomeModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import screen.ScreenUtil2
import app.image.ImageLoader2

/**
 * 房间抽屉 Dialog
 */
class RoomDrawerDialog(context: Context) : AppCompatDialog(context, R.style.dialog), View.OnClickListener {

    /**
     * Properties initialize in declaration order, so binding must stay above the init block, which
     * reads it straight away.
     */
    private val binding = DialogRoomDrawerBinding.inflate(layoutInflater)
    private var listener: RoomDrawerListener? = null
    /**
     * Captures only the latest subscription; onStop clears it so a later stop cannot dispose or
     * flag the same load twice.
     */
    private var stopLoad: (() -> Unit)? = null
    /**
     * Set only when onStop cuts off a load that was still running, and consumed once by onStart.
     */
    private var reloadOnStart = false

    interface RoomDrawerListener {
        fun onLeaveRoom()
        fun onShareRoom()
        fun onOpenRoomList()
    }

    /**
     * Icon and text of each action share one handler, which tells them apart by view identity in
     * onClick.
     */
    init {
        setContentView(binding.root)

        binding.ivLeave.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.ivRoomList.setOnClickListener(this)
        binding.tvLeave.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvRoomList.setOnClickListener(this)
    }

    /**
     * 加载房间列表数据
     */
    @SuppressLint("CheckResult")
    private fun loadRoomData() {
        // Called from onCreate, so the recommend list loads when the dialog is first created, and
        // again on start if a load was interrupted by a stop.
        // On success the list is rebuilt with a fresh adapter. On failure only the error message
        // is toasted and the list stays as it was.
        val loading = HomeModel.get()
                .loadRoomDrawerRecommends(AvRoomDataManager.get().roomId)
                .subscribe({ homeRooms: List<HomeRoom> ->
                    binding.rvRooms.layoutManager = LinearLayoutManager(context)
                    // Each successful load makes a new adapter that replaces the previous one, so
                    // stale rooms and their click handlers are dropped.
                    val adapter = RoomAdapter(homeRooms)
                    // A plain 50 dp view with no content, used as the list's footer so there is
                    // blank space below the last room.
                    val footerView = View(context)
                    footerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50f))
                    adapter.setFooterView(footerView)
                    // The position indexes adapter.data, so the room entered is the one whose row
                    // was tapped; the drawer then closes.
                    adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                        AVRoomActivity.enterRoomInternal(adapter.context, adapter.data[position].roomId)
                        dismiss()
                    }
                    binding.rvRooms.adapter = adapter
                }) { throwable: Throwable ->
                    ToastHelper.showToast(context, throwable.message)
                }
        // If the subscription already reports itself disposed, stopping does nothing and no reload
        // is scheduled.
        stopLoad = {
            if (!loading.isDisposed) {
                loading.dispose()
                reloadOnStart = true
            }
        }
    }

    /**
     * On the first show reloadOnStart is false, so only the load started in onCreate runs.
     */
    override fun onStart() {
        super.onStart()
        if (reloadOnStart) {
            reloadOnStart = false
            loadRoomData()
        }
    }

    /**
     * Invoking stopLoad before clearing it lets an unfinished load flag itself for reload on the
     * next start.
     */
    override fun onStop() {
        super.onStop()
        stopLoad?.invoke()
        stopLoad = null
    }

    fun setListener(listener: RoomDrawerListener) {
        this.listener = listener
    }

    /**
     * Every matched action dismisses the drawer even when no listener is set; other views are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.ivLeave, binding.tvLeave -> {
                listener?.onLeaveRoom()
                dismiss()
            }

            binding.ivShare, binding.tvShare -> {
                listener?.onShareRoom()
                dismiss()
            }

            binding.ivRoomList, binding.tvRoomList -> {
                listener?.onOpenRoomList()
                dismiss()
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCanceledOnTouchOutside(true)

        window?.apply {
            attributes.gravity = Gravity.END
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            // The drawer takes 70% of the screen width; for example, a 1080 px wide screen gives a
            // 756 px drawer, anchored to the end edge and full height.
            attributes.width = (ScreenUtil2.getScreenWidth(context) * 0.7).toInt()
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            setWindowAnimations(R.style.DialogRoomDrawer)
            // Lays content out behind the status bar, which is made transparent above, so the
            // drawer reaches the top of the screen.
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    )
        }

        // Runs after the window is configured, so the first load begins when the dialog is
        // created.
        loadRoomData()
    }

    /**
     * Binds the cover image, title, tag image and popularity text of each recommended room;
     * popularity is formatted through the popularity_value string.
     */
    class RoomAdapter(data: List<HomeRoom>) : BaseRecyclerViewAdapter<HomeRoom>(R.layout.item_room_drawer_recommend, data) {
        override fun convert(holder: BaseViewHolder, item: HomeRoom) {
            ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.iv_cover), item.avatar)
            holder.setText(R.id.tv_title, item.title)
            ImageLoader2.loadImageDefault(holder.getView<ImageView>(R.id.iv_tag), item.tagPict)
            holder.setText(
                    R.id.tv_popularity,
                    context.getString(R.string.popularity_value, item.popularity)
                          )
        }
    }
}
