/*
 * Installs a custom background drawable on a view that paints one filled shape twice: first with a
 * paint carrying a shadow layer, then plainly on top, so only the blurred, offset shadow shows
 * around the edge.
 */
package border;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives a view a background of a rounded shape (shape 0) or a circle (any other shape) in one
 * colour, with a shadow of the given colour, blur radius and offset around it.
 */
public final class AvatarBorder {

    private AvatarBorder() {
    }

    public static void setShadow(View view, int shape, int bgColor, int shapeRadius, int shadowColor,
                                 int shadowRadius, int offsetX, int offsetY) {
        // The paint's shadow layer on shapes other than text is drawn by the software renderer, so
        // the view is switched to a software layer before the drawable is set.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(shape, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    private static final class ShadowDrawable extends Drawable {
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int shape;
        private final int shapeRadius;
        private final int shadowRadius;
        private final int offsetX;
        private final int offsetY;

        ShadowDrawable(int shape, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.shape = shape;
            this.shapeRadius = shapeRadius;
            this.shadowRadius = shadowRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            // The shadow paint fills with the background colour too; the shadow comes from that
            // filled shape, and the bgPaint pass then covers the shape itself with a clean fill.
            shadowPaint.setColor(bgColor);
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
            bgPaint.setColor(bgColor);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF rect = new RectF(getBounds());
            // The shape shrinks to leave room for the blur plus the offset on each side; for
            // example, 100x100 bounds with shadowRadius 8, offsetX 0 and offsetY 4 give an 84x76
            // shape.
            rect.inset(shadowRadius + Math.abs(offsetX), shadowRadius + Math.abs(offsetY));
            if (shape == 0) {
                canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
                canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
            } else {
                // The circle takes half the shorter side of the inset rectangle, so a non-square
                // view gets a centred circle, not an oval.
                float r = Math.min(rect.width(), rect.height()) / 2;
                canvas.drawCircle(rect.centerX(), rect.centerY(), r, shadowPaint);
                canvas.drawCircle(rect.centerX(), rect.centerY(), r, bgPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            shadowPaint.setAlpha(alpha);
            bgPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            shadowPaint.setColorFilter(colorFilter);
            bgPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Corners and shadow leave transparent pixels, so the drawable is always reported as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
