/*
 * Draws a line at the bottom of this view and moves it between the bounds of adjacent titles as
 * the pager scrolls. CommonNavigator first gives it the title list, and then each pager event
 * stores the position and offset and triggers a redraw. The line's edges are computed in onDraw,
 * so the title positions used are those of the last layout.
 */
package com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line at the bottom of the selected title, sliding with the pager.
 * Mode {@link #MODE_MATCH_EDGE} spans the title, {@link #MODE_WRAP_CONTENT} its width less padding,
 * {@link #MODE_EXACTLY} is lineWidth wide, centred under it.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * Defaults to 0, which is MODE_MATCH_EDGE.
     */
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int[] shaderColors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<View> titleViews = new ArrayList<>();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        // Defaults of 3 dp high and 10 dp wide. The width is used only in MODE_EXACTLY.
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used. Once shader colours are set, the shader overrides this
        // colour.
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    public void setShaderColors(int[] shaderColors) {
        this.shaderColors = shaderColors;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * For a title spanning 100 to 200 px with 20 px padding, MATCH_EDGE gives 100 to 200,
     * WRAP_CONTENT gives 120 to 180, and EXACTLY with a 20 px lineWidth gives 140 to 160.
     */
    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_WRAP_CONTENT) {
            left += title.getPaddingLeft();
            right -= title.getPaddingRight();
        } else if (mode == MODE_EXACTLY) {
            float centre = (left + right) / 2f;
            left = centre - lineWidth / 2f;
            right = centre + lineWidth / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty() || position < 0 || position >= titleViews.size()) return;
        float[] current = edges(titleViews.get(position));
        // The last title has no next title, so it interpolates toward itself and the line stays
        // still.
        float[] next = position + 1 < titleViews.size() ? edges(titleViews.get(position + 1)) : current;
        // Linear interpolation: from 100–200 toward 200–260 at offset 0.5, the line spans 150 to
        // 230.
        lineRect.left = current[0] + (next[0] - current[0]) * positionOffset;
        lineRect.right = current[1] + (next[1] - current[1]) * positionOffset;
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        if (shaderColors != null && shaderColors.length > 1) {
            // The gradient is recreated on every draw so that it spans the line's current width.
            paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0, shaderColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
