/*
 * Draws a drawable inline in text, sized by its bounds and set on the line's bottom. With a url,
 * the placeholder shows while Glide loads the picture into a target; on arrival the field is
 * swapped and the TextView's text set again, so the line is measured and drawn anew. getSize and
 * draw both go through getDrawable, so both follow the swap.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image in a line of text (a gift, a badge): the given drawable, or the picture at url once it
 * has loaded, at the given size or its own.
 */
public class GiftImageSpan extends ImageSpan {
    /**
     * Not final: the load callback replaces the placeholder here, and getDrawable returns this
     * field.
     */
    private Drawable drawable;

    public GiftImageSpan(Drawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    public GiftImageSpan(Drawable placeholder, TextView textView, String url) {
        this(placeholder, textView, url, 0, 0);
    }

    public GiftImageSpan(Drawable placeholder, TextView textView, String url, int width, int height) {
        super(placeholder);
        this.drawable = placeholder;
        // With the 0, 0 defaults the placeholder has empty bounds, so getSize gives it no width
        // until the picture arrives.
        placeholder.setBounds(0, 0, width, height);
        Glide.with(textView).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // A size of 0 or less falls back to the picture's own: width 0 on a picture 48 px
                // wide gives 48.
                resource.setBounds(0, 0, width > 0 ? width : resource.getIntrinsicWidth(), height > 0 ? height : resource.getIntrinsicHeight());
                drawable = resource;
                // Setting the same text again makes the TextView lay out and draw again with the
                // new bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Puts the image's whole height above the baseline: an image 40 px high sets ascent
            // and top to -40 and descent and bottom to 0.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Moves the image up from the line's bottom by its height so their bottoms meet;
        // ALIGN_BASELINE lifts it further by the font's descent.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
