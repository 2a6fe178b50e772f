/*
 * Each row is a ranking category, with one tab per entry in rankList and an inner list of that
 * entry's videos. The chosen tab index is stored on the item in selectedRankTimeIndex, so a
 * rebound or recycled row restores the same tab, sub-title, list and top markers. Selecting a tab
 * updates the inner adapter, the sub-title, the top-2/top-3 markers and the stored index. The
 * "more" button opens RankDetailsActivity with that index.
 */
package com.dratavan.erban.home.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.my.onichat.R
import com.dratavan.erban.audio.activity.RankDetailsActivity
import com.dratavan.xchat_android_core.home.bean.HomeRankInfo
import com.dratavan.xchat_android_core.home.bean.HomeRecommendInfo
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter
import app.ui.tab.NoOpTabListener
import app.ui.tab.TabItem

class HomeRecommendRankAdapter(data: List<HomeRecommendInfo>) : AbstractBaseAdapter<HomeRecommendInfo, BaseViewHolder>(R.layout.item_home_recommend_rank_item, data) {

    private var selectedIndex: Int = 0

    override fun convert(helper: BaseViewHolder, item: HomeRecommendInfo) {
        helper.setText(R.id.tv_title, item.categoryName)
        // A new inner adapter is made on each bind, and both the tab listener and the RecyclerView
        // below refer to this same instance.
        val rankItemAdapter = HomeRecommendRankItemAdapter()
        val tabLayout: CommonTabLayout = helper.getView<CommonTabLayout>(R.id.tab_layout)
        val rankTimeList = ArrayList<CustomTabEntity>()
        for (homeRank in item.rankList) {
            // Types 0 and 1 each get their own label, and any other type shares the third label.
            when(homeRank.type) {
                0 -> rankTimeList.add(TabItem(context.getString(R.string.md5_e42b99d59954ce6437e66f416850425a)))
                1 -> rankTimeList.add(TabItem(context.getString(R.string.md5_3edddd85ac2c5e612fb71dbb89e7d1c5)))
                else -> rankTimeList.add(TabItem(context.getString(R.string.md5_a657f46f5bb00961adfae80d12e41b3d)))
            }
        }
        tabLayout.setTabData(rankTimeList)
        // Only onTabSelect is overridden.
        tabLayout.setOnTabSelectListener(object : NoOpTabListener() {
            override fun onTabSelect(position: Int) {
                updateRankItem(helper, item, position)
                rankItemAdapter.setList(item.rankList[position].videoList)
                helper.setText(R.id.tv_sub_title, item.rankList[position].name)
                item.selectedRankTimeIndex = position
            }
        })
        // rankList must be non-empty and selectedRankTimeIndex must be in range, because this line
        // and the lookups below index rankList directly.
        tabLayout.currentTab = item.selectedRankTimeIndex
        helper.setText(R.id.tv_sub_title, item.rankList[item.selectedRankTimeIndex].name)

        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_time)
        recyclerView.layoutManager = LinearLayoutManager(context)
        rankItemAdapter.setList(item.rankList[item.selectedRankTimeIndex].videoList)
        recyclerView.adapter = rankItemAdapter

        // Sets the markers to match the restored tab, since the listener only runs when a tab is
        // selected.
        updateRankItem(helper, item, item.selectedRankTimeIndex)

        helper.getView<TextView>(R.id.tv_more).setOnClickListener {
            // The first row opens type 0 and every other row opens type 1, at the row's own tab.
            val type = if (helper.bindingAdapterPosition == 0) 0 else 1
            // Reads selectedRankTimeIndex at click time, so a tab chosen after binding is the one
            // passed on.
            RankDetailsActivity.start(context, type,item.selectedRankTimeIndex)
        }


    }

    //右上角前3名标识
    private fun updateRankItem(helper: BaseViewHolder, item: HomeRecommendInfo, rankItemIndex: Int) {
        // selectedIndex is a single field for the whole adapter, so it holds the index from
        // whichever row was bound or tapped last.
        selectedIndex = rankItemIndex
        // setGone with true hides the view. With 2 videos iv_top3 is hidden and iv_top2 is shown,
        // and with 0 or 1 videos both are hidden.
        helper.setGone(R.id.iv_top3,item.rankList[rankItemIndex].videoList.size< 3)
        helper.setGone(R.id.iv_top2,item.rankList[rankItemIndex].videoList.size< 2)
    }
}
