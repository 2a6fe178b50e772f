/*
 * Shows a vertically scrolling, paged list of albums for one category, filtered by gender and sort
 * type, with pull-to-refresh and load-more. initiate reads category and gender from the arguments,
 * falls back to the cached login user's gender, attaches AlbumListAdapter over albumList and
 * starts an automatic refresh. Refresh resets page to 1 and load-more keeps it; both call
 * loadAlbums. The presenter replies through showAlbumList, which replaces or appends rows and
 * advances page.
 */
package com.dratavan.erban.album.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.album.adapter.AlbumListAdapter;
import com.dratavan.erban.album.presenter.AlbumPresenter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.home.HomeView;
import app.home.HomeViewHelper;

@CreatePresenter(AlbumPresenter.class)
public class AlbumListFragment extends BaseMvpFragment<HomeView, AlbumPresenter> implements HomeView {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private List<HomeAlbumInfo> albumList = new ArrayList<>();
    private AlbumListAdapter adapter;
    private int categoryId;
    /**
     * One-based page sent with each request. It is protected so subclasses overriding loadAlbums
     * can read it.
     */
    protected volatile int page = 1;
    /**
     * Sent as the sort type on every request; nothing in this class changes it from 0.
     */
    private int sortType = 0;
    // -1 until set from the arguments; values <= 0 fall back to the logged-in user's gender
    private int gender = -1;

    /**
     * Stores category and gender in the arguments so they survive recreation; initiate reads them
     * under the same keys.
     */
    public static AlbumListFragment newInstance(int categoryId, int gender) {
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        args.putInt("gender", gender);
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showBanner(String imgUrl) {

    }

    @Override
    public void showTitle(String title) {
        HomeViewHelper.setBannerUrl(this, title);
    }

    @Override
    public void showLoading() {
        HomeViewHelper.startLoading(this);
    }

    @Override
    public void hideLoading() {
        HomeViewHelper.stopLoading(this);
    }

    @Override
    public void showHint(String hint) {

    }

    /**
     * Shows the text as a toast and ends any running refresh or load-more animation; showHint does
     * nothing in this fragment.
     */
    @Override
    public void showRecommendUrl(String hint) {
        toast(hint);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showRecommendList(List list) {
        HomeViewHelper.showRecommends(this, list);
    }

    @Override
    public void setRefreshing(boolean b) {

    }

    /**
     * Page 1 replaces the rows and later pages append. After a refresh, albumList refers to the
     * list just received. page advances after every response. Nothing in this class turns
     * load-more off.
     */
    @Override
    public void showAlbumList(List<HomeAlbumInfo> homeAlbumInfo) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        if (page == 1) {
            albumList.clear();
            albumList = homeAlbumInfo;
            adapter.setList(homeAlbumInfo);
        } else {
            adapter.addData(homeAlbumInfo);
        }
        page++;
    }

    @Override
    public void showAlbumDetail(HomeAlbumInfo homeAlbumInfo) {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_album_list;
    }

    @Override
    public void initiate() {
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId");
            // Bundle.getInt returns 0 for a missing key, so a bundle without gender also reaches
            // the fallback below.
            gender = getArguments().getInt("gender");
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // If no login user is cached, the value is sent unchanged; for example, it stays -1 when
        // there were no arguments.
        if (gender <= 0 && null != userInfo) {
            gender = userInfo.getGender();
        }
        adapter = new AlbumListAdapter(albumList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadAlbums();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadAlbums();
            }
        });
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_data_large_iv, null);
        adapter.setEmptyView(emptyView);

    }

    /**
     * Requests the current page with the stored category, sort type and gender.
     */
    protected void loadAlbums() {
        getMvpPresenter().loadAlbumList(categoryId, page, sortType, gender);
    }

}
