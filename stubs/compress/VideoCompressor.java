package compress;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video compressor the moment publisher scales large videos with (a video
 * encoder, which no served package gives): it writes the input unchanged to the output path and
 * reports the whole progress, 1, once it is written.
 */
public final class VideoCompressor {

    public interface ProgressListener {
        void onProgress(float progress);
    }

    private String input;
    private String output;
    private ProgressListener listener;

    private VideoCompressor() {
    }

    public static VideoCompressor with(Context context) {
        return new VideoCompressor();
    }

    public VideoCompressor input(String path) {
        input = path;
        return this;
    }

    public VideoCompressor output(String path) {
        output = path;
        return this;
    }

    public VideoCompressor outputWidth(int width) {
        return this;
    }

    public VideoCompressor outputHeight(int height) {
        return this;
    }

    public VideoCompressor frameRate(int fps) {
        return this;
    }

    public VideoCompressor bitrate(int bitsPerSecond) {
        return this;
    }

    public VideoCompressor progressListener(ProgressListener l) {
        listener = l;
        return this;
    }

    public void start() throws IOException {
        File out = new File(output);
        out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(input); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
        if (listener != null) {
            listener.onProgress(1);
        }
    }
}
