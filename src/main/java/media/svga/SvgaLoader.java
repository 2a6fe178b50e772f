/*
 * Keeps one lazily made SVGAParser for the app and turns its callback-based decodeFromURL into a
 * Single. The URL is checked first, then the parser's completion emits the animation or an error.
 * getInstance and getParser each use double-checked locking on a volatile field, so concurrent
 * first calls build only one object.
 */
package media.svga;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solnobex.android.asmr.app.AppContextHolder;

import java.net.MalformedURLException;
import java.net.URL;

import io.reactivex.rxjava3.core.Single;

/**
 * The app's one SVGA parser, and an animation loaded from a URL as a Single.
 */
public final class SvgaLoader {

    private static volatile SvgaLoader instance;
    private volatile SVGAParser parser;

    private SvgaLoader() {
    }

    public static SvgaLoader getInstance() {
        if (instance == null) {
            synchronized (SvgaLoader.class) {
                if (instance == null) {
                    instance = new SvgaLoader();
                }
            }
        }
        return instance;
    }

    public SVGAParser getParser() {
        if (parser == null) {
            synchronized (this) {
                if (parser == null) {
                    // Uses the application context from AppContextHolder, so getParser needs no
                    // Context from its caller.
                    parser = new SVGAParser(AppContextHolder.get());
                }
            }
        }
        return parser;
    }

    /** The animation at url; an error when the URL is malformed or the file can't be parsed. */
    public Single<SVGAVideoEntity> loadObservable(String url) {
        // Nothing runs until subscription, and each subscriber starts its own decode.
        return Single.create(emitter -> {
            URL source;
            try {
                source = new URL(url);
            } catch (MalformedURLException e) {
                // A malformed url fails the Single here without reaching the parser.
                emitter.onError(e);
                return;
            }
            getParser().decodeFromURL(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    emitter.onSuccess(videoItem);
                }

                @Override
                public void onError() {
                    emitter.onError(new IllegalStateException("can't parse the SVGA at " + url));
                }
            });
        });
    }
}
