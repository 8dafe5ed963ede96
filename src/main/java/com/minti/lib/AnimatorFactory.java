package com.minti.lib;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animations of the app's pages.
 */
public final class AnimatorFactory {

    private AnimatorFactory() {
    }

    /** Moves the view up by translateHeight and back down, over and over. */
    public static ValueAnimator createFingerAnimator(final View view, int translateHeight, long duration) {
        // Negative values move the view up; translateHeight 40 runs from 0 to -40 and back.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -translateHeight);
        animator.setDuration(duration);
        // The animator never ends by itself; the caller has to cancel it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }
}
