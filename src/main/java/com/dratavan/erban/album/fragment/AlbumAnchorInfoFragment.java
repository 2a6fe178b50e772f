/*
 * Shows one album's header (title, description, cover and blurred backdrop) above a three-column
 * grid of its entries, which are either videos or users, paged through a pull-to-refresh layout.
 * initiate reads the album id, builds the adapter over the shared albumInfos list and starts an
 * automatic refresh. Refresh resets page to 1 and load-more keeps the current page; both ask
 * AlbumPresenter through loadAnchorAlbums. The presenter answers through the HomeView callbacks,
 * chiefly showAlbumDetail, which replaces or appends rows and then advances page.
 */
package com.dratavan.erban.album.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.album.presenter.AlbumPresenter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.AlbumInfoAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.AlbumMultiInfo;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.image.ImageLoader;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.home.HomeView;
import app.home.HomeViewHelper;

@CreatePresenter(AlbumPresenter.class)
public class AlbumAnchorInfoFragment extends BaseMvpFragment<HomeView, AlbumPresenter> implements HomeView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_album_content)
    TextView tvAlbumContent;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Backing list handed to the adapter, with each row wrapped in AlbumMultiInfo plus a type
     * byte. onItemClick reads tapped positions from this list.
     */
    private List<AlbumMultiInfo> albumInfos = new ArrayList<>();
    private AlbumInfoAdapter adapter;
    /**
     * Album to load; it stays 0 if the fragment was created without arguments.
     */
    private long albumId;

    /**
     * Stores the album id in the arguments bundle so it survives fragment recreation; initiate
     * reads it back under the same "albumId" key.
     */
    public static AlbumAnchorInfoFragment newInstance(long albumId) {
        Bundle args = new Bundle();
        args.putLong("albumId", albumId);
        AlbumAnchorInfoFragment fragment = new AlbumAnchorInfoFragment();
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

    /**
     * Besides the toast, this ends any running refresh or load-more animation so the layout is not
     * left spinning. The null check covers calls that arrive after the views are unbound.
     */
    @Override
    public void showHint(String hint) {
        toast(hint);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setRefreshing(boolean b) {

    }

    @Override
    public void showAlbumList(List<HomeAlbumInfo> homeAlbumInfo) {

    }

    /**
     * Handles one page of album detail. Spinners stop first, even for a null result, so an empty
     * response does not leave the layout stuck. Page 1 rebuilds the rows and later pages append.
     * Videos take precedence: user entries are used only when the video list is null or empty.
     */
    @Override
    public void showAlbumDetail(HomeAlbumInfo homeAlbumInfo) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        if (null == homeAlbumInfo) {
            return;
        }
        if (page == 1) {
            // The header is filled only on the first page-1 response; a later pull-to-refresh also
            // returns page 1 but leaves the header as first shown.
            if (!headerLoaded) {
                headerLoaded = true;
                tvAlbumTitle.setText(homeAlbumInfo.getAlbumName() != null ? homeAlbumInfo.getAlbumName() : "");
                tvTitle.setText(homeAlbumInfo.getAlbumName() != null ? homeAlbumInfo.getAlbumName() : "");
                tvAlbumContent.setText(homeAlbumInfo.getContent() != null ? homeAlbumInfo.getContent() : "");
                ImageLoader.loadIfNotEmpty(homeAlbumInfo.getCover(), headImg, R.drawable.default_cover);
                ImageLoader.loadBlurredCover(homeAlbumInfo.getCover(), imgBg);
            }
            // Clearing before refilling keeps a refresh from duplicating rows already shown.
            albumInfos.clear();
            if (!CollectionUtils.isEmpty(homeAlbumInfo.getVideoList())) {
                for (MediaInfo data : homeAlbumInfo.getVideoList()) {
                    // item type 3: video entry
                    AlbumMultiInfo albumMultiInfo = new AlbumMultiInfo<>((byte) 3, data);
                    albumInfos.add(albumMultiInfo);
                }
            } else if (!CollectionUtils.isEmpty(homeAlbumInfo.getUserList())) {
                for (UserInfo data : homeAlbumInfo.getUserList()) {
                    // item type 1: user entry
                    AlbumMultiInfo albumMultiInfo = new AlbumMultiInfo<>((byte) 1, data);
                    albumInfos.add(albumMultiInfo);
                }
            }
            adapter.setList(albumInfos);
        } else {
            // Later pages are built in a separate list and appended through the adapter, so
            // earlier pages stay visible.
            List<AlbumMultiInfo> newInfos = new ArrayList<>();
            if (!CollectionUtils.isEmpty(homeAlbumInfo.getVideoList())) {
                for (MediaInfo data : homeAlbumInfo.getVideoList()) {
                    AlbumMultiInfo albumMultiInfo = new AlbumMultiInfo<>((byte) 3, data);
                    newInfos.add(albumMultiInfo);
                }
            } else if (!CollectionUtils.isEmpty(homeAlbumInfo.getUserList())) {
                for (UserInfo data : homeAlbumInfo.getUserList()) {
                    AlbumMultiInfo albumMultiInfo = new AlbumMultiInfo<>((byte) 1, data);
                    newInfos.add(albumMultiInfo);
                }
            }
            adapter.addData(newInfos);
        }
        // Advanced after every non-null response, so the next load-more asks for the following
        // page; for example, the initial refresh requests page 1 and leaves page at 2.
        page++;
        // Load-more stays on only when the video list held at least 20 entries. For example, 20
        // videos enable it, while 19 videos, or a response carrying users instead, turn it off.
        if ((homeAlbumInfo.getVideoList() != null && homeAlbumInfo.getVideoList().size() >= 20)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableLoadMore(true); // 设置footer是否可以加载更多
            }
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableLoadMore(false); // 设置footer是否可以加载更多
            }
        }
    }

    /**
     * Set once the header has been filled; it is never reset within this fragment instance.
     */
    private boolean headerLoaded;
    /**
     * One-based page sent with the next request. onRefresh resets it to 1 and showAlbumDetail
     * increments it.
     */
    private int page = 1;

    /**
     * Requests the current page for the logged-in user's uid and this album; the last argument is
     * always 0 here.
     */
    private void loadAnchorAlbums() {
        getMvpPresenter().loadAlbumInfo(AuthModel.get().getCurrentUid(), albumId, page, 0);
    }

    @Override
    public void showRecommendUrl(String hint) {

    }

    @Override
    public void showRecommendList(List list) {
        HomeViewHelper.showRecommends(this, list);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_album_anchor_info;
    }

    @Override
    public void initiate() {
        if (getArguments() != null) {
            albumId = getArguments().getLong("albumId");
        }
        // Pads the top bar by the status bar height so its content sits below the status bar.
        rlTop.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        adapter = new AlbumInfoAdapter(albumInfos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadAnchorAlbums();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadAnchorAlbums();
            }
        });
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_data_large_iv, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    /**
     * Opens the user center for the tapped row: video rows use the video's uid and user rows use
     * the user's uid. Rows with null data or another type ignore the tap. The position indexes
     * albumInfos, so that list must stay in step with the adapter's rows.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (albumInfos != null && albumInfos.get(position).getData() != null) {
            if (albumInfos.get(position).getData() instanceof MediaInfo) {
                MediaInfo mediaInfo = (MediaInfo) albumInfos.get(position).getData();
                PageNavigator.openUserCenter(getContext(), mediaInfo.getUid());
            } else if (albumInfos.get(position).getData() instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) albumInfos.get(position).getData();
                PageNavigator.openUserCenter(getContext(), userInfo.getUid());
            }
        }
    }


    /**
     * The back button closes the whole hosting activity rather than popping this fragment.
     */
    @OnClick({ R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
