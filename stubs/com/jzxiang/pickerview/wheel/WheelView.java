// Stand-in for jzxiang's pickerview WheelView (not served), built on Android's NumberPicker: it
// shows its adapter's items, lets one be picked, and tells its listeners when the item changes,
// whether by the user or by setCurrentItem.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.jzxiang.pickerview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * setCurrentItem ignores the animated flag here and sets the item at once, and it clamps an
 * out-of-range index to the ends, where the library's wheel can scroll to the item and, unless
 * cyclic, leaves an out-of-range index unset.
 */
public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifyChangingListeners(oldVal, newVal));
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] items = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            items[i] = adapter.getItemText(i);
        }
        if (count == 0) {
            items[0] = "";
        }
        int current = Math.min(getValue(), items.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(current);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int old = getValue();
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
        if (getValue() != old) {
            notifyChangingListeners(old, getValue());
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
