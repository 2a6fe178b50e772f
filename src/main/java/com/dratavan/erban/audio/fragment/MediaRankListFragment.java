/*
 * Shows one period's ranked media list (day, week or month) for a ranking type, loaded through
 * MediaRankListFragmentPresenter with pull-to-refresh and load-more on a SmartRefreshLayout. Both
 * values come from the arguments: "type" is kept in the field page and "ranking_type" in
 * rankingType, and every presenter call passes them along with the current user id. Responses
 * arrive in showMediaList, where type 1 replaces the list and other types append, and failures
 * arrive in showError. Tapping an item opens the player at that position and records a statistics
 * event naming the tab.
 */
package com.dratavan.erban.audio.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.audio.adapter.MediaRankListAdapter;
import com.dratavan.erban.audio.presenter.MediaRankListFragmentPresenter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.asmr.view.MediaRankListView;

@CreatePresenter(MediaRankListFragmentPresenter.class)
public class MediaRankListFragment extends BaseMvpFragment<MediaRankListView, MediaRankListFragmentPresenter>
        implements MediaRankListView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the period from the "type" argument (1 day, 2 week, 3 month), not a page counter; it
     * is assigned only in onInitArguments.
     */
    private int page = 1;
    private int rankingType;

    private List<MediaInfo> mediaList;
    private MediaRankListAdapter adapter;

    /**
     * Refresh goes through reloadRank, while the first load and load-more use dispatchRankLoad,
     * all with the same period and user id.
     */
    private void refreshList(RefreshLayout refreshLayout) {
        getMvpPresenter().reloadRank(rankingType, String.valueOf(AuthModel.get().getCurrentUid()), page);
    }

    private void loadMoreList(RefreshLayout refreshLayout) {
        requestMedia();
    }

    public static MediaRankListFragment newInstance(int rankingType, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("ranking_type", rankingType);
        MediaRankListFragment fragment = new MediaRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestMedia() {
        getMvpPresenter().dispatchRankLoad(rankingType, String.valueOf(AuthModel.get().getCurrentUid()), page);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_media_rank_list;
    }

    /**
     * The empty view set on the adapter shows while the adapter holds no items.
     */
    private void setupRecyclerView() {
        adapter = new MediaRankListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_store_empty);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreList(refreshLayout));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps made before any list has loaded or beyond the end of the held list.
        if (mediaList != null && position < mediaList.size()) {
            AudioPlayingActivity.start(getActivity(), mediaList, position);
            // Maps the period to the tab name sent with the event: 1 day, 2 week, 3 month, falling
            // back to day for any other value.
            String tabName = getResources().getString(R.string.rank_day);
            if (page == 1) {
                tabName = getResources().getString(R.string.rank_day);
            } else if (page == 2) {
                tabName = getResources().getString(R.string.rank_week);
            } else if (page == 3) {
                tabName = getResources().getString(R.string.rank_month);
            }
            Map<String, String> durationMap = new HashMap<>(1);
            durationMap.put("tab", tabName);
            StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(),
                    StatisticsProtocol.Event.EVENT_HOME_AUDIO_RANK_PLAY,
                    "点击播放首页音频排行榜的次数",
                    durationMap);
        }
    }

    @Override
    public void showError(String message, int type) {
        // type 1 marks a failed refresh and any other value a failed load-more, so the matching
        // spinner is stopped.
        if (type == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        toast(message);
    }

    @Override
    protected boolean getNoDataBgColorNightModeWhite() {
        return true;
    }

    @Override
    public void initiate() {
        requestMedia();
    }

    /**
     * Read by AllMediaRankListFragment's play-all handler; it stays null until a type 1 response
     * with data arrives.
     */
    public List<MediaInfo> getMediaList() {
        return mediaList;
    }

    @Override
    public void onFindViews() {
        setupRecyclerView();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        if (bundle != null) {
            // Defaults to 1 (day) when the key is missing.
            page = bundle.getInt("type", 1);
            rankingType = bundle.getInt("ranking_type");
        }
    }


    @Override
    public void showMediaList(List<MediaInfo> data, int type) {
        boolean enable = true;
        // type 1 is a refresh or first load: a non-empty result replaces the list and hides the
        // status view, while an empty one shows the no-data view and leaves the held list as it
        // was.
        if (type == 1) {
            if (!CollectionUtils.isEmpty(data)) {
                hideStatus();
                mediaList = data;
                adapter.setList(mediaList);
            } else {
                showNoData();
            }
            smartRefreshLayout.finishRefresh(true);
        } else {
            // Appends to both the held list and the adapter, so item positions still match
            // mediaList in onItemClick.
            if (!CollectionUtils.isEmpty(data)) {
                mediaList.addAll(data);
                adapter.addData(data);
            }
            smartRefreshLayout.finishLoadMore(true);
        }
        // A result of fewer than 20 items turns load-more off, after both refreshes and load-more;
        // for example, 8 items disables it and 20 keeps it on.
        smartRefreshLayout.setEnableLoadMore(data.size() < 20 ? false : enable);
    }
}
