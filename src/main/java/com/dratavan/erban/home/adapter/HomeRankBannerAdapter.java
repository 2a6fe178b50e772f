/*
 * Drives a looping banner of four ranking pages over one HomeAllRank snapshot: daily rich, daily
 * glamour, lover and sweetness. Each page inflates a shared layout, then picks a background and a
 * horizontal avatar list by position. Two clicks are wired on it: the "more" view opens the full
 * ranking screen, and the page body opens a web page for that ranking. getView and
 * onRankItemClicked switch on the same type constants, so both map a position to the same ranking.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.my.onichat.R;
import com.dratavan.erban.home.activity.RankingListActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.widget.InterceptRecyclerView;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.home.bean.HomeAllRank;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRankBannerAdapter extends LoopPagerAdapter {
    /**
     * Page positions 0 to 3, which must stay in step with the fixed count in getRealCount.
     */
    private final int richType = 0;         //日富豪榜
    private final int glamourType = 1;      //日魅力榜
    private final int loverType = 2;        //情侣榜：只取第一名
    private final int sweetnessType = 3;    //甜蜜值：只取第一名
    private Context context;
    private HomeAllRank rank;

    public HomeRankBannerAdapter(HomeAllRank rank, Context context, RollPagerView rollPagerView) {
        super(rollPagerView);
        this.context = context;
        this.rank = rank;
    }

    @Override
    public int getRealCount() {
        // Fixed at four, one page per type constant, whatever the rank data holds.
        return 4;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_party_rank, container, false);
        ImageView ivBg = inflate.findViewById(R.id.img_bg);
        InterceptRecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
        View viewMore = inflate.findViewById(R.id.view_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        switch (position) {
            case richType:
                ivBg.setImageResource(R.drawable.icon_rich_bg);
                recyclerView.setAdapter(new HomeRankItemAdapter(rank.getDayRich()));
                // The daily-rich statistics event is sent each time this page's view is built in
                // getView, not on a tap.
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PARTY_RANK_TADAY);
                break;
            case glamourType:
                ivBg.setImageResource(R.drawable.icon_glamour_bg);
                recyclerView.setAdapter(new HomeRankItemAdapter(rank.getDayGlamour()));
                break;
            case loverType:
                ivBg.setImageResource(R.drawable.icon_lover_bg);
                // Only the first entry is used. A list CollectionUtils reports as non-empty gives
                // a one-element list, otherwise the list stays empty, so the relation adapter gets
                // at most one row.
                List<RoomRankHalfHourRankInfo> loverList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(rank.getLover())) {
                    loverList.add(rank.getLover().get(0));
                }
                recyclerView.setAdapter(new HomeRankRelationItemAdapter(loverList));
                break;
            case sweetnessType:
                ivBg.setImageResource(R.drawable.icon_sweetness_bg);
                List<RoomRankHalfHourRankInfo> sweetList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(rank.getSweetness())) {
                    sweetList.add(rank.getSweetness().get(0));
                }
                recyclerView.setAdapter(new HomeRankRelationItemAdapter(sweetList));
                break;
            default:
                break;
        }
        viewMore.setOnClickListener(this::onRankAllClicked);
        // position is captured by the lambda, so each page's click opens the URL for the page it
        // was built for.
        inflate.setOnClickListener(v -> onRankItemClicked(position, v));
        return inflate;
    }

    private void onRankAllClicked(View v) {
        RankingListActivity.Companion.start(context);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PARTY_RANK_ALL);
    }

    /**
     * Maps the page position to a detail URL from UriProvider and opens it in
     * CommonWebViewActivity. Positions outside the four constants do nothing.
     */
    private void onRankItemClicked(int position, View view) {
        switch (position) {
            case richType:
                CommonWebViewActivity.start(context, UriProvider.getRichRankDetails());
                break;
            case glamourType:
                CommonWebViewActivity.start(context, UriProvider.getRankDetails(1));
                break;
            case loverType:
                CommonWebViewActivity.start(context, UriProvider.getRankRelationDetails(4));
                break;
            case sweetnessType:
                CommonWebViewActivity.start(context, UriProvider.getRankDetails(2));
                break;
            default:
                break;
        }
    }
}
