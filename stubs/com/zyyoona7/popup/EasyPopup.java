// Stand-in for EasyPopup (com.github.zyyoona7:EasyPopup, not served): a PopupWindow built from a
// layout or view, shown at a location, below or beside an anchor view. yGravity: 0 centre, 1 above,
// 2 below, 3 align top, 4 align bottom; xGravity: 0 centre, 1 left, 2 right, 3 align left,
// 4 align right.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds a PopupWindow lazily from a layout or view; window() runs apply() if no window exists
 * yet. showAtAnchorView turns the gravity codes into offsets for showAsDropDown, using the
 * content's measured size. The outside-touchable flag falls back to the focus flag when it has not
 * been set.
 */
public class EasyPopup {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean touchable = true;
    private Boolean outsideTouchable;
    private OnViewListener viewListener;
    private PopupWindow.OnDismissListener dismissListener;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        contentView = null;
        return this;
    }

    public EasyPopup setContentView(View view) {
        contentView = view;
        layoutId = 0;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    public EasyPopup setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        viewListener = listener;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
        return this;
    }

    /** Builds the window; call after the setters. */
    public EasyPopup apply() {
        if (contentView == null && layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        }
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setTouchable(touchable);
        popupWindow.setOutsideTouchable(outsideTouchable != null ? outsideTouchable : focusAndOutsideEnable);
        popupWindow.setOnDismissListener(dismissListener);
        if (viewListener != null) {
            viewListener.initViews(contentView, this);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window().showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        PopupWindow window = window();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = width > 0 ? width : contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();
        // showAsDropDown starts below the anchor, at its left edge.
        switch (yGravity) {
            case 0: y -= (anchorH + h) / 2; break;
            case 1: y -= anchorH + h; break;
            case 3: y -= anchorH; break;
            case 4: y -= h; break;
            default: break;
        }
        switch (xGravity) {
            case 0: x += (anchorW - w) / 2; break;
            case 1: x -= w; break;
            case 2: x += anchorW; break;
            case 4: x += anchorW - w; break;
            default: break;
        }
        window.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void showAsDropDown(View anchor) {
        window().showAsDropDown(anchor);
    }

    public PopupWindow getPopupWindow() {
        return window();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow window() {
        if (popupWindow == null) {
            apply();
        }
        return popupWindow;
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
