/*
 * Lists chat bubble items in a three-column grid and opens StoreChatBubblePreviewDialog for the
 * tapped one. initiate sets up the grid and adapter and then asks the presenter to load, and the
 * presenter hands the rows back through showList.
 */
package com.dratavan.erban.decoration.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.adapter.ChatBubblesAdapter;
import com.dratavan.erban.decoration.dialog.StoreChatBubblePreviewDialog;
import com.dratavan.erban.decoration.presenter.ChatBubblesPresenter;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;

import java.util.List;

import app.adapter.click.ValidItemClickListener;

import tab.TitleProvider;

import views.DressListView;

@CreatePresenter(ChatBubblesPresenter.class)
public class ChatBubblesFragment extends BaseMvpFragment<DressListView, ChatBubblesPresenter> implements DressListView, TitleProvider {

    @BindView(R.id.recycler_store_item_tab)
    RecyclerView mRecyclerView;
    private ChatBubblesAdapter adapter;

    @Override
    public String getTitle() {
        // Read through the application context, so it does not depend on the fragment being
        // attached.
        return AppContextHolder.getContext().getString(R.string.md5_c259c163a54dd996d57b23c187a6bc5c);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_store_item_tab;
    }

    @Override
    public void initiate() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // The lookup reads the adapter field only when the grid lays out, and by then the adapter
        // has been assigned and set a few lines below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 0 and -1 fill all three columns and other rows take one; for types [0, a,
                // b, c, d] the rows are the type 0 item, then a b c, then d.
                if (adapter.getItemViewType(position) == 0) {
                    return layoutManager.getSpanCount();
                } else if (adapter.getItemViewType(position) == -1) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChatBubblesAdapter();
        adapter.setOnItemClickListener(new ValidItemClickListener() {
            @Override
            public void onValidItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped row's data is cast to BaseDress for the preview dialog.
                BaseDress info = (BaseDress) adapter.getData().get(position);
                new StoreChatBubblePreviewDialog(mContext, info)
                        .show();
            }
        });
        mRecyclerView.setAdapter(adapter);
        getMvpPresenter().loadChatBubbles();
    }

    @Override
    public void showList(List<MultiItemEntity> list) {
        // Replaces the adapter's rows with the list from the presenter.
        adapter.setList(list);
    }
}
