package com.dratavan.erban.ui.widget;

/**
 * One entry of a menu dialog (DialogManager.showMenu / showMenuDialog / showCommonPopupDialog):
 * its title and what a tap on it does.
 */
public class DialogMenuItem {
    private final String title;
    private final OnItemClickListener listener;

    public DialogMenuItem(String title, OnItemClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public void onClick() {
        if (listener != null) listener.onClick();
    }

    public interface OnItemClickListener {
        void onClick();
    }
}
