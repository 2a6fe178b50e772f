/*
 * Shows one user's media items for one tag as a list that pages by pulling up, with
 * pull-to-refresh disabled. newInstance puts the tag and user id into the arguments, and
 * onInitArguments reads them back, defaulting to a tag whose value is 0. initiate builds the list
 * and its empty view and loads the first page. The presenter answers through showMediaPage or
 * showMediaLoadError, and both set loaded. After that, becoming visible or receiving an update
 * event while visible reloads from the first page. Inside MainActivity, the user id is always
 * replaced by the current uid before loading.
 */
package com.dratavan.erban.home.fragment;

import events.UpdateUserProductionEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.home.view.MediaView;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.UserProductionDetailAdapter;
import com.dratavan.erban.home.presenter.UserProductionDetailFragmentPresenter;
import com.dratavan.xchat_android_core.audio.bean.UserProductionListInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(UserProductionDetailFragmentPresenter.class)
public class UserProductionDetailFragment extends BaseMvpFragment<MediaView, UserProductionDetailFragmentPresenter> implements MediaView {


    /**
     * The tag is stored as a Serializable and read back under the same keys in onInitArguments.
     */
    public static UserProductionDetailFragment newInstance(UserProductionListInfo.Tag type, String userId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", type);
        bundle.putString("userId", userId);
        UserProductionDetailFragment fragment = new UserProductionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private UserProductionListInfo.Tag tag;
    private String userId;
    private UserProductionDetailAdapter adapter;
    /**
     * This stays false until the first response or error, so visibility changes before then do not
     * start a duplicate first-page load.
     */
    private boolean loaded = false;

    @Override
    public void showMediaPage(List<MediaInfo> mediaInfoList, int page) {
        // Page 1 replaces the list and clears the status view. Later pages are appended only when
        // they are non-empty.
        if (page == 1) {
            hideStatus();
            adapter.setList(mediaInfoList);
            refreshLayout.finishRefresh();
        } else {
            if (!CollectionUtils.isEmpty(mediaInfoList)) {
                adapter.addData(mediaInfoList);
            }
            refreshLayout.finishLoadMore();
        }
        // Load-more stays enabled only for a full page of at least 20 items. For example, a page
        // of 20 leaves it on, while a page of 12 turns it off. A null list would fail here.
        refreshLayout.setEnableLoadMore(mediaInfoList.size() >= 20);
        loaded = true;
    }

    @Override
    public void showMediaLoadError(String errorResponse) {
        AbsNimLog.e("tag", "onGetUserProductionTagFail: " + errorResponse);
        toast(errorResponse);
        // Only the load-more animation is finished, since pull-to-refresh is disabled for this
        // fragment.
        refreshLayout.finishLoadMore();
        loaded = true;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_status_refresh_recycler_view;
    }

    @Override
    public void initiate() {
        adapter = new UserProductionDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_no_data_large_iv, null);
        adapter.setEmptyView(emptyView);
        // The only refresh path is pulling up, which fetches the next page, or a programmatic
        // reload through loadData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            loadNextPage(refreshlayout);
        });
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInitArguments(Bundle savedInstanceState) {
        super.onInitArguments(savedInstanceState);
        if (getArguments() != null) {
            tag = (UserProductionListInfo.Tag) getArguments().getSerializable("tag");
            userId = getArguments().getString("userId");
        }

        // When no tag is supplied, a default tag with value 0 is used, so loadData and
        // loadNextPage can always call getTag.
        if (tag == null) {
            tag = new UserProductionListInfo.Tag();
            tag.setTag(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reloads from the first page each time the fragment becomes visible, but only after
        // an initial response has arrived.
        if (isVisibleToUser && loaded) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserProductionEvent(UpdateUserProductionEvent event) {
        // The update event reloads only the fragment the user is currently viewing.
        if (event != null && getUserVisibleHint()) {
            loadData();
        }
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        getMvpPresenter().loadProductions(userId, tag.getTag());
    }

    private void loadData() {
        if (tag != null) {
            // When hosted by MainActivity, the list always shows the logged-in user's items,
            // whatever user id was passed in.
            if (isMainActivity() && userId != String.valueOf(AuthModel.get().getCurrentUid())) {
                userId = String.valueOf(AuthModel.get().getCurrentUid());
            }
            getMvpPresenter().reloadProductions(userId, tag.getTag());
        }
    }

    /**
     * 是否是主界面调用
     *
     * @return 是否是主界面
     */
    private boolean isMainActivity() {
        return getActivity() instanceof MainActivity;
    }
}
