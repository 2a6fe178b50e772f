/*
 * Shows one hourly room ranking list plus a "my rank" row, using a presenter to fetch data and
 * drive a countdown. The `hourType` argument changes the behaviour: type 0 shows tips and a
 * countdown and posts `RefreshHourRankEvent` with my rank, while every other type hides those
 * views. Data flows from `initiate` or a pull-to-refresh into `requestHourRank`, then back into
 * `showHourRank` or `showRankError`. For type 0, `showHourRank` starts the presenter's countdown,
 * which updates the timer text through `showRankPosition`. `onDestroyView` disposes the
 * presenter's disposable before the view is torn down.
 */
package com.dratavan.erban.room.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.my.onichat.R
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentRoomHourRankBinding
import com.solnobex.android.asmr.ext.playVapFile
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.room.adapter.RoomHourRankAdapter
import com.dratavan.erban.room.presenter.RoomHourRankPresenter
import com.dratavan.erban.room.view.RoomHourRankView
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.attachment.RefreshHourRankEvent
import com.dratavan.xchat_android_core.room.bean.HourRankInfo
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import org.greenrobot.eventbus.EventBus
import hourrank.HourRankDismissEvent
import app.image.ImageLoader2

/**
 * 房间小时榜
 */
@CreatePresenter(RoomHourRankPresenter::class)
class RoomHourRankFragment : BaseMvpFragment<RoomHourRankView, RoomHourRankPresenter>(), RoomHourRankView {

    companion object Factory {
        /**
         * Stores `hourType` under the key "type"; `onInitArguments` reads the same key, so the two
         * literals must stay identical.
         */
        fun newInstance(hourType: Int) = RoomHourRankFragment().apply {
            arguments = Bundle().apply {
                putInt("type", hourType)
            }
        }
    }

    private lateinit var binding: FragmentRoomHourRankBinding
    /**
     * 0 selects the variant with tips, countdown and the rank event; any other value hides them.
     */
    private var hourType = 0

    private lateinit var mHourAdapter: RoomHourRankAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomHourRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitArguments(bundle: Bundle) {
        // If the bundle has no "type" entry, `getInt` returns 0, so the fragment behaves as type
        // 0.
        hourType = bundle.getInt("type")
    }

    /**
     * Wires up the list, refresh and click handlers, then issues the first rank request; the
     * adapter is assigned here before any presenter callback can reach `setList`.
     */
    override fun initiate() {
        binding.rvHourRank.layoutManager = LinearLayoutManager(context)
        mHourAdapter = RoomHourRankAdapter()
        mHourAdapter.setEmptyView(R.layout.fragment_no_data_large_iv)
        binding.rvHourRank.adapter = mHourAdapter
        // Load-more is off, so the whole list arrives in one response and only pull-to-refresh
        // requests it again.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener{
            mvpPresenter?.requestHourRank(hourType)
        }
        // Tapping the my-rank row posts a dismiss event and closes the host activity rather than
        // opening anything.
        binding.layoutMyRank.setOnClickListener {
            EventBus.getDefault().post(HourRankDismissEvent())
            activity?.finish()
        }
        mvpPresenter?.requestHourRank(hourType)

        mHourAdapter.setOnItemClickListener { adapter, view, position ->
            val info = mHourAdapter.data[position]
            val activity = context
            // Enters the room only when the entry has a positive room id that differs from the
            // current one. For example, an `inRoomId` of 0, or the room already open, does
            // nothing.
            if (activity != null && info.inRoomId > 0 && AvRoomDataManager.get().roomId != info.inRoomId) {
                AVRoomActivity.enterRoomInternal(activity, info.inRoomId)
            }
        }
    }

    override fun onDestroyView() {
        // Disposes the presenter's subscription if it is still live, then clears the reference so
        // later checks see null.
        if (mvpPresenter?.disposable != null && !mvpPresenter!!.disposable!!.isDisposed) {
            mvpPresenter?.disposable?.dispose()
            mvpPresenter?.disposable = null
        }
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun showHourRank(hourRankInfo: HourRankInfo) {
        // Refresh is finished on both success and error, so the spinner always stops once a
        // request returns.
        binding.refreshLayout.finishRefresh()
        mHourAdapter.setList(hourRankInfo.ranks)
        if (hourType == 0) {
            binding.tvTips.text = hourRankInfo.tips

            binding.tvTips.visibility = View.VISIBLE
            binding.tvCountdown.visibility = View.VISIBLE
            binding.viewCountdownBg.visibility = View.VISIBLE
            // `ttl` is divided by 1000 to get seconds. For example, 90500 becomes 90, which is
            // shown at once and used to start the countdown. If `ttl` is 0 or less, the countdown
            // views are shown but their text is left as it was and no timer starts.
            if (hourRankInfo.ttl > 0) {
                val sec = hourRankInfo.ttl / 1000
                binding.tvCountdown.text = TimeUtil.secToTime(sec.toInt())
                mvpPresenter?.startCountDownTime(sec)
            }
        } else {
            binding.tvTips.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
            binding.viewCountdownBg.visibility = View.GONE
        }
        val myRankInfo = hourRankInfo.meRank
       // With no `meRank`, every my-rank view, including the rank and live-status views, is hidden
       // and the method returns early, so no `RefreshHourRankEvent` is posted.
       if (myRankInfo == null) {
           binding.layoutMyRank.visibility = View.GONE
           binding.ivMyAvatar.visibility = View.GONE
           binding.viewMyRankBg.visibility = View.GONE
           binding.tvMyNick.visibility = View.GONE
           binding.tvMyRoomTag.visibility = View.GONE
           binding.tvMyDiff.visibility = View.GONE
           binding.tvMyRankTip.visibility = View.GONE
           binding.tvMyRanking.visibility = View.GONE
           binding.ivMyRankTop.visibility = View.GONE
           binding.imgLiveIcon.visibility = View.GONE
           binding.viewLiveBg.visibility = View.GONE
           binding.viewLiveStatus.visibility = View.GONE
           return
       }

        if (hourType == 0) {
            // Only type 0 broadcasts my rank to other subscribers.
            EventBus.getDefault().post(RefreshHourRankEvent(myRankInfo))
        }

        // The rank number, top-rank image and live views are not set here; the ranking `when` and
        // the `inRoomId` branch below decide their visibility.
        binding.layoutMyRank.visibility = View.VISIBLE
        binding.viewMyRankBg.visibility = View.VISIBLE
        binding.ivMyAvatar.visibility = View.VISIBLE
        binding.tvMyNick.visibility = View.VISIBLE
        binding.tvMyRoomTag.visibility = View.VISIBLE
        binding.tvMyDiff.visibility = View.VISIBLE
        binding.tvMyRankTip.visibility = View.VISIBLE

        ImageLoader2.loadAvatar(binding.ivMyAvatar, myRankInfo.avatar)
        binding.tvMyNick.text = myRankInfo.nick
        binding.tvMyRoomTag.text = myRankInfo.roomTag
        binding.tvMyDiff.text = NumberFormatUtils.format(myRankInfo.diff)

        // Picks one of four tip strings. Rank 1 held by the current user is checked first, then
        // rank 1 held by anyone else, then rank 0, then every other rank, so this order must be
        // kept.
        if (myRankInfo.uid == AuthModel.get().currentUid && myRankInfo.ranking == 1) {
            binding.tvMyRankTip.text = AppContextHolder.getContext().getString(R.string.md5_c284c93da94609af124f8c50b95f8038)
        } else if (myRankInfo.ranking == 1) {
            binding.tvMyRankTip.text = AppContextHolder.getContext().getString(R.string.md5_159e65b6d13f35a5a938adc3346179eb)

        } else if (myRankInfo.ranking == 0) {
            binding.tvMyRankTip.text = AppContextHolder.getContext().getString(R.string.md5_633bb540b11c262c6db1880a69f41367)

        } else {
            binding.tvMyRankTip.text = AppContextHolder.getContext().getString(R.string.md5_862ac96e3a98a049aee1a22c7788b1a6)

        }
        // Rank 0 shows "-". Ranks 1 to 3 show a top-rank image instead of text. Any other value,
        // such as 7, or a negative one, shows the number itself.
        when(myRankInfo.ranking){
            0 -> {
                binding.tvMyRanking.visibility = View.VISIBLE
                binding.tvMyRanking.text = "-"
                binding.ivMyRankTop.visibility = View.GONE
            }
            1->{
                binding.tvMyRanking.visibility = View.GONE
                binding.ivMyRankTop.visibility = View.VISIBLE
                binding.ivMyRankTop.setImageResource(R.drawable.ic_pk_rank_top_1)
            }
            2->{
                binding.tvMyRanking.visibility = View.GONE
                binding.ivMyRankTop.visibility = View.VISIBLE
                binding.ivMyRankTop.setImageResource(R.drawable.ic_pk_rank_top_2)
            }
            3->{
                binding.tvMyRanking.visibility = View.GONE
                binding.ivMyRankTop.visibility = View.VISIBLE
                binding.ivMyRankTop.setImageResource(R.drawable.ic_pk_rank_top_3)
            }
            else->{
                binding.tvMyRanking.visibility = View.VISIBLE
                binding.ivMyRankTop.visibility = View.GONE
                binding.tvMyRanking.text = myRankInfo.ranking.toString()
            }
        }

        //定义状态icon
        if (myRankInfo.inRoomId > 0) {
            // The animated status icon is shown only when the entry is in a room and the URL is
            // non-blank; otherwise all three live views are hidden.
            val pkV2Url = myRankInfo.pkStatusIconV2
            if (pkV2Url.isNullOrBlank()) {
                binding.imgLiveIcon.visibility = View.GONE
                binding.viewLiveBg.visibility = View.GONE
                binding.viewLiveStatus.visibility = View.GONE
            } else {
                binding.imgLiveIcon.visibility = View.VISIBLE
                binding.viewLiveBg.visibility = View.VISIBLE
                binding.viewLiveStatus.visibility = View.VISIBLE

                // A loop count of `Int.MAX_VALUE` keeps the animation repeating for as long as the
                // view is shown.
                binding.imgLiveIcon.setLoop(Int.MAX_VALUE)
                binding.imgLiveIcon.playVapFile(pkV2Url)
            }
        } else {
            binding.imgLiveIcon.visibility = View.GONE
            binding.viewLiveBg.visibility = View.GONE
            binding.viewLiveStatus.visibility = View.GONE
        }
    }

    /**
     * Receives the remaining seconds from the presenter and formats them with the same `secToTime`
     * used for the initial value.
     */
    override fun showRankPosition(second: Int) {
        binding.tvCountdown.text = TimeUtil.secToTime(second)
    }

    /**
     * `err` may be null and is passed to the toast unchanged; the list keeps whatever it showed
     * before.
     */
    override fun showRankError(err: String?) {
        binding.refreshLayout.finishRefresh()
        ToastUtils2.show(err)
    }
}
