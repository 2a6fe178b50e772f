/*
 * Leaves onClick abstract, so each use supplies its own tap action; the public constructors all
 * end in the private one.
 */
package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A tappable stretch of text in the given colour (or the text's own), underlined only when asked.
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    /**
     * Boxed so null can mean no colour; only the no-argument constructor passes null.
     */
    private final Integer color;
    private final boolean underline;

    public ColorClickableSpan() {
        this(null, false);
    }

    public ColorClickableSpan(int color) {
        this(color, false);
    }

    public ColorClickableSpan(int color, boolean underline) {
        // The cast selects the private Integer constructor instead of this one.
        this((Integer) color, underline);
    }

    private ColorClickableSpan(Integer color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (color != null) {
            ds.setColor(color);
        }
        ds.setUnderlineText(underline);
    }
}
