package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Stand-in for the easyandroidanimations library (not served): flips a view away about its
 * horizontal axis and flips another view in its place. The first half turns the view to edge-on
 * and hides it; the second half shows the other view and turns it from edge-on to flat.
 */
public class FlipVerticalToAnimation {

    private final View view;
    private View flipToView;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private long duration = 500;

    public FlipVerticalToAnimation(View view) {
        this.view = view;
    }

    public FlipVerticalToAnimation setFlipToView(View flipToView) {
        this.flipToView = flipToView;
        return this;
    }

    public FlipVerticalToAnimation setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** The whole flip, both halves, in milliseconds. */
    public FlipVerticalToAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        view.animate().rotationX(90f).setDuration(duration / 2).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setVisibility(View.INVISIBLE);
                        view.setRotationX(0f);
                        if (flipToView != null) {
                            flipToView.setRotationX(-90f);
                            flipToView.setVisibility(View.VISIBLE);
                            flipToView.animate().rotationX(0f).setDuration(duration / 2)
                                    .setInterpolator(interpolator).setListener(null);
                        }
                    }
                });
    }
}
