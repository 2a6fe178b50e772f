package xa;

/**
 * The size a moment's picture is shown at, in pixels; one number is a square.
 */
public class ImageSize {
    public int width;
    public int height;

    public ImageSize(int size) {
        this(size, size);
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
