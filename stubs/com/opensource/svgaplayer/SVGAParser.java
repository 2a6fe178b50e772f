// Stand-in for SVGAPlayer's parser (not served). It decodes no SVGA format: it reads the asset or
// URL it is given, off the main thread, and answers onComplete with an SVGAVideoEntity when the
// bytes could be read, onError when not, on the main thread as the real parser does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService IO = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "SVGAParser");
        thread.setDaemon(true);
        return thread;
    });
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        IO.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                readAll(in);
                complete(new SVGAVideoEntity(name), callback);
            } catch (Exception e) {
                fail(callback);
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        IO.execute(() -> {
            try (InputStream in = url.openStream()) {
                readAll(in);
                complete(new SVGAVideoEntity(url.toString()), callback);
            } catch (Exception e) {
                fail(callback);
            }
        });
    }

    private static void readAll(InputStream in) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        while (in.read(buffer) != -1) {
            // read to the end: a truncated download fails like a bad file
        }
    }

    private void complete(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback != null) {
            main.post(() -> callback.onComplete(entity));
        }
    }

    private void fail(ParseCompletion callback) {
        if (callback != null) {
            main.post(callback::onError);
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        default void onError() {
        }
    }

    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> file);
    }
}
