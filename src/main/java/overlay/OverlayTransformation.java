/*
 * A Glide transformation that draws the source onto a pooled ARGB_8888 bitmap of the same size and
 * then fills it with one colour. Equality, hash code and the disk cache key all come from that
 * colour, so Glide reuses a cached result only for the same colour.
 */
package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A Glide transformation that paints a colour (a translucent tint) over the picture. */
public class OverlayTransformation extends BitmapTransformation {
    private final int color;

    public OverlayTransformation(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's own size.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(toTransform, 0, 0, null);
        // drawColor blends with the default SRC_OVER mode, so a translucent colour tints the
        // picture while an opaque one covers it completely.
        canvas.drawColor(color);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OverlayTransformation && ((OverlayTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        return ("OverlayTransformation" + color).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("OverlayTransformation" + color).getBytes(StandardCharsets.UTF_8));
    }
}
