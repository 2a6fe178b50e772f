/*
 * Builds one TextView per GiftTab and restyles them all whenever the selected position changes. A
 * click does not change the selection. It only emits the tab's index on a PublishSubject. The
 * caller subscribes through tabSelections and then calls setPosition, which is the single place
 * where titles, colours and the selected state change.
 */
package com.dratavan.erban.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.gift.bean.GiftTab;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * The gift dialog's row of tab titles: the selected one shows its selected title in the selected
 * colour; a click reports the tab's position through {@link #tabSelections()}.
 */
public class GiftIndicator extends LinearLayout {
    private final PublishSubject<Integer> selections = PublishSubject.create();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * The caller's list itself is kept, so setPosition reads titles from it by the same indices as
     * tabViews.
     */
    private List<GiftTab> tabs = new ArrayList<>();
    private int normalColor;
    private int selectedColor;
    /**
     * Starts at -1 so the first setTabs selects tab 0. Later setTabs calls keep the current
     * selection when it is still in range.
     */
    private int position = -1;

    public GiftIndicator(Context context) {
        this(context, null);
    }

    public GiftIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTabs(List<GiftTab> tabs, int normalColor, int selectedColor) {
        this.tabs = tabs;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        removeAllViews();
        tabViews.clear();
        // Horizontal padding of 10 dp, for example 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tabView = new TextView(getContext());
            tabView.setPadding(padding, 0, padding, 0);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(15);
            // Captures the loop index, so every listener reports its own tab's position.
            tabView.setOnClickListener(v -> selections.onNext(index));
            tabs.get(i).setItemView(tabView);
            addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tabViews.add(tabView);
        }
        // Selects the previous position when it fits the new list, and 0 otherwise. With an empty
        // list, setPosition(0) loops zero times and no view changes.
        setPosition(position < 0 || position >= tabs.size() ? 0 : position);
    }

    /**
     * A PublishSubject delivers only the clicks made after a subscriber attaches.
     */
    public Observable<Integer> tabSelections() {
        return selections;
    }

    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < tabViews.size(); i++) {
            GiftTab tab = tabs.get(i);
            boolean selected = i == position;
            // Each tab has separate selected and unselected titles, so the text itself is swapped,
            // not only the colour.
            tabViews.get(i).setText(selected ? tab.getSelectedTitle() : tab.getUnSelectedTitle());
            tabViews.get(i).setTextColor(selected ? selectedColor : normalColor);
            tabViews.get(i).setSelected(selected);
        }
    }

    public void showTab(int index) {
        if (index >= 0 && index < tabViews.size()) tabViews.get(index).setVisibility(View.VISIBLE);
    }

    public void hideTab(int index) {
        // GONE removes the tab from the row's layout, so the remaining tabs close up. An index out
        // of range is ignored.
        if (index >= 0 && index < tabViews.size()) tabViews.get(index).setVisibility(View.GONE);
    }
}
