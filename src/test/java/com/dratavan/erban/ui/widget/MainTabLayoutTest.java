/*
 * Builds the bottom bar in a bare activity and checks tab clicks, the parent mode that hides the
 * me and message tabs, and the message badge text. The listener copies its three ints into an
 * array, so each assertion compares the whole callback at once.
 */
package com.dratavan.erban.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's bottom bar: taps open a tab, parent mode hides me and messages, unread counts show. */
@RunWith(RobolectricTestRunner.class)
public class MainTabLayoutTest {

    @Test
    public void tapsParentModeAndBadges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabLayout tabs = new MainTabLayout(activity);
        int[] selected = new int[3];
        tabs.setOnTabClickListener((main, one, two) -> {
            selected[0] = main;
            selected[1] = one;
            selected[2] = two;
        });

        tabs.getChildAt(MainTabLayout.TAB_MSG).performClick();
        // A top-level tab click reports its index and -1 for both other values.
        assertArrayEquals(new int[]{MainTabLayout.TAB_MSG, -1, -1}, selected);
        assertEquals(MainTabLayout.TAB_MSG, tabs.getSelectedTab());

        // Passing true here is what hides the me and message tabs, while home stays visible.
        tabs.setTabsVisible(true);
        assertEquals(View.GONE, tabs.getChildAt(MainTabLayout.TAB_ME).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(MainTabLayout.TAB_MSG).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(MainTabLayout.TAB_HOME).getVisibility());

        // The badge is the message tab's second child.
        TextView msgBadge = (TextView) ((ViewGroup) tabs.getChildAt(MainTabLayout.TAB_MSG)).getChildAt(1);
        // A count of 120 is shown capped as "99+".
        tabs.setMessageBadge(120, 0);
        assertEquals("99+", msgBadge.getText().toString());
        // With only the second count set, the badge stays visible but shows no number; with both
        // zero it is hidden.
        tabs.setMessageBadge(0, 2);
        assertEquals(View.VISIBLE, msgBadge.getVisibility());
        assertEquals("", msgBadge.getText().toString());
        tabs.setMessageBadge(0, 0);
        assertEquals(View.GONE, msgBadge.getVisibility());
    }
}
