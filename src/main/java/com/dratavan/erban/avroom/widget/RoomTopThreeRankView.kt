/*
 * Shows a room's top three ranking slots, reading the list for a given key from
 * RoomRankDataManager. showRank first returns every slot to its placeholder state through
 * resetRankViews, then fills up to three slots from the list in order. It has two modes: a gold
 * amount with level icon and badge, or a fixed "NO.n" label with a medal when isRoomTicket is
 * true. hide collapses the content area, and while it is collapsed a tap on the click area posts a
 * RankRefreshEvent on the default EventBus.
 */
package com.dratavan.erban.avroom.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutRoomTopThreeRankBinding
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.home.activity.UserCenterActivity
import com.dratavan.xchat_android_core.manager.RoomRankDataManager
import com.dratavan.xchat_android_core.noble.NobleInfo
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo
import com.dratavan.xchat_android_core.room.bean.RoomMedal
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import com.dratavan.xchat_android_library.utils.CollectionUtils
import org.greenrobot.eventbus.EventBus
import app.image.ImageLoader
import rankevent.RankRefreshEvent

/**
 * 房间前三名View
 * @desc RoomTopThreeRankView
 */
class RoomTopThreeRankView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Assigned once in init; every other member reads it, so none may run before initBinding.
     */
    private lateinit var binding: LayoutRoomTopThreeRankBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        binding = LayoutRoomTopThreeRankBinding.inflate(LayoutInflater.from(context), this, true)
        // Taps only post the refresh event while the content is GONE, such as after hide(); while
        // the ranking is shown they do nothing.
        binding.viewClickRank.setOnClickListener {
            if (binding.layoutRankContent.visibility == View.GONE) {
                EventBus.getDefault().post(RankRefreshEvent())
            }
        }
    }

    /**
     * key selects which ranking list to read, userBg is a drawable resource id applied as the
     * panel background, and isRoomTicket switches every filled slot to the rank-label-and-medal
     * mode.
     */
    fun showRank(key: String, userBg: Int, isRoomTicket: Boolean) {

        binding.layoutRankContent.visibility = View.VISIBLE

        binding.layoutRankBackground.setBackgroundResource(userBg)
        val topThreeRankList = RoomRankDataManager.get().getTopThreeRankList(key)
        // The reset must come before filling. Slots the list does not reach keep their
        // placeholder, and views left from an earlier call are cleared. For example, a two-entry
        // list leaves slot three empty, and an empty or null-checked empty list returns with all
        // three placeholders showing.
        resetRankViews()
        if (CollectionUtils.isEmpty(topThreeRankList)) {
            return
        }

        // Only indices 0, 1 and 2 have a branch, so entries past the third are ignored.
        topThreeRankList.iterator().withIndex().forEach {
            when (it.index) {
                0 -> {
                    binding.ivRankFrameOne.setImageResource(R.drawable.icon_consume_first)
                    binding.viewEmptyOne.visibility = View.GONE
                    // A nobleId equal to or above NobleInfo.EARL_LEVEL gives the name label the
                    // highlight colour; lower values give white.
                    setLabelColor(binding.tvLabelNumberOne.context, binding.tvLabelNumberOne, it.value.nobleId >= NobleInfo.EARL_LEVEL)
                    bindUserInfo(binding.ivRoomRankTop1Avatar, binding.ivRoomRankGenderOne, binding.tvLabelNumberOne, binding.viewClickOne, it.value)
                    if (!isRoomTicket) {
                        binding.tvValueOne.text = NumberFormatUtils.formatNumber(it.value.goldAmount)
                        loadRankIcon(it.value, binding.imgLevel)
                        bindRoomCard(it.value, binding.ivRoomCard)
                        loadBadge(binding.imgNobleOne, it.value.badge)
                    } else {
                        // In this mode the level icon, badge and room card views are not touched,
                        // so they stay GONE from the reset.
                        binding.tvValueOne.text = "NO.1"
                        binding.medalViewOne.visibility = View.VISIBLE
                        // A new RoomMedal is built from the user's medal level and name and marked
                        // valid before it is handed to the medal view.
                        val medal = RoomMedal()
                        medal.medalLevel = it.value.medalLevel
                        medal.medalName = it.value.medalName
                        medal.isValid = true
                        binding.medalViewOne.setData(medal)
                    }
                }

                1 -> {
                    binding.ivRankFrameTwo.setImageResource(R.drawable.icon_consume_second)
                    binding.viewEmptyTwo.visibility = View.GONE
                    setLabelColor(binding.tvLabelNumberTwo.context, binding.tvLabelNumberTwo, it.value.nobleId >= NobleInfo.EARL_LEVEL)
                    bindUserInfo(binding.ivRoomRankTop2Avatar, binding.ivRoomRankGenderTwo, binding.tvLabelNumberTwo, binding.viewClickTwo, it.value)
                    if (!isRoomTicket) {
                        binding.tvValueTwo.text = NumberFormatUtils.formatNumber(it.value.goldAmount)
                        loadRankIcon(it.value, binding.imgLevelTwo)
                        bindRoomCard(it.value, binding.ivRoomCard2)
                        loadBadge(binding.imgNobleTwo, it.value.badge)
                    } else {
                        binding.tvValueTwo.text = "NO.2"
                        binding.medalViewTwo.visibility = View.VISIBLE
                        val medal = RoomMedal()
                        medal.medalLevel = it.value.medalLevel
                        medal.medalName = it.value.medalName
                        medal.isValid = true
                        binding.medalViewTwo.setData(medal)
                    }
                }

                2 -> {
                    binding.ivRankFrameThree.setImageResource(R.drawable.icon_consume_third)
                    binding.viewEmptyThree.visibility = View.GONE
                    setLabelColor(binding.imgNobleThree.context, binding.tvLabelNumberThree, it.value.nobleId >= NobleInfo.EARL_LEVEL)
                    bindUserInfo(binding.ivRoomRankTop3Avatar, binding.ivRoomRankGenderThree, binding.tvLabelNumberThree, binding.viewClickThree, it.value)
                    if (!isRoomTicket) {
                        binding.tvValueThree.text = NumberFormatUtils.formatNumber(it.value.goldAmount)
                        loadRankIcon(it.value, binding.imgLevelThree)
                        loadBadge(binding.imgNobleThree, it.value.badge)
                        bindRoomCard(it.value, binding.ivRoomCard3)
                    } else {
                        binding.tvValueThree.text = "NO.3"
                        binding.medalViewThree.visibility = View.VISIBLE
                        val medal = RoomMedal()
                        medal.medalLevel = it.value.medalLevel
                        medal.medalName = it.value.medalName
                        medal.isValid = true
                        binding.medalViewThree.setData(medal)
                    }
                }
            }
        }
    }

    private fun bindRoomCard(it: RoomContributeUserInfo, i: ImageView) = Unit

    /**
     * A null or empty URL hides the badge view. Any other value is loaded and the view is shown.
     */
    private fun loadBadge(iv: ImageView, badgeUrl: String?) {
        if (!TextUtils.isEmpty(badgeUrl)) {
            badgeUrl?.let { ImageLoader.loadBitmap(it, iv) }

            iv.visibility = View.VISIBLE
        } else {
            iv.visibility = View.GONE
        }
    }
    /**
     * Each slot gets the same treatment: its detail views are hidden, its texts are cleared, its
     * frame gets the placeholder drawable, its empty view is shown and its click area is disabled.
     * Only bindUserInfo enables the click area again, and only under its login check.
     */
    private fun resetRankViews() {
        binding.ivRoomRankGenderOne.visibility = View.GONE
        binding.ivRoomRankTop1Avatar.visibility = View.GONE
        binding.imgNobleOne.visibility = View.GONE
        binding.imgLevel.visibility = View.GONE
        binding.ivRoomCard.visibility = View.GONE
        binding.medalViewOne.visibility = View.GONE
        binding.tvValueOne.text = ""
        binding.tvLabelNumberOne.text = ""
        binding.ivRankFrameOne.setImageResource(R.drawable.img_ranking_first_placeholder)
        binding.viewEmptyOne.visibility = View.VISIBLE
        binding.viewClickOne.isEnabled = false

        binding.ivRoomRankGenderTwo.visibility = View.GONE
        binding.ivRoomRankTop2Avatar.visibility = View.GONE
        binding.imgNobleTwo.visibility = View.GONE
        binding.imgLevelTwo.visibility = View.GONE
        binding.ivRoomCard2.visibility = View.GONE
        binding.medalViewTwo.visibility = View.GONE
        binding.tvValueTwo.text = ""
        binding.tvLabelNumberTwo.text = ""
        binding.ivRankFrameTwo.setImageResource(R.drawable.img_ranking_second_placeholder)
        binding.viewEmptyTwo.visibility = View.VISIBLE
        binding.viewClickTwo.isEnabled = false

        binding.ivRoomRankGenderThree.visibility = View.GONE
        binding.ivRoomRankTop3Avatar.visibility = View.GONE
        binding.imgNobleThree.visibility = View.GONE
        binding.imgLevelThree.visibility = View.GONE
        binding.ivRoomCard3.visibility = View.GONE
        binding.medalViewThree.visibility = View.GONE
        binding.tvValueThree.text = ""
        binding.tvLabelNumberThree.text = ""
        binding.ivRankFrameThree.setImageResource(R.drawable.img_ranking_third_placeholder)
        binding.viewEmptyThree.visibility = View.VISIBLE
        binding.viewClickThree.isEnabled = false
    }

    private fun bindUserInfo(
        iv: CircleImageView,
        gender: ImageView,
        nick: TextView,
        click: View,
        info: RoomContributeUserInfo,
    ) {


        // A null nick becomes an empty string, so the truncation below never sees null.
        var nickStr = info.nick.orEmpty()
        iv.visibility = View.VISIBLE
        ImageLoader.loadCoverOrCircle(info.avatar, iv, true)

        gender.visibility = View.VISIBLE
        gender.setImageResource(info.genderIcon)

        // Names longer than five characters keep their first four plus "...". For example,
        // "Alexander" (9 characters) becomes "Alex...", while "Maria" (5) is left as is. A name
        // made only of blanks is never shortened.
        if (!nickStr.isBlank()
            && nickStr.length > 5
        ) {
            nickStr = "${nickStr.substring(0, 4)}..."
        }
        nick.text = nickStr

        // The listener is attached every time, but the view stays disabled unless a cached login
        // user exists and isAnchorOrUnionAnchor() is true. A disabled view does not deliver
        // clicks, so only those users can open the profile.
        val loginUser = UserModel.get().cacheLoginUserInfo
        click.isEnabled = loginUser != null && loginUser.isAnchorOrUnionAnchor()
        click.setOnClickListener {
            // Opens the user centre for this slot's uid, using the view's own context.
            UserCenterActivity.start(context, info.uid)
        }
    }

    /**
     * The icon view is always made visible. The contribute flag is checked before the charm flag,
     * so when both are set the experPic wins; when neither is set, nothing is loaded into the
     * view.
     */
    private fun loadRankIcon(data: RoomContributeUserInfo, itemIconImage: ImageView) {
        itemIconImage.visibility = View.VISIBLE
        when {
            data.isContributeRank -> {
                ImageLoader.loadBitmap(data.experPic, itemIconImage)
            }
            data.isCharmRank -> {
                ImageLoader.loadBitmap(data.charmPic, itemIconImage)
            }
        }

    }

    /**
     * The colour resource is resolved against the given context on every call.
     */
    private fun setLabelColor(context: Context, label: TextView, isEarlUser: Boolean) {
        if (isEarlUser) {
            label.setTextColor(ContextCompat.getColor(context, R.color.color_ffef57))
        } else {
            label.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    /**
     * Only the content area is hidden. This also arms the click area to post a RankRefreshEvent on
     * the next tap.
     */
    fun hide() {
        binding.layoutRankContent.visibility = View.GONE
    }

}
