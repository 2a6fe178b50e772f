/*
 * Holds one entry of a user card menu: its text, icon, click callback and display flags, all as
 * public fields that callers set directly.
 */
package com.dratavan.erban.avroom.widget;

import com.my.onichat.R;

public class UserCardMenuItem {
    public String title;
    public ClickListener clickListener;
    public boolean dismissOnClick;
    public int iconRes;
    public boolean clickable = false;
    public boolean checkable = false;
    public boolean checked = false;
    public int index = -1;
    public int layoutRes;
    public int type;

    public UserCardMenuItem(String title, int iconRes, ClickListener listener) {
        // Delegates with type 0.
        this(title, iconRes, 0, listener);
    }

    public UserCardMenuItem(String title, int iconRes, int type, ClickListener listener) {
        this.title = title;
        this.clickListener = listener;
        this.type = type;
        this.iconRes = iconRes;
        // Every constructor path ends here, so each item starts with the default item layout, and
        // callers may overwrite layoutRes afterwards.
        this.layoutRes = R.layout.dialog_user_card_item;
    }

    public interface ClickListener{
        void onClick();
    }
}
