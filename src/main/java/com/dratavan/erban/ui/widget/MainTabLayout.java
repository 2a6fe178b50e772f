/*
 * Builds five equal-width cells in code, each a FrameLayout with a centred title and a hidden
 * badge at its top end. The tabs and badges arrays are indexed by the TAB_ constants. Taps and
 * selectTab both go through applyTabSelection, which marks one title selected, records it and
 * notifies the listener. The badge setters change only a badge's text and visibility, and
 * setTabsVisible hides whole cells.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.onichat.R;

/**
 * The main screen's bottom bar: tabs 0 party, 1 home, 2 me, 3 messages, 4 moments. A tap (or a
 * selection from code) tells the listener the main tab and the sub-tabs to open; the messages tab
 * carries the unread count, the moments tab a dot for unread moments.
 */
public class MainTabLayout extends LinearLayout {
    public static final int TAB_PARTY = 0;
    public static final int TAB_HOME = 1;
    public static final int TAB_ME = 2;
    public static final int TAB_MSG = 3;
    public static final int TAB_MOMENTS = 4;
    /**
     * The order of this array fixes each tab's position; the TAB_ constants must match its
     * indices, and both arrays below take its length.
     */
    private static final int[] TITLES = {R.string.main_tab_party, R.string.main_tab_home,
            R.string.main_tab_me, R.string.main_tab_msg, R.string.main_tab_moments};

    private final TextView[] tabs = new TextView[TITLES.length];
    private final TextView[] badges = new TextView[TITLES.length];
    private OnTabClickListener onTabClickListener;
    /**
     * Stays -1 until the first valid selection, so getSelectedTab returns -1 before then.
     */
    private int selected = -1;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts dp to pixels: at density 3 the badge's minimum size is 24 px, its top margin 12
        // px and its end margin 36 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < TITLES.length; i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(context);
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // A colour state list, so the text colour can follow the selected flag set in
            // applyTabSelection.
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text, null));
            cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            // The minimum size keeps a badge with empty text visible as a small dot.
            badge.setMinWidth((int) (8 * density));
            badge.setMinHeight((int) (8 * density));
            badge.setBackgroundResource(R.drawable.bg_main_tab_badge);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            badgeParams.setMargins(0, (int) (4 * density), (int) (12 * density), 0);
            cell.addView(badge, badgeParams);
            // A tap always passes -1 for both sub-tabs, meaning keep them.
            cell.setOnClickListener(v -> applyTabSelection(position, -1, -1));
            // Zero width with weight 1 shares the bar equally, and cells hidden with GONE leave
            // their share to the others.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs[i] = tab;
            badges[i] = badge;
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void selectTab(int position) {
        applyTabSelection(position, -1, -1);
    }

    /** Selects main tab {@code mainPosition} and opens its sub-tab {@code one} / {@code two} (-1: keep). */
    public void applyTabSelection(int mainPosition, int one, int two) {
        // An out-of-range position is ignored without notifying the listener.
        if (mainPosition < 0 || mainPosition >= tabs.length) return;
        selected = mainPosition;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == mainPosition);
        }
        // The listener is called again even when the same tab is reselected.
        if (onTabClickListener != null) {
            onTabClickListener.onTabSelected(mainPosition, one, two);
        }
    }

    public int getSelectedTab() {
        return selected;
    }

    /** Parent (teen) mode hides the me and messages tabs. */
    public void setTabsVisible(boolean parentMode) {
        ((View) tabs[TAB_ME].getParent()).setVisibility(parentMode ? GONE : VISIBLE);
        ((View) tabs[TAB_MSG].getParent()).setVisibility(parentMode ? GONE : VISIBLE);
    }

    public void setMsgNum(int number) {
        TextView badge = badges[TAB_MSG];
        // 0 or a negative number hides the badge; 5 shows "5", and 150 shows "99+".
        badge.setVisibility(number > 0 ? VISIBLE : GONE);
        badge.setText(number > 99 ? "99+" : String.valueOf(number));
    }

    /** Unread chat messages as a number; only unread presenter notices as a plain dot. */
    public void setMessageBadge(int number, int presenterCount) {
        if (number > 0) {
            setMsgNum(number);
        } else {
            // Clearing the text shrinks the badge to its minimum size, a plain dot.
            badges[TAB_MSG].setText("");
            badges[TAB_MSG].setVisibility(presenterCount > 0 ? VISIBLE : GONE);
        }
    }

    public void setUnReadMomentCount(boolean hasUnread) {
        // This badge never gets text, so it always shows as a dot.
        badges[TAB_MOMENTS].setVisibility(hasUnread ? VISIBLE : GONE);
    }

    public interface OnTabClickListener {
        void onTabSelected(int mainTag, int one, int two);
    }
}
