// Stand-in for NIM UIKit: the adapter of the message list (com.netease.nim.uikit.business.session.module.list), in its plainest working form (not served here).
package com.netease.nim.uikit.business.session.module.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Shows messages with the view holders registered for their attachments (NimUIKit). */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase delegate;

        Holder(MsgViewHolderBase delegate, ViewGroup parent) {
            super(delegate.createView(parent));
            this.delegate = delegate;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = NimUIKit.viewHolderFor(getItem(position));
        int index = types.indexOf(type);
        if (index < 0) {
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase delegate = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(delegate, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + types.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.delegate.bind(getItem(position), position);
    }
}
