/*
 * Plays a 400 ms pulse that scales a view to 1.3 times and back on both axes, and exposes whether
 * one is playing; animate itself does not check that flag.
 */
package voicebottle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * The like and dislike buttons' pulse: the button grows and comes back once; one pulse at a time.
 */
public class LikeAnimator {
    /**
     * Cleared only by the end listener; a cancelled animator also calls onAnimationEnd, so
     * cancelling clears it too.
     */
    private boolean running;

    public boolean isRunning() {
        return running;
    }

    public void animate(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f, 1f));
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
            }
        });
        // Set before start(), because with animations switched off the animator can end inside
        // start() and its listener must clear the flag after this line, not before.
        running = true;
        animator.start();
    }
}
