/*
 * Shows a room's top three contributors as circular avatars with formatted amounts, fed by the
 * room header live data. The observer is built during construction. register and unregister attach
 * and detach it with observeForever, so it gets updates until unregister runs. Each update fills
 * the three slots from two lists matched by index, avatars and amounts, and then stores the
 * received info.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.ButterKnife
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutRoomRankBinding
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import app.image.ImageLoader

class RoomRankView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : BaseRoomDataView(context, attr, defStyle) {

    private lateinit var binding: LayoutRoomRankBinding

    /** roomheaderinfo 的回调 */
    private var roomHeaderInfoObserver: Observer<RoomHeaderInfo>? = null

    /** 维护一份最近的 roomheaderinfo */
    private var roomHeaderInfo: RoomHeaderInfo = RoomHeaderInfo.emptyInfo

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = LayoutRoomRankBinding.inflate(LayoutInflater.from(context), this, true)
        ButterKnife.bind(this)
        // Built once here so register and unregister pass the same instance, because
        // removeObserver detaches only the object that was added; the !! in both relies on this
        // having run in init.
        roomHeaderInfoObserver = Observer { updateRankInfo(it) }
    }

    private fun updateRankInfo(roomHeaderInfo: RoomHeaderInfo) {
        val userAvatars = roomHeaderInfo.roomContributions
        val rankAmounts = roomHeaderInfo.roomContributionsNum

        // An empty avatar list leaves all three slots as they were. Otherwise a slot past the end
        // of a list gets a null avatar or the amount 0. For example, two avatars and two amounts
        // fill slots 1 and 2, and slot 3 shows 0.
        if (userAvatars.isNotEmpty()) {
            bindRankItem(userAvatars.getOrNull(0), binding.ivRoomRankTop1, rankAmounts.getOrNull(0)?.toInt(), binding.tvTop1)
            bindRankItem(userAvatars.getOrNull(1), binding.ivRoomRankTop2, rankAmounts.getOrNull(1)?.toInt(), binding.tvTop2)
            bindRankItem(userAvatars.getOrNull(2), binding.ivRoomRankTop3, rankAmounts.getOrNull(2)?.toInt(), binding.tvTop3)
        }
        this.roomHeaderInfo = roomHeaderInfo
    }

    private fun bindRankItem(
        userAvatar: String?,
        avatarView: ImageView,
        userAmount: Int?,
        amountView: TextView
    ) {
        ImageLoader.loadCircle(userAvatar, avatarView, R.drawable.ic_default_cover_circle)
        amountView.text = if (userAmount == null) "0" else NumberFormatUtils.format(userAmount.toDouble())
    }

    override fun register(context: Context) {
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData?.observeForever(roomHeaderInfoObserver!!)
    }

    override fun unregister(context: Context) {
        AvRoomDataManager.get().roomData.roomHeaderInfoLiveData?.removeObserver(roomHeaderInfoObserver!!)
    }
}
