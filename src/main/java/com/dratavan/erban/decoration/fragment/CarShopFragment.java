/*
 * Shows the car items loaded for one user id in a two-column grid with pull-to-refresh.
 * newInstance stores the uid in the arguments, onInitArguments reads it back, and initiate wires
 * the adapter and grid before it calls loadData. The presenter answers through onCarListLoaded or
 * onError, and both stop the refresh spinner. A row tap selects the row and opens
 * StoreItemPreviewDialog, the preview icon posts a CarPlayEvent with the car's effect, and the
 * more link opens DecorationStoreMoreActivity; the dialog and that screen both take the userInfo
 * given through setUserInfo.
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
import com.dratavan.erban.decoration.presenter.CarPresenter;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import app.adapter.click.ValidItemClickListener;

import event.CarPlayEvent;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import views.CarShopView;

import tab.TitleProvider;

@CreatePresenter(CarPresenter.class)
public class CarShopFragment extends BaseMvpFragment<CarShopView, CarPresenter> implements CarShopView, TitleProvider {

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private BaseDecorationAdapter adapter;
    /**
     * User id whose cars are loaded; 0 when the arguments have no "uid" entry.
     */
    private long uid;
    /**
     * Null until setUserInfo is called; while it is null a row tap only shows a toast.
     */
    private UserInfo userInfo;

    /**
     * Only the child ids registered in initiate reach here: the preview icon and the more link.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_preview) {
            CarInfo info = (CarInfo) adapter.getData().get(position);
            EventBus.getDefault().post(new CarPlayEvent(info.getEffect()));
        } else if (id == R.id.tv_more) {
            // The 2 here is the same value the row tap passes to StoreItemPreviewDialog.
            DecorationStoreMoreActivity.start(mContext, 2, userInfo);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // With no network the spinner is stopped at once and no request is made; otherwise it
        // stays up until onCarListLoaded or onError finishes it.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            refreshLayout.finishRefresh();
            return;
        }
        loadData();
    }

    public static CarShopFragment newInstance(long uid) {
        CarShopFragment fragment = new CarShopFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCarListLoaded(List<MultiItemEntity> list) {
        swipeRefresh.finishRefresh();
        hideStatus();
        // An empty result shows the no-data status and returns without touching the adapter.
        if (CollectionUtils.isEmpty(list)) {
            showNoData();
            return;
        }
        adapter.setList(list);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String getTitle() {
        return AppContextHolder.getContext().getString(R.string.md5_152de486e4b95eba78fbf04028f4cb96);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_recycler_view_with_status;
    }

    @Override
    public void initiate() {
        adapter = new BaseDecorationAdapter();
        adapter.addChildClickViewIds(R.id.iv_preview, R.id.tv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener(new ValidItemClickListener() {
            @Override
            public void onValidItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The listener's adapter parameter shadows the field, so the field is reached
                // through CarShopFragment.this. The selection is set before the null check, so the
                // row is marked even when no dialog opens.
                CarShopFragment.this.adapter.setSelectedPosition(position);
                CarInfo info = (CarInfo) adapter.getData().get(position);
                UserInfo userInfo = CarShopFragment.this.userInfo;
                if (userInfo == null) {
                    toast("user_info is null");
                    return;
                }
                new StoreItemPreviewDialog(getContext(), userInfo, info, 2).show();
            }
        });

        swipeRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0 and -1 take the whole row and every other type takes one of the two
                // columns; for types [0, car, car, car] the rows are the type 0 item, then two
                // cars, then one car.
                if (adapter.getItemViewType(position) == 0 || adapter.getItemViewType(position) == -1) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Stops the spinner and toasts the error; the list keeps whatever it showed before.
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

    public void loadData() {
        getMvpPresenter().loadCars(uid);
    }
}
