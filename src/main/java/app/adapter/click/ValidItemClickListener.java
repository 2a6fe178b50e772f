/*
 * Filters item clicks from a BaseQuickAdapter: rows whose view type is 0 or -1 are ignored, and
 * every other click is passed unchanged to the subclass's onValidItemClick.
 */
package app.adapter.click;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class ValidItemClickListener implements OnItemClickListener {
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (adapter.getItemViewType(position) == 0) {
            return;
        }
        if (adapter.getItemViewType(position) == -1) {
            return;
        }
        onValidItemClick(adapter, view, position);
    }

    public abstract void onValidItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
