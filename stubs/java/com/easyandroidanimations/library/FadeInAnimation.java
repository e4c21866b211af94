package com.easyandroidanimations.library;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Stand-in for the easyandroidanimations library (not served): shows a view by fading it from
 * transparent to opaque.
 */
public class FadeInAnimation {

    private final View view;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private long duration = 500;

    public FadeInAnimation(View view) {
        this.view = view;
    }

    public FadeInAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(null);
    }
}
