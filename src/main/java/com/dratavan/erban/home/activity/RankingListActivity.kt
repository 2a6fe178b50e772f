/*
 * Lists ranking categories in one RecyclerView with pull-to-refresh. onCreate inflates the
 * binding, sets the title and calls initView, which wires the adapter and starts a refresh whose
 * handler asks the presenter for all ranks. showRankInfo turns the returned categories into
 * adapter rows, and both it and showRankError end the running refresh.
 */
package com.dratavan.erban.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.view.HomeRankView
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityRankingListBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.RankingListAdapter
import com.dratavan.erban.home.presenter.RankingListPresenter
import com.dratavan.xchat_android_core.home.bean.HomeAllRank
import com.dratavan.xchat_android_core.home.bean.RankingListMultiInfo
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2

@CreatePresenter(RankingListPresenter::class)
class RankingListActivity : BaseMvpActivity<HomeRankView, RankingListPresenter>(), HomeRankView {

    private lateinit var binding: ActivityRankingListBinding
    private lateinit var mRankingListAdapter: RankingListAdapter

    private fun initView() {
        mRankingListAdapter = RankingListAdapter()
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerView.setAdapter(mRankingListAdapter)
        // Only pull-to-refresh is enabled; the screen offers no load-more.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.autoRefresh()
        // Each refresh reloads every category through loadAllRanks; the view callbacks below
        // finish the refresh.
        binding.refreshLayout.setOnRefreshListener {
            mvpPresenter.loadAllRanks()
        }
    }

    override fun showRankInfo(rankInfos: HomeAllRank) {
        binding.refreshLayout.finishRefresh()
        // One row per category, each wrapping that category's list with a fixed type code;
        // categories that CollectionUtils reports empty are skipped, so with data only in lover
        // and friend the list has two rows, types 3 then 7, in that order.
        val data: MutableList<RankingListMultiInfo<List<RoomRankHalfHourRankInfo>>> = ArrayList()
        if (!CollectionUtils.isEmpty(rankInfos.lover)) {
            data.add(RankingListMultiInfo(3, rankInfos.lover))
        }
        if (!CollectionUtils.isEmpty(rankInfos.master)) {
            data.add(RankingListMultiInfo(5, rankInfos.master))
        }
        if (!CollectionUtils.isEmpty(rankInfos.sister)) {
            data.add(RankingListMultiInfo(6, rankInfos.sister))
        }
        if (!CollectionUtils.isEmpty(rankInfos.friend)) {
            data.add(RankingListMultiInfo(7, rankInfos.friend))
        }
        // Called even when no category has data, in which case an empty list is passed.
        mRankingListAdapter.setList(data)
    }

    override fun showRankError(msg: String) {
        ToastUtils2.show(msg)
        // The error path calls refreshLayout.finishRefresh() just as showRankInfo does, so both outcomes leave
        // the layout in the same state.
        binding.refreshLayout.finishRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRankingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.cp_rank))
        initView()
    }

    companion object {
        /**
         * Needs no extras; the screen loads everything itself once opened.
         */
        fun start(context: Context) {
            val intent = Intent(context, RankingListActivity::class.java)
            context.startActivity(intent)
        }
    }

}
