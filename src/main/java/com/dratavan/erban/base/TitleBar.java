/*
 * Builds the bar's views in code: a square back button at the start, a single-line title centred
 * in the whole bar, a horizontal row of actions at the end and a 1-pixel divider along the bottom.
 * Each action is a view tagged with its Action object, which removeAction matches by identity, and
 * a click on it calls performAction. actionTextColor is the shared colour for text actions. New
 * ones get it, and existing ones are recoloured when it changes.
 */
package com.dratavan.erban.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.onichat.R;

/**
 * The screens' top bar: a back button on the left, the title in the middle, actions (a picture or
 * a word each) on the right, and a divider line at the bottom.
 */
public class TitleBar extends FrameLayout {

    private final ImageView leftImage;
    private final TextView titleText;
    private final LinearLayout actionsLayout;
    private final View divider;
    private int actionTextColor;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels, for example 96 at density 2.0. It sizes the square back button, the
        // action row's height and the bar's minimum height.
        int height = dp(48);
        leftImage = new ImageView(context);
        leftImage.setId(R.id.title_bar_left);
        leftImage.setImageResource(R.drawable.icon_title_back);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        // The back button has no click listener until setLeftClickListener sets one.
        addView(leftImage, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setId(R.id.title_bar_title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.title_bar_text_color));
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(actionsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.line_color));
        // The height of 1 is in pixels, not dp, so the line is one pixel at any density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        actionTextColor = ContextCompat.getColor(context, R.color.title_bar_text_color);
        setMinimumHeight(height);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Reads the platform's own status-bar dimen; the result is 0 when the identifier is not
        // found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /**
     * @param colorRes a colour resource for the action words
     */
    public void setActionTextColor(int colorRes) {
        // colorRes is a resource id, turned into a colour here. Only text actions are recoloured,
        // image actions are left as they are, and actions added later use the new colour too.
        actionTextColor = ContextCompat.getColor(getContext(), colorRes);
        for (int i = 0; i < actionsLayout.getChildCount(); i++) {
            View child = actionsLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(actionTextColor);
            }
        }
    }

    /**
     * Unlike setActionTextColor, this takes a colour value, not a resource id.
     */
    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setCommonBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Adds an action at the right end: its picture when it has one, else its word.
     */
    public View addAction(Action action) {
        View view;
        // A drawable of 0 means none, so the action shows its text; a TextAction always takes the
        // text branch.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(actionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view = text;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        // The tag is how removeAction finds this view again.
        view.setTag(action);
        view.setOnClickListener(action::performAction);
        actionsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAction(Action action) {
        for (int i = 0; i < actionsLayout.getChildCount(); i++) {
            // Matches by identity, so only the same Action instance counts. The first match is
            // removed, and nothing happens when none matches.
            if (actionsLayout.getChildAt(i).getTag() == action) {
                actionsLayout.removeViewAt(i);
                return;
            }
        }
    }

    public void removeAllActions() {
        actionsLayout.removeAllViews();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5, which becomes 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An action shows its picture when getDrawable is non-zero and its text otherwise;
     * performAction receives the tapped view.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * A picture action with null text; subclasses supply performAction.
     */
    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * A word action whose getDrawable returns 0, so addAction builds a TextView for it.
     */
    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
