/*
 * Lists enter effects one per row in a vertical list and opens StoreEnterEffectPreviewDialog for
 * the tapped one. initiate builds the list and adapter and asks the presenter to load, and the
 * rows come back through showList.
 */
package com.dratavan.erban.decoration.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.adapter.EnterEffectAdapter;
import com.dratavan.erban.decoration.dialog.StoreEnterEffectPreviewDialog;
import com.dratavan.erban.decoration.presenter.EnterEffectsPresenter;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;

import java.util.List;

import app.adapter.click.ValidItemClickListener;

import tab.TitleProvider;

import views.DressListView;

@CreatePresenter(EnterEffectsPresenter.class)
public class EnterEffectsFragment extends BaseMvpFragment<DressListView, EnterEffectsPresenter> implements DressListView, TitleProvider {

    @BindView(R.id.recycler_store_item_tab)
    RecyclerView mRecyclerView;
    private EnterEffectAdapter adapter;

    @Override
    public String getTitle() {
        return AppContextHolder.getContext().getString(R.string.md5_bbc3f04e74ffae293b6085709403e804);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_store_item_tab;
    }

    @Override
    public void initiate() {
        // Vertical and not reversed, with one item per row, so no span lookup is needed as it is
        // in the grid tabs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new EnterEffectAdapter();
        adapter.setOnItemClickListener(new ValidItemClickListener() {
            @Override
            public void onValidItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped row's data is cast to BaseDress and handed with mContext to the
                // preview dialog.
                BaseDress info = (BaseDress) adapter.getData().get(position);
                new StoreEnterEffectPreviewDialog(mContext, info)
                        .show();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Runs last, once the adapter is set, because showList writes to it.
        getMvpPresenter().loadEnterEffects();
    }

    @Override
    public void showList(List<MultiItemEntity> list) {
        // Hands the presenter's rows to the adapter through setNewData, where the grid tabs use
        // setList.
        adapter.setNewData(list);
    }
}
