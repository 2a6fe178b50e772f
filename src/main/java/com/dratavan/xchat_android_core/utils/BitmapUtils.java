package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture as a JPEG file and tells the media scanner about it.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** True when the bitmap was written to dir/fileName (the folder is made when missing). */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null || dir == null || fileName == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
