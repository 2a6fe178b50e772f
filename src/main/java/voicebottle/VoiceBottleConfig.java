package voicebottle;

import android.graphics.drawable.Drawable;

/**
 * The voice bottle cards' animations, as VoiceBottleManager loaded them: the bottle and bubble, for
 * limited and free swiping. Not enabled until they are loaded; the cards then show a still bottle.
 */
public class VoiceBottleConfig {
    private static final VoiceBottleConfig INSTANCE = new VoiceBottleConfig();
    Drawable bottleDrawable;
    Drawable bubbleDrawable;
    Drawable bottleUnlimitedDrawable;
    Drawable bubbleUnlimitedDrawable;

    public static VoiceBottleConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return bottleDrawable != null || bottleUnlimitedDrawable != null;
    }

    public Drawable getBottleDrawable() {
        return bottleDrawable;
    }

    public Drawable getBubbleDrawable() {
        return bubbleDrawable;
    }

    public Drawable getBottleUnlimitedDrawable() {
        return bottleUnlimitedDrawable;
    }

    public Drawable getBubbleUnlimitedDrawable() {
        return bubbleUnlimitedDrawable;
    }
}
