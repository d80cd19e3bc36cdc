/*
 * Maps progress t to a four-part parabolic bounce: a steep rise that reaches 1 at t = 1/2.75, then
 * three shallower arcs.
 */
package com.sylato.rmt.cover;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        double value;
        if (t < (1.0 / 2.75)) {
            value = 7.5625 * t * t;
        } else if (t < (2.0 / 2.75)) {
            double v = t - (1.5 / 2.75);
            value = 3.63 * v * v + 0.84;
        } else if (t < 0.9) {
            double v = t - (2.25 / 2.75);
            value = 7.5625 * v * v + 0.9375;
        } else {
            double v = t - (2.625 / 2.75);
            // At t = 1, v ≈ 0.0455 and 7.5625·v² = 0.015625, so the curve ends at exactly 1.
            value = 7.5625 * v * v + 0.984375;
        }
        return (float) value;
    }
}
