package com.dratavan.erban.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.my.onichat.R;

import java.util.List;

/**
 * A RecyclerView adapter base that can add a "loading more" row after the data rows. When
 * loadingType is 10, one extra row with view type 10000 is placed last and built from
 * loading_more_layout. Every other row has type 10001 and is created and bound by the subclass.
 * Because the loading row comes after the data, positions below items.size() match list indices.
 * The class also makes that row span the full width in grid and staggered-grid layouts.
 */
public abstract class LoadingAdapter<B> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<B> items;
    // 10 表示加载中状态
    private int loadingType = 11;

    protected LoadingAdapter(List<B> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, even the loading row.
        if (items == null) {
            return 0;
        }
        int loadingItemCount = loadingType == 10 ? 1 : 0;
        return loadingItemCount + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int lastItem = getItemCount() - 1;
        // While loading, view type 10000 goes to the last position; with 6 rows that is
        // position 5.
        if (position == lastItem && loadingType == 10) {
            // 加载更多的条目类型
            return 10000;
        }
        return 10001;
    }

    /**
     * Receives the adapter position, which equals the list index because the loading row is always
     * last.
     */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    private boolean isLoadingItem(int position) {
        return loadingType == 10 && position == getItemCount() - 1;
    }

    /**
     * Static bridge used by the span lookup below to reach the private check.
     */
    static boolean isLoadingPosition(LoadingAdapter adapter, int position) {
        return adapter.isLoadingItem(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached. With 3 spans the loading row gets 3 and each data row gets 1.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isLoadingPosition(LoadingAdapter.this, position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Staggered grids have no span lookup, so the loading row is flagged full-span on its own
     * layout params whenever its holder is attached.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isStaggeredItem(holder)) {
            setFullSpanIfLoading(holder, holder.getLayoutPosition());
        }
    }

    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        return null != params && params instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    private void setFullSpanIfLoading(RecyclerView.ViewHolder holder, int position) {
        if (isLoadingItem(position)) {
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind, so subclasses never see them.
        if (holder instanceof LoadingViewHolder) {
            return;
        }
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10000) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_more_layout, parent, false);
            return new LoadingViewHolder(view);
        }
        return createItemViewHolder(parent, viewType);
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        protected NormalViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

}
