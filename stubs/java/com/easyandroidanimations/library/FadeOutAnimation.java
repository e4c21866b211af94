package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Stand-in for the easyandroidanimations library (not served): hides a view by fading it to
 * transparent; at the end the view is INVISIBLE and its alpha is restored for a later fade in.
 */
public class FadeOutAnimation {

    private final View view;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private long duration = 500;

    public FadeOutAnimation(View view) {
        this.view = view;
    }

    public FadeOutAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        view.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setVisibility(View.INVISIBLE);
                        view.setAlpha(1f);
                    }
                });
    }
}
