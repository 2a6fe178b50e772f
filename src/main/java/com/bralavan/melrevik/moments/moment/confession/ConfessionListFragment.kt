/*
 * Shows one category of confession moments (chosen by type) as a list that loads in pages of 20.
 * The list uses a timestamp cursor: pull-to-refresh resets nextTimestamp to 0, and load-more
 * continues from the last nextTimestamp the server returned. loadData treats a zero cursor as a
 * first page, so it replaces the list, ends the refresh and passes rankPic to a hosting
 * ConfessionWallActivity. Any other cursor value appends the results and ends the load-more.
 */
package com.bralavan.melrevik.moments.moment.confession

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerDefaultViewBinding
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.moment.MomentModel
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity
import com.dratavan.erban.base.BaseFragment
import com.dratavan.xchat_android_core.utils.net.RxHelper
import tab.TitleProvider

class ConfessionListFragment @JvmOverloads constructor(type: Int = 1) :
    BaseFragment(), TitleProvider {

    init {
        // Kept in the arguments, which the fragment manager gives back to a fragment it re-creates
        // through the no-argument constructor.
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read from the arguments on each access. The init block sets the arguments for every
     * instance, so requireArguments does not fail here.
     */
    private val type: Int
        get() = requireArguments().getInt("type")

    private val adapter = ConfessionAdapter()
    private lateinit var binding: CommonRefreshRecyclerDefaultViewBinding
    /**
     * The paging cursor: 0 means the next response is a first page. Otherwise it holds the value
     * from the last successful response.
     */
    private var nextTimestamp = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommonRefreshRecyclerDefaultViewBinding.inflate(inflater)
        // The cast assumes the recycler view's parent gives it margin-capable layout params. Both
        // horizontal margins are set to dp_14.
        val layoutParams = binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dp_14)
        layoutParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.dp_14)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun initiate() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.fragment_no_data_large_iv)
        // The cast assumes every adapter item is a MomentBean. A tap opens the detail screen for
        // that item's dynamicId.
        adapter.setOnItemClickListener { _, _, position ->
            val moment = adapter.data[position] as MomentBean

            MomentDetailActivity.start(context, moment.dynamicId)
        }

        // This first load runs with the cursor still at 0, so it takes the first-page branch.
        loadData()
        binding.refreshLayout.setOnRefreshListener {
            // Resetting the cursor before loading makes the response replace the list instead of
            // appending to it.
            nextTimestamp = 0L
            loadData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        MomentModel.instance.loadConfessionList(nextTimestamp, 20, type)
            .compose(RxHelper.bindFragment(this))
            .subscribe({
                // The check uses the cursor value from before this response, so it must run before
                // nextTimestamp is overwritten below.
                if (nextTimestamp == 0L) {
                    adapter.setList(it.dynamicList)
                    binding.refreshLayout.finishRefresh()

                    if (activity is ConfessionWallActivity) {
                        (activity as ConfessionWallActivity).showRankPic(it.rankPic)
                    }
                } else {
                    adapter.addData(it.dynamicList)
                    binding.refreshLayout.finishLoadMore()
                }
                nextTimestamp = it.nextTimestamp

                // 如果返回数量小于20，则没有更多数据
                if (it.dynamicList.size < 20) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }, {
                // The failed call may have come from either a refresh or a load-more, so both
                // indicators are stopped.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                toast(it.message)
            })
    }

    override fun getTitle(): CharSequence {
        // Type 1 gets one title, and any other type gets the second.
        return if (type == 1) {
            AppContextHolder.getContext().getString(R.string.md5_3f9810121c2076736e3d02b6285cfbfb)
        } else {
            AppContextHolder.getContext().getString(R.string.md5_8818d4830dac5e2ade9f9587fc9ba1a4)
        }
    }

    companion object
}
