package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a strip of square frames laid side by side (each as high as the strip) into drawables.
 */
public class ImageSplitter {

    public static List<Drawable> split(Context context, Bitmap bitmap) {
        List<Drawable> frames = new ArrayList<>();
        int size = bitmap.getHeight();
        for (int x = 0; size > 0 && x + size <= bitmap.getWidth(); x += size) {
            frames.add(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(bitmap, x, 0, size, size)));
        }
        return frames;
    }

    public static List<Drawable> splits(Context context, String resource, Bitmap bitmap) {
        return split(context, bitmap);
    }
}
