/*
 * Shows one room contribution ranking, with the type set by the ROOM_TYPE argument, as a list of
 * consumers plus a header describing the logged-in user. Pulling to refresh calls loadData, which
 * asks RoomContributeListPresenter for the current room's ranking. The presenter answers through
 * the ContributeView callbacks onTopThreeLoaded, onConsumeListLoaded, showRank or showError. The
 * top three entries are stored in RoomRankDataManager and announced with a RankUpdateEvent, while
 * the list goes to the adapter. Only refresh is enabled; load more is turned off.
 */
package com.dratavan.erban.avroom.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.image.ImageLoader
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutRoomRankCommonBinding
import com.dratavan.erban.avroom.adapter.RoomConsumerListAdapter
import com.dratavan.erban.avroom.presenter.RoomContributeListPresenter
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.utils.NickFormatter
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomRankDataManager
import com.dratavan.xchat_android_core.noble.NobleInfo
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import rankevent.RankUpdateEvent
import rank.RankIconHelper
import org.greenrobot.eventbus.EventBus
import mvp.ContributeView
import com.scwang.smart.refresh.layout.api.RefreshLayout

@CreatePresenter(RoomContributeListPresenter::class)
class RoomContributeFragment : BaseMvpFragment<ContributeView, RoomContributeListPresenter?>(),
    ContributeView {

    private lateinit var binding: LayoutRoomRankCommonBinding
    /**
     * Ranking type passed to the presenter and used as the key for the top-three store; it is null
     * when the argument is missing.
     */
    private var roomType: String? = null
    private lateinit var consumeListAdapter: RoomConsumerListAdapter

    override fun onInitArguments(bundle: Bundle) {
        // This key must match the one written by newInstance.
        roomType = bundle.getString("ROOM_TYPE")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = LayoutRoomRankCommonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initiate() {
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        consumeListAdapter = RoomConsumerListAdapter()
        binding.recyclerView.setAdapter(consumeListAdapter)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        // Starts a refresh on first display, so data loads without a pull gesture.
        binding.refreshLayout.autoRefresh()
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) }
        // The header is filled only when a cached login user exists; otherwise it keeps its layout
        // defaults.
        val cacheLoginUserInfo = UserModel.get().cacheLoginUserInfo
        if (cacheLoginUserInfo != null) {
            val avatar = cacheLoginUserInfo.avatar
            ImageLoader.loadBitmap(avatar, binding.myRankLayout.ivAvatar)
            val userLevelVo = cacheLoginUserInfo.userLevelVo
            if (userLevelVo != null) {
                val experLevelSeq = userLevelVo.experLevelSeq
                val charmLevelSeq = userLevelVo.charmLevelSeq
                var experPic = userLevelVo.experPic
                val charmPic = userLevelVo.charmPic
                // Shows whichever level badge is higher. With exper level 10 and charm level 15,
                // the charm picture is used; on a tie, the exper picture stays.
                if (experLevelSeq < charmLevelSeq) {
                    experPic = charmPic
                }
                ImageLoader.loadBitmap(experPic, binding.myRankLayout.ivLevel)
            }
            binding.myRankLayout.ivGender.setImageResource(cacheLoginUserInfo.getGenderIcon())
            binding.myRankLayout.tvNick.setText(NickFormatter.format(cacheLoginUserInfo.nick))
            val nobleInfo = cacheLoginUserInfo.nobleInfo
            // Noble ranks at or above EARL_LEVEL get the gold-toned nick colour; every other case,
            // including no noble info, gets white.
            if (nobleInfo != null && nobleInfo.nobleId >= NobleInfo.EARL_LEVEL) {
                binding.myRankLayout.tvNick.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.my.onichat.R.color.color_ffe019
                    )
                )
            } else {
                binding.myRankLayout.tvNick.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.my.onichat.R.color.white
                    )
                )
            }
            // The noble badge is shown only when an icon URL is present and is removed from layout
            // otherwise.
            if (nobleInfo != null && !TextUtils.isEmpty(nobleInfo.nobleIcon)) {
                ImageLoader.loadBitmap(nobleInfo.nobleIcon, binding.myRankLayout.ivNoble)
                binding.myRankLayout.ivNoble.setVisibility(View.VISIBLE)
            } else {
                binding.myRankLayout.ivNoble.setVisibility(View.GONE)
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    override fun onTopThreeLoaded(list: List<RoomContributeUserInfo>?) {
        // The income label is rewritten only for the room owner; other users keep whatever the
        // label already shows.
        if (AvRoomDataManager.get()
                .isRoomOwner(AuthModel.get().currentUid)
        ) {
            // equals on a String? is null-safe here, so a null or unknown roomType falls through
            // to the total income label.
            if (roomType.equals("day_contribute")) {
                binding.myRankLayout.tvIncomeLabel.setText(getString(R.string.day_income))
            } else if (roomType.equals("week_contribute")) {
                binding.myRankLayout.tvIncomeLabel.setText(getString(R.string.week_income))
            } else {
                binding.myRankLayout.tvIncomeLabel.setText(getString(R.string.total_income))
            }
        }
        // Stores the top three under roomType, then posts RankUpdateEvent so views reading
        // RoomRankDataManager redraw.
        RoomRankDataManager.get().setTopThreeRankList(roomType, list)
        EventBus.getDefault().post(RankUpdateEvent())
    }

    override fun onConsumeListLoaded(list: List<RoomContributeUserInfo>?) {
        // Ends the refresh started by autoRefresh or the pull gesture, then replaces the adapter's
        // data with the loaded list.
        binding.refreshLayout.finishRefresh()
        consumeListAdapter.setList(list)
    }

    private fun loadData() {
        // Resets the header to not ranked before each request; showRank switches it back when a
        // rank arrives.
        binding.myRankLayout.tvNotRanked.setVisibility(View.VISIBLE)
        binding.myRankLayout.rankView.setVisibility(View.GONE)
        val currentRoom = AvRoomDataManager.get().mCurrentRoomInfo
        if (currentRoom != null) {
            mvpPresenter?.getSingleRoomRanking(currentRoom.uid, roomType)
        } else {
            binding.refreshLayout.finishRefresh()
        }
    }

    override fun showRank(rank: Int, amount: Int) {
        binding.myRankLayout.tvNotRanked.setVisibility(View.GONE)
        binding.myRankLayout.rankView.setVisibility(View.VISIBLE)
        RankIconHelper.setIcon(rank, binding.myRankLayout.rankView)
        when (rank) {
            1 -> {
                binding.myRankLayout.tvIncomeLabel.setVisibility(View.GONE)
                // First place shows NO.1 instead of an amount and hides the income label.
                binding.myRankLayout.tvAmount.setText("NO.1")
            }
            // Rank 0 is treated as not ranked. An amount above zero is still shown, for example
            // 1500 formatted by NumberFormatUtils, while 0 or less shows --, and the not-ranked
            // view returns.
            0 -> {
                binding.myRankLayout.tvIncomeLabel.setVisibility(View.VISIBLE)
                if (amount > 0) {
                    binding.myRankLayout.tvAmount.setText(NumberFormatUtils.format(amount))
                } else {
                    binding.myRankLayout.tvAmount.setText("--")
                }
                binding.myRankLayout.tvNotRanked.setVisibility(View.VISIBLE)
                binding.myRankLayout.rankView.setVisibility(View.GONE)
            }
            else -> {
                // Any other rank shows the income label and the formatted amount.
                binding.myRankLayout.tvIncomeLabel.setVisibility(View.VISIBLE)
                binding.myRankLayout.tvAmount.setText(NumberFormatUtils.format(amount))
            }
        }
    }

    override fun showError(s: String?) {
        // Errors also end the refresh so the spinner stops, then the message is shown as a toast.
        binding.refreshLayout.finishRefresh()
        ToastUtils2.show(s)
    }

    companion object Factory {
        /**
         * Builds the fragment with its ranking type, such as day_contribute or week_contribute,
         * stored in the arguments and read back in onInitArguments.
         */
        fun newInstance(type: String): RoomContributeFragment {
            val fragment = RoomContributeFragment()
            val args = Bundle()
            args.putString("ROOM_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}
