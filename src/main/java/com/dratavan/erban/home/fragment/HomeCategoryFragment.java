/*
 * Shows the home categories in a refreshable list, loading them lazily the first time the fragment
 * is both set up and visible. ready marks that initiate has built the views, and loaded ensures
 * that first load happens once, whether initiate or setUserVisibleHint sees visibility first.
 * Later loads come from pull-to-refresh and, once loaded is set, from LoginEvent. A change button
 * on a row asks the presenter for other audio in a category, and showCategoryMedia writes the
 * result into every matching row.
 */
package com.dratavan.erban.home.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.home.view.HomeCategoryView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.HomeCategoryAdapter;
import com.dratavan.erban.home.presenter.HomeCategoryFragmentPresenter;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.home.bean.AudioListInfo;
import com.dratavan.xchat_android_core.home.bean.HomeCategoryMultiInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import block.BlockEvent;

@CreatePresenter(HomeCategoryFragmentPresenter.class)
public class HomeCategoryFragment extends BaseMvpFragment<HomeCategoryView, HomeCategoryFragmentPresenter> implements HomeCategoryView {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private HomeCategoryAdapter adapter;
    /**
     * Becomes true once initiate has built the adapter and views, so setUserVisibleHint knows a
     * load can start.
     */
    private boolean ready;
    /**
     * Becomes true when the first load is started, so it runs only once. It also lets LoginEvent
     * trigger reloads.
     */
    private boolean loaded;

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Position 0 and positions at or past the data size are ignored. The data is read from the
        // entry before the clicked one; for example, a tap at position 3 uses entry 2.
        if (position <=0 || position >= adapter.getData().size()) {
            return;
        }

        AudioListInfo listInfo = (AudioListInfo) ((HomeCategoryMultiInfo) baseQuickAdapter.getData().get(position-1)).getData();
        // When there are no audio entries or fewer than six, a toast is shown and no new audio is
        // requested.
        if (listInfo.getAudioVos() == null || listInfo.getAudioVos().size() < 6) {
            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_32452712d4d2a3d29865bc764a22ecfe));
            return;
        }

        getMvpPresenter().changeCategoryAudio(listInfo.getTagId(), listInfo.getTagName());
    }

    private void loadData() {
        getMvpPresenter().loadHomeCategories();
    }

    @Override
    public void showCategoryMedia(List<MediaInfo> mediaInfo, int tagId, String tagName) {
        // A null or empty result, or a fragment with no adapter yet, leaves the list unchanged.
        if (CollectionUtils.isEmpty(mediaInfo) || adapter == null) {
            return;
        }

        // The loop does not stop at the first hit. Every row of item type 2 with the same tag id
        // gets a fresh AudioListInfo with the new media and is redrawn.
        for (int i=0; i<adapter.getData().size(); i++) {
            HomeCategoryMultiInfo multiInfo = adapter.getData().get(i);
            if (multiInfo.getItemType() != 2) {
                continue;
            }

            if (multiInfo.getTagId() != tagId) {
                continue;
            }

            AudioListInfo info = new AudioListInfo();
            info.setTagId(tagId);
            info.setTagName(tagName);
            info.setAudioVos(mediaInfo);
            adapter.getData().get(i).setData(info);
            adapter.notifyItemChanged(i);
        }
    }

    @Override
    public void showCategoryError(Throwable throwable) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        ToastUtils2.show(throwable.getMessage());
    }

    @Override
    public void showCategoryList(List<HomeCategoryMultiInfo> categoryInfoList) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }

        if (adapter == null) {
            return;
        }

        adapter.setList(categoryInfoList);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_refresh_recycler_view;
    }

    @Override
    public void initiate() {
        // Set first, so a visibility change after this point can start the lazy load.
        ready = true;
        adapter = new HomeCategoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Only pull-to-refresh is offered; the whole category list is replaced on each load.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter.setEmptyView(R.layout.fragment_no_data_large_iv);
        adapter.addChildClickViewIds(R.id.tv_change);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        // If the fragment is already visible when its views are built, the first load starts here;
        // otherwise setUserVisibleHint starts it later.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent event) {
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Logins before the first load are ignored, because that load will fetch fresh data
        // anyway.
        if (!loaded) {
            return;
        }
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs ready, because loading before initiate would reach a null adapter. loaded keeps a
        // repeated visibility change from loading again.
        if (ready && isVisibleToUser && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
