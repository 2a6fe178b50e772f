/*
 * Shows the head wear loaded for one user id in a three-column grid with pull-to-refresh. The uid
 * travels through the arguments from newInstance to onInitArguments, and initiate wires the
 * adapter and grid before loadData. The presenter answers through setHeadWearList or onError, and
 * both stop the spinner. A row tap selects the row and opens StoreItemPreviewDialog, and the more
 * link opens DecorationStoreMoreActivity, both with the userInfo given through setUserInfo.
 */
package com.dratavan.erban.decoration.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.activity.DecorationStoreMoreActivity;
import com.dratavan.erban.decoration.adapter.BaseDecorationAdapter;
import com.dratavan.erban.decoration.dialog.StoreItemPreviewDialog;
import com.dratavan.erban.decoration.presenter.HeadWearPresenter;
import com.dratavan.xchat_android_core.decoration.IStoreItemType;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import app.adapter.click.ValidItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import tab.TitleProvider;

import views.HeadWearView2;

@CreatePresenter(HeadWearPresenter.class)
public class HeadWearFragment extends BaseMvpFragment<HeadWearView2, HeadWearPresenter> implements HeadWearView2, TitleProvider {

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private BaseDecorationAdapter adapter;
    /**
     * Null until setUserInfo is called; while it is null a row tap only shows a toast.
     */
    private UserInfo userInfo;
    /**
     * User id whose head wear is loaded; 0 when the arguments have no "uid" entry.
     */
    private long uid;

    private void onRefresh(RefreshLayout refreshLayout) {
        // With no network the spinner is stopped at once and no request is made; otherwise it
        // stays up until setHeadWearList or onError finishes it.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            refreshLayout.finishRefresh();
            return;
        }
        loadData();
    }

    public static HeadWearFragment newInstance(long uid) {
        HeadWearFragment fragment = new HeadWearFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only tv_more is registered as a child click id, so this is the only branch that can run.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_more) {
            // The 1 here is the same value the row tap passes to StoreItemPreviewDialog.
            DecorationStoreMoreActivity.start(mContext, 1, userInfo);
        }
    }

    @Override
    public void setHeadWearList(List<MultiItemEntity> list) {
        swipeRefresh.finishRefresh();
        hideStatus();
        // An empty result shows the no-data status and returns without touching the adapter.
        if (CollectionUtils.isEmpty(list)) {
            showNoData();
            return;
        }
        adapter.setList(list);
    }

    public void loadData() {
        getMvpPresenter().loadHeadWears(uid);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String getTitle() {
        return AppContextHolder.getContext().getString(R.string.md5_3c0666782cc47476dfe529df258322ce);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_recycler_view_with_status;
    }

    @Override
    public void initiate() {
        adapter = new BaseDecorationAdapter();
        adapter.addChildClickViewIds(R.id.tv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener(new ValidItemClickListener() {
            @Override
            public void onValidItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The listener's adapter parameter shadows the field, so the field is reached
                // through HeadWearFragment.this. The selection is set before the null check, so
                // the row is marked even when no dialog opens.
                HeadWearFragment.this.adapter.setSelectedPosition(position);
                HeadWearInfo info = (HeadWearInfo) adapter.getData().get(position);
                UserInfo userInfo = HeadWearFragment.this.userInfo;
                if (userInfo == null) {
                    toast("user_info is null");
                    return;
                }
                new StoreItemPreviewDialog(getContext(), userInfo, info, 1).show();
            }
        });
        swipeRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // RecyclerView lays nothing out until the layout manager below is set, so the adapter may
        // be attached first.
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // Title and empty rows fill all three columns and other rows take one; for [title,
                // a, b, c, d] the rows are the title, then a b c, then d.
                if (viewType == IStoreItemType.TYPE_TITLE) {
                    return layoutManager.getSpanCount();
                } else if (viewType == IStoreItemType.TYPE_EMPTY) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Runs last, once the list has both its adapter and its layout manager.
        loadData();
    }

    /**
     * Stops the spinner and toasts the error; the list keeps its previous rows.
     */
    @Override
    public void onError(String error) {
        swipeRefresh.finishRefresh();
        toast(error);
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        uid = bundle.getLong("uid", 0);
    }
}
