package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Marks an @mention in a text: the mentioned user's uid, drawn in the given colour (underlined or
 * not). A tap does nothing unless a subclass says what.
 */
public class SpanMarker extends ClickableSpan {

    private final long uid;
    private final int color;
    private final boolean underline;

    public SpanMarker(long uid, int color, boolean underline) {
        this.uid = uid;
        this.color = color;
        this.underline = underline;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    @Override
    public void onClick(@NonNull View widget) {
    }
}
