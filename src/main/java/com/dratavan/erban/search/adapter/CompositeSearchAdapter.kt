/*
 * Binds each search result group to one row holding a nested RecyclerView, and picks the inner
 * adapter, layout manager and row styling from the group's itemType. Types 0 and 1 show flush
 * lists with no padding, margins or background. Types 2 and 3 show a padded card with a "more"
 * footer that posts an ActionEvent on the EventBus. From type 0 rows, follow changes go through
 * the companion, which calls FansLikeModel and reports the result as a LikeResultEvent or a toast.
 */
package com.dratavan.erban.search.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.likeevent.LikeResultEvent
import app.video.playVideoWithDialog
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.solnobex.android.asmr.bean.MediaInfo
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity
import com.dratavan.erban.home.activity.UserCenterActivity
import com.dratavan.erban.home.adapter.AudioListDetailAdapter
import com.dratavan.erban.home.adapter.HomeVideoAdapter
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import searchresult.SearchResultGroup
import event.ActionEvent
import org.greenrobot.eventbus.EventBus
import dialog.DialogManager

/**
 * Every group uses the same item_composite_search row, so convert must restyle the recycled root
 * and replace the inner adapter on each bind.
 */
class CompositeSearchAdapter : BaseRecyclerViewAdapter<SearchResultGroup<*>>(R.layout.item_composite_search) {

    @SuppressLint("CheckResult", "InflateParams")
    override fun convert(holder: BaseViewHolder, item: SearchResultGroup<*>) {
        // 处理根视图的布局参数
        val flRoot = holder.getView<FrameLayout>(R.id.fl_root)
        // The root is a direct child of the outer RecyclerView, so its params are
        // RecyclerView.LayoutParams and their margins can be changed in place.
        val layoutParams = flRoot.layoutParams as RecyclerView.LayoutParams
        
        // An itemType outside 0..3 matches no branch, so the recycled row keeps the styling and
        // inner adapter from its previous binding.
        when (item.itemType) {
            0 -> {
                // 用户类型重置样式
                flRoot.setPadding(0, 0, 0, 0)
                flRoot.setBackgroundResource(0)
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
                // Reassigning the params makes the view request a layout with the new margins.
                flRoot.layoutParams = layoutParams
                val rvList = holder.getView<RecyclerView>(R.id.rv_list)
                rvList.layoutManager = LinearLayoutManager(context)
                // A fresh adapter is built on every bind, so its click listeners capture only this
                // group's items.
                val userSearchAdapter = UserSearchResultAdapter()
                val roomList = item.items as List<SearchRoomInfo>
                userSearchAdapter.setList(roomList)
                // Only child views registered here send clicks to the child-click listener below.
                userSearchAdapter.addChildClickViewIds(R.id.btn_action, R.id.cl_container)
                userSearchAdapter.setOnItemChildClickListener { _, view, position ->
                    val info = userSearchAdapter.getItem(position) as SearchRoomInfo
                    when (view.id) {
                        R.id.btn_action -> {
                            // An already followed user must first confirm in a dialog whose answer
                            // SearchRoomConfirmListener handles.
                            if (info.isFansLike) {
                                DialogManager(userSearchAdapter.context).showConfirmDialog(
                                    userSearchAdapter.context.getString(R.string.confirm_cancel_follow_user),
                                    SearchRoomConfirmListener(info, userSearchAdapter)
                                )
                            } else {
                                // A user who is not followed yet is followed at once, with no
                                // confirmation.
                                toggleFollow(info, userSearchAdapter)
                            }
                        }
                        R.id.cl_container -> {
                            // Tapping anywhere else on the card opens the user centre for that
                            // uid.
                            UserCenterActivity.start(userSearchAdapter.context, info.uid)
                        }
                    }
                }
                rvList.adapter = userSearchAdapter
            }
            1 -> {
                // 重置布局
                flRoot.setPadding(0, 0, 0, 0)
                flRoot.setBackgroundResource(0)
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
                flRoot.layoutParams = layoutParams

                val rvList = holder.getView<RecyclerView>(R.id.rv_list)
                rvList.layoutManager = LinearLayoutManager(context)
                // Type 1 rows get no click handling here.
                val itemAdapter = SearchUserRoomAdapter()
                val roomList = item.items as List<com.dratavan.xchat_android_core.room.bean.SearchRoomInfo>
                itemAdapter.setList(roomList)
                rvList.adapter = itemAdapter
            }
            2 -> {
                // 设置统一padding和背景
                flRoot.setPadding(
                    context.resources.getDimensionPixelOffset(R.dimen.dp_16),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_12),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_16),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_12)
                )
                // Card spacing uses the dp_12 top, dp_2 bottom and dp_16 side margins, so
                // consecutive cards are separated by dp_2 plus dp_12.
                layoutParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_12)
                layoutParams.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_2)
                layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                flRoot.layoutParams = layoutParams
                flRoot.setBackgroundResource(R.drawable.bg_item_composite_search)

                val rvList = holder.getView<RecyclerView>(R.id.rv_list)
                rvList.layoutManager = LinearLayoutManager(context)
                val audioListAdapter = AudioListDetailAdapter(false)
                val audioList = item.items as List<MediaInfo>
                audioListAdapter.setList(audioList)
                // The click position indexes item.items directly, which is the same list handed to
                // the adapter.
                audioListAdapter.setOnItemClickListener { _, _, position ->
                    AudioPlayingActivity.start(audioListAdapter.context, item.items[position] as MediaInfo)
                }
                
                // 添加"更多"按钮
                val footerView = LayoutInflater.from(context).inflate(R.layout.item_more, null)
                // Posts ActionEvent(1) and leaves to its subscribers what "more audio" does.
                footerView.setOnClickListener {
                    // 查看更多音频
                    EventBus.getDefault().post(ActionEvent(1))
                }
                // A new footer is inflated on every bind and replaces any earlier one on this
                // fresh adapter.
                audioListAdapter.setFooterView(footerView)
                
                rvList.adapter = audioListAdapter
            }
            3 -> {
                // 设置统一padding和背景
                flRoot.setPadding(
                    context.resources.getDimensionPixelOffset(R.dimen.dp_16),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_12),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_16),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_12)
                )
                layoutParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_12)
                layoutParams.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_2)
                layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                flRoot.layoutParams = layoutParams
                flRoot.setBackgroundResource(R.drawable.bg_item_composite_search)

                val rvList = holder.getView<RecyclerView>(R.id.rv_list)
                // Two columns, and the decoration below splits the gap between them.
                val gridLayoutManager = GridLayoutManager(context, 2)
                rvList.layoutManager = gridLayoutManager
                // The RecyclerView survives recycling and decorations stack, so without this check
                // each rebind would add another 8dp offset.
                if(rvList.itemDecorationCount==0) {
                    rvList.addItemDecoration(object: RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            val position = parent.getChildAdapterPosition(view)
                            // If this view later binds as type 0 or 1 with a LinearLayoutManager,
                            // the decoration is still attached but exits here without offsets.
                            val gridLayoutManager = parent.layoutManager as? GridLayoutManager ?: return
                            val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(
                                position,
                                gridLayoutManager.spanCount
                            )
                            // Example: span 0 gets dp_8 on its right and span 1 gets dp_8 on its
                            // left, which leaves a dp_16 gutter and no outer inset.
                            when (spanIndex) {
                                0 -> {
                                    // 左列
                                    outRect.right = context.resources.getDimensionPixelOffset(R.dimen.dp_8)
                                }

                                1 -> {
                                    // 右列
                                    outRect.left = context.resources.getDimensionPixelOffset(R.dimen.dp_8)
                                }
                            }
                        }
                    })
                }
                val videoAdapter = HomeVideoAdapter()
                val videoList = item.items as List<com.dratavan.xchat_android_core.home.bean.Video>
                // Writes itemType 2 into each Video object before it reaches HomeVideoAdapter, and
                // the change stays on those shared objects.
                videoList.forEach {
                    it.itemType = 2
                }
                videoAdapter.setList(videoList)
                // Plays the clicked video from videoList, the same list given to the adapter.
                videoAdapter.setOnItemClickListener { adapter, view, position ->
                    videoList[position].playVideoWithDialog(
                        videoAdapter.context,
                        DialogManager(videoAdapter.context)
                    )
                }
                
                // 添加"更多"按钮
                val footerView = LayoutInflater.from(context).inflate(R.layout.item_more, null)
                // Posts ActionEvent(2), the video counterpart of the audio footer's
                // ActionEvent(1).
                footerView.setOnClickListener {
                    // 查看更多视频
                    EventBus.getDefault().post(ActionEvent(2))
                }
                videoAdapter.setFooterView(footerView)
                
                rvList.adapter = videoAdapter
            }
        }
    }

    /**
     * Static so that code outside this adapter, given only the info and the inner adapter, can
     * start a follow change.
     */
    companion object {
        // 切换关注状态
        @JvmStatic
        fun toggleFollow(info: SearchRoomInfo, adapter: UserSearchResultAdapter) {
            // Delegates with no check, so any confirmation must already have happened in the
            // caller.
            toggleFollowAfterConfirm(info, adapter)
        }

        private fun toggleFollowAfterConfirm(
            info: SearchRoomInfo,
            adapter: UserSearchResultAdapter,
        ) {
            // The request is the inverse of the current state, so a followed user (true) sends
            // false and a user who is not followed sends true.
            val isPraise = !info.isFansLike
            // The call runs on the returned stream with no scheduler set here, so the callbacks
            // run wherever FansLikeModel delivers.
            FansLikeModel.getInstance().likeUser(info.uid, isPraise)
                .subscribe({
                    // Success only broadcasts the requested state and uid. info.isFansLike is not
                    // changed and the adapter is not refreshed here, so the button updates only
                    // through event subscribers.
                    EventBus.getDefault().post(LikeResultEvent(isPraise, info.uid))
                }, {
                    // Failure shows the throwable's message as a toast using the inner adapter's
                    // context, and that message may be null.
                    ToastHelper.showToast(adapter.context, it.message)
                })
        }
    }

}
