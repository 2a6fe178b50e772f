// Stand-in for PictureSelector's uCrop fork (io.github.lucksiege:ucrop, not served). There is no
// crop screen: start() crops the source image to the requested aspect ratio around its centre,
// writes it to the destination and hands the result to the fragment, as the crop screen's
// result would arrive (output Uri under "output", errors under RESULT_ERROR).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Decodes the source, crops the largest centred box of the set ratio, writes it to the destination
 * as JPEG and calls fragment.onActivityResult directly and synchronously. The uCrop library
 * instead starts its crop screen and delivers the result only after the user confirms. The options
 * object and the data-source list passed to of() have no effect here.
 */
public class UCrop {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";

    private final Uri source;
    private final Uri destination;
    private float ratioX;
    private float ratioY;
    private UCropImageEngine imageEngine;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    public UCrop withAspectRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        try {
            Bitmap cropped = crop(activity);
            try (OutputStream out = "file".equals(destination.getScheme())
                    ? new FileOutputStream(destination.getPath())
                    : activity.getContentResolver().openOutputStream(destination)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            result.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
            result.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, RESULT_ERROR, result);
        }
    }

    private Bitmap crop(Activity activity) throws Exception {
        Bitmap image;
        try (InputStream in = "file".equals(source.getScheme())
                ? new FileInputStream(source.getPath())
                : activity.getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IllegalArgumentException("Not an image: " + source);
        }
        if (ratioX <= 0 || ratioY <= 0) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // The largest centred box of ratioX:ratioY that fits inside the image.
        int cropWidth = Math.min(width, Math.round(height * ratioX / ratioY));
        int cropHeight = Math.min(height, Math.round(cropWidth * ratioY / ratioX));
        return Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    public static class Options {
        private boolean darkStatusBarBlack;

        public void isDarkStatusBarBlack(boolean black) {
            darkStatusBarBlack = black;
        }
    }
}
