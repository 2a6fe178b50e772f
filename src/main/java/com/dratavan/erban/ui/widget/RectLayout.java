/*
 * A RelativeLayout whose height can be tied to its own measured width through a ratio attribute.
 * When the ratio is positive, onMeasure replaces the height spec with an exact height of width
 * times ratio before the children are measured; otherwise the parent's height spec is passed
 * through unchanged.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solnobex.android.asmr.R;

/**
 * <p> ratio 使用父布局宽度作为基数
 */
public class RectLayout extends RelativeLayout {

    private float ratio = -1;

    public RectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RectLayout, defStyleAttr, 0);
        // Reads the first attribute of the styleable; -1 when it is unset, which turns the ratio
        // off.
        ratio = array.getFloat(0, -1f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSize = getMeasuredWidth();
        // For example, a width of 400 px with ratio 0.5 gives an exact height of 200 px.
        heightMeasureSpec = ratio > 0 ? MeasureSpec.makeMeasureSpec((int) (widthSize * ratio), MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
