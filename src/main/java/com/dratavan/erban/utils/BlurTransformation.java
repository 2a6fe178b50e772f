/*
 * Draws the input into a pooled bitmap shrunk by sampling, reads its pixels into one array, blurs
 * them in place along rows and then along columns, and writes them back. equals, hashCode and the
 * disk cache key all depend on radius and sampling alone, so Glide reuses a result only for the
 * same pair.
 */
package com.dratavan.erban.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs the picture: it is scaled down by sampling, then each pixel
 * becomes the mean of the (2 * radius + 1)² pixels around it (a box blur, rows then columns).
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        // Both are kept at least 1, so the scale below never divides by zero and the blur window
        // always has pixels.
        this.radius = Math.max(radius, 1);
        this.sampling = Math.max(sampling, 1);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. a 300x200 picture with sampling 4 becomes 75x50; the max keeps at least 1x1 for
        // tiny inputs.
        int width = Math.max(toTransform.getWidth() / sampling, 1);
        int height = Math.max(toTransform.getHeight() / sampling, 1);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is scaled so drawing the full-size picture at 0,0 lands shrunk; the filter
        // flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, true);
        boxBlur(pixels, width, height, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private void boxBlur(int[] pixels, int width, int height, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        // Each line is copied first because results are written back into pixels, and without the
        // copy they would feed into the windows of later pixels.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends and n counts the pixels actually summed; with
                // radius 2, pixel 0 averages pixels 0 to 2 only.
                for (int k = Math.max(i - radius, 0); k <= Math.min(i + radius, length - 1); k++) {
                    int c = line[k];
                    // The unsigned shift keeps the alpha positive when its top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[rows ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("BlurTransformation" + radius + "_" + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The same text as hashCode's, so two different radius or sampling values never share a
        // disk cache entry.
        messageDigest.update(("BlurTransformation" + radius + "_" + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
