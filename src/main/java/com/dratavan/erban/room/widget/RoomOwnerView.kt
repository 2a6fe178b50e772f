/*
 * Shows the room owner's header: the room title, lock icon, owner avatar or room cover, ID number,
 * follow button, popularity figure and the owner's face animations. register attaches four
 * observers with observeForever to the LiveData in AvRoomDataManager's room data, and unregister
 * detaches the same instances. Separately, the view joins EventBus while it is attached to a
 * window, so it receives face events in that window. Clicks post EventBus events or open the rank
 * list. The last room info and header info are kept so each new value can be compared with the one
 * before it.
 */
package com.dratavan.erban.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import animation.MediaAnimationHelper
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.databinding.LayoutRoomOwnerAvatarBinding
import com.dratavan.erban.avroom.activity.RoomRankListActivity
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.event.ReceiveFaceEvent
import com.dratavan.xchat_android_core.room.event.RoomAttentionEvent
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import app.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomOwnerView : BaseRoomDataView {
    private lateinit var binding: LayoutRoomOwnerAvatarBinding
    /**
     * The observers are built once in initView and kept in fields, because removeObserver in
     * unregister needs the same instances that register added.
     */
    private var userObserver: Observer<UserInfo>? = null
    private var roomInfoObserver: Observer<RoomInfo?>? = null
    private var followObserver: Observer<Boolean>? = null
    private var headerObserver: Observer<RoomHeaderInfo>? = null
    /**
     * Starts as the empty room info rather than null, so the first updateRoomInfo passes its
     * old-data check. While this is null, updateRoomInfo returns before drawing or storing
     * anything.
     */
    private var roomInfo: RoomInfo? = RoomInfo.getEmptyRoomInfo()
    /**
     * Holds the last header received, so updatePopularity can skip reformatting when the
     * popularity has not changed.
     */
    private var headerInfo: RoomHeaderInfo = RoomHeaderInfo.emptyInfo

    /**
     * 在XML 使用 layout 这个方法才用两个参数的构造函数
     *
     * @param context
     * @param attrs
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // Must run before register, which unwraps the observer fields with !!.
        initView(context)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = LayoutRoomOwnerAvatarBinding.inflate(LayoutInflater.from(context), this, true)
        userObserver = Observer<UserInfo> { userInfo -> updateUserInfo(userInfo) }
        roomInfoObserver = Observer<RoomInfo?> { roomInfo -> updateRoomInfo(roomInfo) }
        followObserver = Observer<Boolean> { isFollowed -> updateFollowState(isFollowed) }
        binding.followImg.setOnClickListener { view -> onAttentionClicked(view) }
        binding.avatar.setOnClickListener { view -> showOwnerDialog(view) }
        headerObserver = Observer<RoomHeaderInfo> { roomHeaderInfo -> updatePopularity(roomHeaderInfo) }
        binding.tvRoomHeat.setOnClickListener { view -> openRankList(context, view) }
    }

    /**
     * Returns without drawing when the incoming room is null or the stored room is null. Otherwise
     * it draws and then stores the incoming room for the next comparison.
     */
    private fun updateRoomInfo(roomInfo: RoomInfo?) {
        val oldData = this.roomInfo
        AbsNimLog.e(TAG, "roomInfo:$roomInfo, oldData: $oldData")
        if (roomInfo == null) {
            return
        }
        if (oldData == null) {
            return
        }
        binding.roomTitle.text = roomInfo.title
        binding.roomTitle.requestFocus()
        // The lock shows only for a non-null, non-empty password.
        binding.ivRoomLock.visibility = if (roomInfo.roomPwd.isNullOrEmpty()) View.GONE else View.VISIBLE
        // In anchor, 8-mic and 12-mic rooms, the room cover replaces the round avatar, with corner
        // radius 10. updateUserInfo repeats the same mode check and loads the owner avatar only in
        // the other modes, so the two observers together decide which image is visible.
        if (AvRoomDataManager.get().isAnchorMode || AvRoomDataManager.get().is8MicRoom || AvRoomDataManager.get().is12MicRoom) {
            binding.avatar.visibility = View.GONE
            binding.avatarBg.visibility = View.GONE
            binding.placeHolder.visibility = View.VISIBLE
            binding.cover.visibility = View.VISIBLE
            var avatar = roomInfo.avatar
            ImageLoader.loadRounded(avatar, binding.cover, 10f)
        } else {
            binding.avatar.visibility = View.VISIBLE
            binding.avatarBg.visibility = View.VISIBLE
            binding.placeHolder.visibility = View.GONE
            binding.cover.visibility = View.GONE
        }
        // Touches the leave-mode overlay only when the flag differs from the stored room. For
        // example, stored false and incoming true shows leaveModeView and makes avatarBg
        // INVISIBLE, which keeps its layout space.
        if (AvRoomDataManager.get().isEntertainmentMode && oldData != null) {
            //离开模式发生变化
            if (roomInfo.isLeaveMode != oldData.isLeaveMode) {
                if (roomInfo.isLeaveMode) {
                    binding.leaveModeView.visibility = View.VISIBLE
                } else {
                    binding.leaveModeView.visibility = View.GONE
                }
                binding.avatarBg.visibility =
                    if (roomInfo.isLeaveMode) View.INVISIBLE else View.VISIBLE
            }
        }
        // Stored last, so the comparisons above always use the previous room.
        this.roomInfo = roomInfo
    }

    private fun updateFollowState(isFollowed: Boolean) {
        // The follow button disappears once the owner is followed.
        binding.followImg.visibility = if (isFollowed) View.GONE else View.VISIBLE
    }

    private fun onAttentionClicked(view: View?) {
        EventBus.getDefault().post(RoomAttentionEvent())
    }

    private fun showOwnerDialog(v: View?) {
        // With no stored room, Kotlin's toString on the null uid gives the text "null" as the
        // account.
        EventBus.getDefault().post(ShowUserDialogEvent().setAccount(roomInfo?.uid.toString()))
    }

    /**
     * 人气值
     *
     * @param headerInfo
     */
    private fun updatePopularity(headerInfo: RoomHeaderInfo) {
        // The text changes only on a different popularity, but the header is always stored.
        if (this.headerInfo.popularity != headerInfo.popularity) {
            binding.tvRoomHeat.text = NumberFormatUtils.format(headerInfo.popularity)
        }
        this.headerInfo = headerInfo
    }

    private fun openRankList(context: Context, view: View?) {
        // The rank list opens only once the room owner is known.
        if (AvRoomDataManager.get().roomOwner != null) {
            RoomRankListActivity.start(context, 1)
        }
    }

    /**
     * Picks the avatar or the placeholder by the same mode check as updateRoomInfo. It then fills
     * the ID text from erbanNo and shows the pretty-number label only when hasPrettyErbanNo is
     * set.
     */
    private fun updateUserInfo(userInfo: UserInfo) {
        if (AvRoomDataManager.get().isAnchorMode || AvRoomDataManager.get().is8MicRoom || AvRoomDataManager.get().is12MicRoom) {
            binding.avatar.visibility = View.GONE
            binding.avatarBg.visibility = View.GONE
            binding.placeHolder.visibility = View.VISIBLE
            binding.cover.visibility = View.VISIBLE
        } else {
            binding.avatar.visibility = View.VISIBLE
            binding.avatarBg.visibility = View.VISIBLE
            binding.placeHolder.visibility = View.GONE
            binding.cover.visibility = View.GONE
            var avatar = userInfo.avatar
            ImageLoader.loadCircleDefault(avatar, binding.avatar)
        }
        binding.roomId.text =
            context.getString(R.string.text_user_id, userInfo.erbanNo.toString())
        binding.tvLabelPrettyNum.visibility =
            if (userInfo.hasPrettyErbanNo) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus registration follows window attachment, apart from the LiveData registration in
        // register. Each attach is paired with the unregister on detach.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Acts only in anchor or entertainment mode, and only on the first face in the event when that
     * face belongs to the room uid. The animation is sized to the face view. Any running
     * AnimationDrawable is stopped before the new one replaces it, and the new one plays once. A
     * null drawable leaves the view unchanged, and the throwable is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onReceiveFace(event: ReceiveFaceEvent) {
        if (!AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isEntertainmentMode) {
            return
        }
        val faceReceiveInfos = event.faceReceiveInfos
        if (faceReceiveInfos != null && faceReceiveInfos.size > 0) {
            val info = faceReceiveInfos[0]
            if (info.uid != AvRoomDataManager.get().roomUid) {
                return
            }
            MediaAnimationHelper.loadFaceAnimation(info, context,
                    binding.roomOwnerFace.width,
                    binding.roomOwnerFace.height,
                    true, true, true
            ).subscribe { animationDrawable, throwable ->
                if (animationDrawable != null) {
                    val toStop =
                        binding.roomOwnerFace.drawable
                    if (toStop is AnimationDrawable) {
                        toStop.stop()
                        binding.roomOwnerFace.clearAnimation()
                    }
                    binding.roomOwnerFace.setImageDrawable(animationDrawable)
                    binding.roomOwnerFace.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    animationDrawable.isOneShot = true
                    animationDrawable.start()
                }
            }
        }
    }

    /**
     * Does nothing in edit mode. observeForever is not bound to a lifecycle, so these observers
     * stay active until unregister removes them. A null LiveData is skipped by the safe call.
     */
    override fun register(context: Context) {
        if (isInEditMode) {
            return
        }
        AvRoomDataManager.get().roomData.roomOwnerLiveData?.observeForever(userObserver!!)
        AvRoomDataManager.get().roomData.roomInfoLiveData
            ?.observeForever(roomInfoObserver!!)
        AvRoomDataManager.get().roomData.followLiveData?.observeForever(followObserver!!)
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
            ?.observeForever(headerObserver!!)
    }

    /**
     * true shows the popularity text; false removes it from layout.
     */
    fun setHeatViewState(state: Boolean) {
        if (state) {
            binding.tvRoomHeat.visibility = View.VISIBLE
        } else {
            binding.tvRoomHeat.visibility = View.GONE
        }
    }

    override fun unregister(context: Context) {
        if (isInEditMode) {
            return
        }
        // Clearing roomInfo makes updateRoomInfo return early from here on, because it returns
        // before storing anything.
        roomInfo = null
        AvRoomDataManager.get().roomData.roomOwnerLiveData
            ?.removeObserver(userObserver!!)
        AvRoomDataManager.get().roomData.roomInfoLiveData
            ?.removeObserver(roomInfoObserver!!)
        AvRoomDataManager.get().roomData.followLiveData
            ?.removeObserver(followObserver!!)
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData
            ?.removeObserver(headerObserver!!)
    }

    companion object {
        /**
         * Log tag used by updateRoomInfo.
         */
        private const val TAG = "RoomOwnerView"
    }
}
