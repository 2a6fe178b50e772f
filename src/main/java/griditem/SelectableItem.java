package griditem;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

/**
 * A tile that can be the picked one: its data, and a flag its row shows as the selection mark.
 */
public abstract class SelectableItem<T> extends GridItem {
    /** The variable the tiles' data-binding rows take their model in. */
    protected static final int MODEL_VARIABLE = 4;

    public final T data;
    public final ObservableBoolean selected;

    protected SelectableItem(T data, ObservableBoolean selected, boolean isSelected) {
        this.data = data;
        this.selected = selected;
        selected.set(isSelected);
    }

    /** The model a data-binding row is bound to; null for a row that fills its views itself. */
    protected Object getModel() {
        return null;
    }

    @Override
    public void bind(View view) {
        ViewDataBinding binding = DataBindingUtil.bind(view);
        binding.setVariable(MODEL_VARIABLE, getModel());
        binding.executePendingBindings();
    }
}
