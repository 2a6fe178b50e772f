package xa;

import com.bralavan.melrevik.core.moments.bean.MomentMedia;

/**
 * Fits a single picture into a square of maxSize, keeping its aspect ratio.
 */
public class ImageSizes {

    public static ImageSize calculateSize(MomentMedia media, int maxSize) {
        int width = media.getWidth();
        int height = media.getHeight();
        if (width <= 0 || height <= 0) return new ImageSize(maxSize);
        if (width >= height) return new ImageSize(maxSize, maxSize * height / width);
        return new ImageSize(maxSize * width / height, maxSize);
    }
}
