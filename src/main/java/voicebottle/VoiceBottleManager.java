/*
 * Decodes four SVGA assets in parallel into the shared VoiceBottleConfig singleton and completes a
 * Single once each of the four has either succeeded or failed. A generation counter ties each load
 * to the release that ends it: release bumps it and clears the drawables, so a decode finishing
 * after release neither writes a drawable nor marks the manager loaded. The loaded flag makes
 * later load calls emit at once until init or release resets it.
 */
package voicebottle;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Single;

/**
 * Loads the voice bottle cards' animations into VoiceBottleConfig once per voice match page: init
 * when the page opens, load before its cards are fetched, release when it closes. An animation
 * that can't be read stays empty; load still completes.
 */
public class VoiceBottleManager {
    private static final VoiceBottleManager INSTANCE = new VoiceBottleManager();
    private boolean loaded;
    private volatile int generation;

    public static VoiceBottleManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        loaded = false;
    }

    public Single<String> load(Context context) {
        // Already loaded: emits at once without decoding again.
        if (loaded) return Single.just("");
        VoiceBottleConfig config = VoiceBottleConfig.getInstance();
        // Captured when load is called, not on subscription, so a release between the two makes
        // this load's results be dropped.
        int gen = generation;
        return Single.create(emitter -> {
            SVGAParser parser = new SVGAParser(context);
            // One count per asset; the last callback, success or error alike, completes the
            // Single.
            AtomicInteger left = new AtomicInteger(4);
            Runnable done = () -> {
                if (left.decrementAndGet() == 0) {
                    // Only a load of the current generation marks loaded, so one that outlives
                    // release doesn't stop the next page from loading.
                    if (gen == generation) loaded = true;
                    emitter.onSuccess("");
                }
            };
            decode(parser, "voice_bottle.svga", guard(gen, d -> config.bottleDrawable = d), done);
            decode(parser, "voice_bubble.svga", guard(gen, d -> config.bubbleDrawable = d), done);
            decode(parser, "voice_bottle_unlimited.svga", guard(gen, d -> config.bottleUnlimitedDrawable = d), done);
            decode(parser, "voice_bubble_unlimited.svga", guard(gen, d -> config.bubbleUnlimitedDrawable = d), done);
        });
    }

    private Consumer<Drawable> guard(int gen, Consumer<Drawable> target) {
        return d -> {
            if (gen == generation) target.accept(d);
        };
    }

    private static void decode(SVGAParser parser, String asset, Consumer<Drawable> target, Runnable done) {
        parser.decodeFromAssets(asset, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                target.accept(new SVGADrawable(videoItem));
                done.run();
            }

            @Override
            public void onError() {
                done.run();
            }
        });
    }

    public void release() {
        generation++;
        VoiceBottleConfig config = VoiceBottleConfig.getInstance();
        config.bottleDrawable = null;
        config.bubbleDrawable = null;
        config.bottleUnlimitedDrawable = null;
        config.bubbleUnlimitedDrawable = null;
        loaded = false;
    }
}
