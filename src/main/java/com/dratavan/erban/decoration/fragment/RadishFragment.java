/*
 * Shows a store decoration tab as a six-column grid, filled with the list the presenter passes to
 * showList. Tapping an item either opens its redirect link in a web view or opens a preview dialog
 * built from the user set through setUserInfo. Tapping an item's preview view posts a CarPlayEvent
 * carrying that item's effect on the default EventBus. setUserInfo has to be called before taps
 * can open the preview.
 */
package com.dratavan.erban.decoration.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.click.ValidItemClickListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.adapter.BaseDecorationAdapter;
import com.dratavan.erban.decoration.dialog.StoreItemPreviewDialog;
import com.dratavan.erban.decoration.presenter.RadishPresenter;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tab.TitleProvider;

import event.CarPlayEvent;

import views.DressListView;

/**
 * 座驾的装扮
 *
 */
@CreatePresenter(RadishPresenter.class)
public class RadishFragment extends BaseMvpFragment<DressListView, RadishPresenter> implements DressListView, TitleProvider{

    @BindView(R.id.recycler_store_item_tab)
    RecyclerView mRecyclerView;

    private BaseDecorationAdapter adapter;

    /**
     * Stays null until setUserInfo is called; while it is null, a tap that would open a preview
     * only shows a toast.
     */
    private UserInfo userInfo;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_store_item_tab;
    }

    @Override
    public void initiate() {
        // Six spans let one grid hold rows of three and rows of two. Types 0 and -1 take all 6
        // spans, type 1 takes 2 (three per row), and any other type takes 3 (two per row).
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) return layoutManager.getSpanCount();
                else if (adapter.getItemViewType(position) == -1)
                    return layoutManager.getSpanCount();
                else if (adapter.getItemViewType(position) == 1)
                    return 2;
                else return 3;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BaseDecorationAdapter();
        adapter.setOnItemClickListener(new ValidItemClickListener() {
            @Override
            public void onValidItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BaseDecoration decoration = (BaseDecoration)adapter.getData().get(position);
                // Only an item that is both limited and has a non-empty redirect link goes to the
                // web page; a limited item without a link falls through to the preview like any
                // other.
                if(decoration.isLimit() && !TextUtils.isEmpty(decoration.getRedirectLink())){
                    CommonWebViewActivity.start(mContext, decoration.getRedirectLink()); ;
                    return;
                }

                if(userInfo == null){
                    toast("user_info is null") ;
                    return;
                }
                // The decoration's own item type is passed alongside it, so the dialog gets both
                // the decoration and its type.
                new StoreItemPreviewDialog(mContext, userInfo, decoration, decoration.getItemType()).show();
            }
        });

        // Only views whose ids are registered here trigger the child click listener set below.
        adapter.addChildClickViewIds(R.id.iv_preview);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
                    postEffectEvent(adapter, view, position);
        });

        mRecyclerView.setAdapter(adapter);
        getMvpPresenter().loadRadish();
    }

    private static void postEffectEvent(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every row with a preview view holds a CarInfo. Its effect is posted to
        // whoever subscribes to CarPlayEvent.
        CarInfo effect = (CarInfo)adapter.getData().get(position);
        EventBus.getDefault().post(new CarPlayEvent(effect.getEffect()));
    }

    @Override
    public void showList(List<MultiItemEntity> list) {
        // Replaces the whole data set with the presenter's list.
        adapter.setList(list);
    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String getTitle() {
        return AppContextHolder.getContext().getString(R.string.md5_6146c0b8b4d61a13290359529b6585ff);
    }
}
