/*
 * Shows a paged list of store items for one type passed in the intent, and the type picks layout
 * and click behaviour. Type 1 is a 3-column grid whose items open a preview dialog, and type 2 is
 * a spaced 2-column grid whose items open a purchase dialog. Any other type is a plain vertical
 * list with no click handler. Each load-more asks the presenter again with the same type: a
 * non-empty page is appended, an empty one ends paging and a failure marks the load as failed. A
 * successful purchase triggers a refresh of the current user's info.
 */
package com.dratavan.erban.decoration.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.my.onichat.R;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.adapter.BaseDecorationAdapter;
import com.dratavan.erban.decoration.adapter.StoreAdapter;
import com.dratavan.erban.decoration.dialog.StoreItemPreviewDialog;
import com.dratavan.erban.decoration.presenter.DecorationStoreMorePresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import decoration.purchase.DecorationDialogHelper;

import screen.ScreenUtil2;

import views.DecorationStoreMoreView;

/**
 * 装扮商场----->更多 Activity
 */
@CreatePresenter(DecorationStoreMorePresenter.class)
public class DecorationStoreMoreActivity extends BaseMvpActivity<DecorationStoreMoreView, DecorationStoreMorePresenter> implements DecorationStoreMoreView, OnLoadMoreListener {

    @BindView(R.id.recycler_view_store_more)
    RecyclerView mRecyclerViewStoreMore;

    /**
     * Set to -1 when the extra is missing, which picks the plain list layout.
     */
    private int type;
    private StoreAdapter<MultiItemEntity> adapter;
    /**
     * Read from the intent and may be null; it is passed to the preview dialog.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_store_more);

        if (needAddMask()) {
            addNightModeMask();
        }

        // Binds mRecyclerViewStoreMore, which the code below uses.
        ButterKnife.bind(this);
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_6f342544c6a720b811d9d27ed7473450), true, false);
        type = getIntent().getIntExtra("type", -1);
        userInfo = (UserInfo) getIntent().getSerializableExtra("key_user_info");
        // GridLayoutManager extends LinearLayoutManager, so one variable holds either.
        LinearLayoutManager linearLayoutManager;
        if (type == 1) {
            linearLayoutManager = new GridLayoutManager(this, 3);
            adapter = new BaseDecorationAdapter();
            adapter.setOnItemClickListener((adapter, view, position) -> onPreviewItemClick(adapter, view, position));
        } else if (type == 2) {
            linearLayoutManager = new GridLayoutManager(this, 2);
            adapter = new BaseDecorationAdapter();
            mRecyclerViewStoreMore.addItemDecoration(new SpacingDecoration(ScreenUtil2.dpToPx(this, 10), ScreenUtil2.dpToPx(this, 10), true));
            adapter.setOnItemClickListener((adapter, view, position) -> onBuyItemClick(adapter, view, position));
        } else {
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            adapter = new BaseDecorationAdapter();
        }
        mRecyclerViewStoreMore.setLayoutManager(linearLayoutManager);
        mRecyclerViewStoreMore.setAdapter(adapter);
        // Once the first page is shown, scrolling near the end calls onLoadMore.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // The first load and each later page use this same call with the same type.
        getMvpPresenter().loadStore(type);
    }

    @Override
    public void onLoadMore() {
        getMvpPresenter().loadStore(type);
    }

    private void onPreviewItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the item selected before opening the dialog. The item is cast to BaseDecoration,
        // so every entry in this list must be one.
        this.adapter.setSelectedPosition(position);
        BaseDecoration item = (BaseDecoration) adapter.getData().get(position);
        StoreItemPreviewDialog dialog = new StoreItemPreviewDialog(this, userInfo, item, type);
        dialog.show();
    }

    private void onBuyItemClick(BaseQuickAdapter adapter, View view, int position) {
        showBuyDialog((BaseDecoration) adapter.getData().get(position));
    }

    private static void refreshUserInfo() {
        // Subscribes with no handlers, so the result and any error are not handled here.
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void showBuyDialog(BaseDecoration decoration) {
        // The buyer is set as the target, so the purchase is for the current user; the options use
        // type 2.
        DecorationDialogHelper.Options options = new DecorationDialogHelper.OptionsBuilder()
            .setTargetUid(AuthModel.get().getCurrentUid())
            .setNick(UserModel.get().getNick())
            .setType(2)
            .setDecoration(decoration)
            .build();
        DecorationDialogHelper dialogHelper = new DecorationDialogHelper(context, getDialogManager(), options);
        dialogHelper.show();
        // The refresh runs only through the success callback, so a cancelled or failed purchase
        // does not reload user info.
        dialogHelper.setSuccessCallback(() -> refreshUserInfo());
    }

    @Override
    public void onGetDataSuccess(List<MultiItemEntity> list, int type) {
        // A null or empty page ends paging for good. A non-empty page is appended and the next
        // load is allowed. The type argument is not used.
        if (CollectionUtils.isEmpty(list)) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        adapter.addData(list);
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    public static void start(Context context, int type, UserInfo userInfo) {
        Intent intent = new Intent(context, DecorationStoreMoreActivity.class);
        intent.putExtra("type", type);
        // UserInfo travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra("key_user_info", userInfo);
        context.startActivity(intent);
    }


    @Override
    public void onGetDataFail() {
        // Marks the current load as failed so another load attempt can follow.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    protected int getStatusBarType() {
        return 4;
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }
}
