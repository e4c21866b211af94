/*
 * Gives views a press-to-shrink spring animation, using Rebound springs driven by Backboard. A
 * single SpringSystem is created lazily on first use and is shared by every view set up through
 * attachScaleToggle.
 */
package com.zalroria.tunneltone.Util;

import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.Actor;
import com.tumblr.backboard.imitator.ToggleImitator;
import com.tumblr.backboard.performer.Performer;

public class BackboardUtils {

    /**
     * Stays null until the first attachScaleToggle call, and getSpringSystem returns it as it is,
     * so that getter gives null before any toggle exists.
     */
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
        // Touching the view springs its scale to 0.8; releasing springs it back to 1.0.
        Spring spring = springSystem.createSpring().setCurrentValue(1.0);
        // Both performers read the same spring, so the X and Y scale always move together.
        spring.addListener(new Performer(view, View.SCALE_X));
        spring.addListener(new Performer(view, View.SCALE_Y));
        new Actor.Builder(springSystem, view)
                .onTouchListener(new ToggleImitator(spring, 1.0, 0.8))
                .build();
    }
}
