// Stand-in for NIM UIKit: com.netease.nim.uikit.common.util.media.ImageUtil, with only what the app calls (not served here).
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtil {
    private static final int MAX_SIDE = 1280;
    private static final int THUMB_SIDE = 270;

    public static boolean isGif(String extension) {
        return "gif".equalsIgnoreCase(extension);
    }

    /** A copy of the image scaled to at most 1280 px a side, named by its MD5; null on failure. */
    public static File getScaledImageFileWithMD5(File image, String extension) {
        String md5 = MD5.getStreamMD5(image.getPath());
        if (md5 == null) {
            return null;
        }
        String path = StorageUtil.getWritePath(md5 + "." + extension, StorageType.TYPE_IMAGE);
        if (isGif(extension)) {
            return AttachmentStore.copy(image.getPath(), path) < 0 ? null : new File(path);
        }
        return scale(image, new File(path), MAX_SIDE) ? new File(path) : null;
    }

    /** Writes the thumbnail beside the image (its name with "_thumb"); returns it, null on failure. */
    public static File makeThumbnail(File image) {
        File thumb = new File(image.getParentFile(), image.getName() + "_thumb");
        return scale(image, thumb, THUMB_SIDE) ? thumb : null;
    }

    private static boolean scale(File from, File to, int maxSide) {
        Bitmap bitmap = BitmapFactory.decodeFile(from.getPath());
        if (bitmap == null) {
            return false;
        }
        float ratio = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
        try (OutputStream out = new FileOutputStream(to)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return false;
        }
    }
}
