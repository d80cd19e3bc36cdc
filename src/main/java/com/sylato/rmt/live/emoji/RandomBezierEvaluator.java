/*
 * Produces points on a Bézier curve between a start and an end PointF, for use with
 * ValueAnimator.ofObject. Its interior control points are drawn at random once, when the evaluator
 * is built. The constructor picks 2 to 5 control points, each with a random x and a y stepping
 * upward from the one before, and evaluate blends the start, those points and the end with
 * Bernstein weights.
 */
package com.sylato.rmt.live.emoji;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import java.util.Random;

// 从起点经过随机生成的控制点到终点的曲线
public class RandomBezierEvaluator implements TypeEvaluator<PointF> {

    private Random random = new Random();

    private int pathWidth;
    private int pathHeight;
    private int pointCount;
    private PointF[] controlPoints;
    private float accumulatedY;

    /**
     * w bounds control-point x, h sets the per-point y step, and y is the first y reference. The
     * points are fixed for this instance's life, so each new instance gives a new curve.
     */
    public RandomBezierEvaluator(int w, int h, int s, float y) {
        pathWidth = w;
        pathHeight = h;
        pointCount = random.nextInt(4) + 2;
        controlPoints = new PointF[pointCount];
        accumulatedY = y;
        for (int i = 0; i < pointCount; i++) {
            controlPoints[i] = randomControlPoint();
        }
    }

    private PointF randomControlPoint() {
        int x = random.nextInt(pathWidth > 0 ? pathWidth : 1);
        int pathHeightTag = pathHeight / (pointCount + 1);
        // Each point goes up from the previous one by at most pathHeight/(pointCount+1), with a
        // floor of 1.
        int y = (int) accumulatedY - random.nextInt(pathHeightTag > 0 ? pathHeightTag : 1);
        // A point that has gone past pathHeight in magnitude is shifted by +10.
        if (Math.abs(y) > pathHeight) {
            y += 10;
        }
        // Later points build on the previous point's y value.
        accumulatedY = y;
        return new PointF(x, y);
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        // The curve has degree n = pointCount + 1. Example: with pointCount 3 at t = 0.5, the
        // weights are 1/16, 4/16, 6/16, 4/16 and 1/16, which sum to 1.
        int n = pointCount + 1;
        float xCof = (float) (point.x + startValue.x * Math.pow((1 - fraction), n));
        xCof = (float) (xCof + endValue.x * Math.pow(fraction, n));
        float yCof = (float) (point.y + startValue.y * Math.pow((1 - fraction), n));
        yCof = (float) (yCof + endValue.y * Math.pow(fraction, n));
        for (int i = 0; i < pointCount; i++) {
            // Interior points use the weight C(n, i+1) * t^(i+1) * (1-t)^(n-i-1).
            xCof = (float) (xCof + controlPoints[i].x * binomial(n, i + 1) * Math.pow(fraction, i + 1) * Math.pow(1 - fraction, n - (i + 1)));
            yCof = (float) (yCof + controlPoints[i].y * binomial(n, i + 1) * Math.pow(fraction, i + 1) * Math.pow(1 - fraction, n - (i + 1)));
        }
        point.x = xCof;
        point.y = yCof;
        return point;
    }

    /**
     * Builds C(n, k) multiplicatively; for C(4, 2): 1·3/1 = 3, then 3·4/2 = 6.
     */
    private static double binomial(int n, int k) {
        double c = 1;
        for (int j = 1; j <= k; j++) {
            c = c * (n - k + j) / j;
        }
        return c;
    }
}
