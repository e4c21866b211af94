package com.zalroria.tunneltone.Util;

import android.view.View;

import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.Actor;
import com.tumblr.backboard.imitator.ToggleImitator;

public class BackboardUtils {

    static SpringSystem springSystem;

    private static void ensureSpringSystem() {
        if (springSystem == null) {
            springSystem = SpringSystem.create();
        }
    }

    public SpringSystem getSpringSystem() {
        return springSystem;
    }

    public static void attachScaleToggle(View view) {
        ensureSpringSystem();
        new Actor.Builder(springSystem, view)
                .addMotion(new ToggleImitator(null, 1.0, 0.8),
                        View.SCALE_X, View.SCALE_Y)
                .build();
    }
}
