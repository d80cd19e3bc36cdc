/*
 * Computes a Matrix and a FitResult that place a drawable inside a view, cropping the drawable
 * only within per-edge cuttable lengths taken from FitParams. computeFitResult is the single entry
 * point. It rejects illegal params, tries an exact aspect match, then compares aspect ratios and
 * tries the cropping strategies for that case in a fixed order. If none of them succeeds, it falls
 * back to plain centered scaling. The four edge lengths are set once in the constructor and shared
 * by every strategy, and computeCuttablePlan decides how a required crop is split between two
 * opposite edges.
 */
package com.sylato.rmt.cover;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IntelligentCutter {
    /**
     * Largest share of the view height that may be left free below the image; a strategy whose
     * leftover height exceeds a quarter of the view height gives up. Example: a view 200 high
     * allows at most 50.
     */
    private static final float RECTANGLE_SPLIT_FACTOR = 0.25f;

    @IntRange(from = 1)
    private final int drawableHeight;
    @IntRange(from = 1)
    private final int drawableWidth;
    @IntRange(from = 1)
    private final int viewHeight;
    @IntRange(from = 1)
    private final int viewWidth;

    @IntRange(from = 0)
    private final int minLogoAreaHeight;

    /**
     * Lengths, in drawable units, that may be cut from each edge. All four stay 0 when FitParams
     * has no cuttable area, so any strategy that must crop the drawable then fails.
     */
    private float leftArea = 0;
    private float rightArea = 0;
    private float topArea = 0;
    private float bottomArea = 0;

    /**
     * Counts as equal when the difference is below 1; fitPerfect feeds it two int products.
     */
    private static boolean isAlmostEqual(int a, float b) {
        return Math.abs(a - b) < 1;
    }

    @NonNull
    private final FitParams fitParams;

    /**
     * Sizes are copied before applyCuttableAreas runs, because the defaults for negative cuttable
     * sides are half of drawableWidth and drawableHeight.
     */
    public IntelligentCutter(@NonNull FitParams fitParams) {
        this.drawableHeight = fitParams.mDrawableHeight;
        this.drawableWidth = fitParams.mDrawableWidth;
        this.viewHeight = fitParams.mTotalViewHeight;
        this.viewWidth = fitParams.mViewWidth;
        this.minLogoAreaHeight = fitParams.mMinLogoAreaHeight;
        applyCuttableAreas(fitParams.mCuttableArea);
        this.fitParams = fitParams;
        String paramsInfo = "IntelligentCutter constructor fitParams :\n " + fitParams;
    }

    /**
     * Cross-multiplies instead of dividing; a positive result means width/height is wider than
     * drawWidth/drawableHeight. Example: a 100x50 view against a 100x100 drawable compares 10000
     * with 5000 and returns 1.
     */
    private static int compareAspect(int width, int height, int drawWidth, int drawableHeight) {
        return Integer.compare(width * drawableHeight, drawWidth * height);
    }

    /**
     * How much to cut from the start edge (left or top) and from the end edge (right or bottom),
     * in drawable units.
     */
    private static class CuttablePlan {
        final float startLen;
        final float endLen;

        CuttablePlan(float startLen, float endLen) {
            this.startLen = startLen;
            this.endLen = endLen;
        }
    }

    /**
     * Returns null when the cut is negative or larger than both edges allow together. Otherwise it
     * splits the cut evenly if half fits on each side; if not, the smaller side gives all it has
     * and the larger side gives the rest. Example: a cut of 10 with start 2 and end 20 gives a
     * half of 5, which exceeds 2, so the plan is start 2 and end 8.
     */
    @Nullable
    private static CuttablePlan computeCuttablePlan(float cuttableLen, float startRemain, float endRemain) {
        if (cuttableLen > startRemain + endRemain || cuttableLen < 0) {
            return null;
        }
        float independentLen = cuttableLen / 2.0f;
        if (independentLen <= Math.min(startRemain, endRemain)) {
            return new CuttablePlan(independentLen, independentLen);
        } else if (startRemain > endRemain) {
            return new CuttablePlan(cuttableLen - endRemain, endRemain);
        } else {
            return new CuttablePlan(startRemain, cuttableLen - startRemain);
        }
    }

    /**
     * Fallback that shows the whole drawable without cropping. A view wider than the drawable
     * scales by height and centers horizontally with code -2. Otherwise, including an aspect
     * comparison of 0, it scales by width and centers vertically with code -1. postTranslate
     * applies the offset after scaling, so offsets are in view units. Example: a 200x100 view and
     * a 100x100 drawable give scale 1 and offsetX 50.
     */
    @NonNull
    private FitResult fitCentered(int compareWHResult) {
        final Matrix matrix = new Matrix();
        if (compareWHResult > 0) {
            final float scaleRatio = 1.0f * this.viewHeight / this.drawableHeight;
            matrix.setScale(scaleRatio, scaleRatio);
            float offsetX = (this.viewWidth - this.drawableWidth * scaleRatio) / 2.0f;
            matrix.postTranslate(offsetX, 0.0f);
            return new FitResult(matrix, 0.0f, -2);
        } else {
            final float scaleRatio = 1.0f * this.viewWidth / this.drawableWidth;
            final float offsetY = (this.viewHeight - this.drawableHeight * scaleRatio) / 2.0f;
            matrix.setScale(scaleRatio, scaleRatio);
            matrix.postTranslate(0.0f, offsetY);
            return new FitResult(matrix, 0.0f, -1);
        }
    }

    /**
     * Used when the view is narrower than the drawable's aspect. drawableCutX is the width to
     * remove so the drawable, at full view height, matches the view; it is split across the left
     * and right cuttable lengths. preTranslate shifts by the left cut in drawable units before
     * scaling. Example: a 200x100 drawable, a 100x100 view and left and right of 60 give a cut of
     * 100, a plan of 50 and 50, scale 1 and code 1.
     */
    @Nullable
    private FitResult fitViewTooLong() {
        float drawableCutX = this.drawableWidth - (viewWidth * drawableHeight * 1.0f) / viewHeight;
        final CuttablePlan plan = computeCuttablePlan(drawableCutX, leftArea, rightArea);
        if (plan != null) {
            final Matrix matrix = new Matrix();
            final float uniformScaleRatio = 1.0f * viewWidth / (drawableWidth - drawableCutX);
            matrix.setScale(uniformScaleRatio, uniformScaleRatio);
            matrix.preTranslate(-plan.startLen, 0.0f);
            String scaleInfo = "1 view too long \n uniformScaleRatio: " + uniformScaleRatio + " cuttablePlan.mStartLen: " + plan.startLen + " cuttablePlan.mEndLen: " + plan.endLen;
            String sizeInfo = " 2---> mViewWidth and mDrawableWidth: " + viewWidth + " \nmTotalViewHeight: " + viewHeight + " mDrawableHeight: " + drawableHeight * uniformScaleRatio;
            return new FitResult(matrix, 0.0f, 1);
        } else {
            return null;
        }
    }

    /**
     * Scales the drawable to the view width and leaves viewCutY of view height below it. It gives
     * up past a quarter of the view height. If viewCutY reaches minLogoAreaHeight it is used as
     * is; otherwise the missing logo height is converted to drawable units and cut from the top
     * and bottom lengths. Example: a 100x200 view and a 100x160 drawable give viewCutY 40, under
     * the limit of 50; with a minimum of 60, 20 drawable units must be cut.
     */
    @Nullable
    private FitResult fitViewTooLongCropY() {
        final float viewCutY = viewHeight - (viewWidth * drawableHeight * 1.0f) / drawableWidth;
        if (viewCutY > viewHeight * RECTANGLE_SPLIT_FACTOR) {
            return null;
        }
        if (viewCutY >= minLogoAreaHeight) {
            final Matrix matrix = new Matrix();
            final float uniformScaleRatio = 1.0f * viewWidth / drawableWidth;
            matrix.setScale(uniformScaleRatio, uniformScaleRatio);
            String scaleInfo = "1 view too long long \n uniformScaleRatio: " + uniformScaleRatio
                    + " viewCutY: " + viewCutY;
            String sizeInfo = " 2---> mViewWidth and mDrawableWidth : " + viewWidth + " \n" +
                    "viewHeight: " + (viewHeight - viewCutY) + " mDrawableHeight: " + drawableHeight * uniformScaleRatio;

            return new FitResult(matrix, viewCutY, 0);
        } else if (viewCutY < minLogoAreaHeight) {
            // Multiplying by drawableWidth / viewWidth turns view units into drawable units, the
            // inverse of the scale used below.
            float drawableCutY = (minLogoAreaHeight - viewCutY) * drawableWidth / viewWidth;
            final CuttablePlan plan = computeCuttablePlan(drawableCutY, topArea, bottomArea);
            String planInfo = "3 view too long long drawableCutY: " + drawableCutY
                    + " viewCutY: " + viewCutY + " drawableCutPlan: " + plan;
            if (plan != null) {
                final Matrix matrix = new Matrix();
                final float uniformScaleRatio = 1.0f * viewWidth / drawableWidth;
                String scaleInfo = "4 view too long long \n uniformScaleRatio: " + uniformScaleRatio
                        + " viewCutY: " + viewCutY;
                String sizeInfo = " 5---> mViewWidth and mDrawableWidth : " + viewWidth +
                        " \nviewHeight: " + (viewHeight - viewCutY) + " mDrawableHeight: " + drawableHeight * uniformScaleRatio;
                matrix.setScale(uniformScaleRatio, uniformScaleRatio);
                matrix.preTranslate(0.0f, -plan.startLen);
                // Passes minLogoAreaHeight rather than viewCutY, since that is the height the
                // drawable cut in this branch was sized for.
                return new FitResult(matrix, minLogoAreaHeight, 0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Cuts the full left and right cuttable lengths and scales the rest to the view width. The
     * result is accepted only if the leftover viewCutY lies between minLogoAreaHeight and a
     * quarter of the view height. Example: a 200x100 drawable, a 100x80 view and left and right of
     * 25 leave a width of 150, scale about 0.667 and viewCutY about 13.3, within the limit of 20
     * when the minimum is at most 13.
     */
    @Nullable
    private FitResult fitViewTooLongCropX() {
        // Stops before the division below when the side cuts would leave no width.
        if (leftArea + rightArea >= drawableWidth) {
            return null;
        }
        final float viewCutY = viewHeight - (drawableHeight * viewWidth * 1.0f) / (drawableWidth - (leftArea + rightArea));
        if (viewCutY < minLogoAreaHeight || viewCutY > viewHeight * RECTANGLE_SPLIT_FACTOR) {
            return null;
        }
        final float uniformScaleRatio = 1.0f * viewWidth / (drawableWidth - (leftArea + rightArea));
        final Matrix matrix = new Matrix();
        matrix.setScale(uniformScaleRatio, uniformScaleRatio);
        matrix.preTranslate(-leftArea, 0.0f);
        String scaleInfo = "1 view too long long long \n uniformScaleRatio: " + uniformScaleRatio
                + " mCuttableLeftArea: " + leftArea + " mCuttableRightArea: "
                + rightArea + " viewCutY: " + viewCutY;
        String sizeInfo = " 2---> mViewWidth and mDrawableWidth : " + viewWidth + " \n" +
                "viewHeight: " + (viewHeight - viewCutY) + " mDrawableHeight: " + drawableHeight * uniformScaleRatio;
        return new FitResult(matrix, viewCutY, 0);
    }

    /**
     * Used when the view is wider than the drawable's aspect. drawableCutY is the height to remove
     * so the width-scaled drawable fills the view height; it is split across the top and bottom
     * cuttable lengths and returns code 1. Example: a 100x200 drawable in a 100x100 view needs a
     * cut of 100.
     */
    @Nullable
    private FitResult fitViewTooShort() {
        float drawableCutY = this.drawableHeight - (this.drawableWidth * this.viewHeight * 1.0f) / this.viewWidth;
        final CuttablePlan plan = computeCuttablePlan(drawableCutY, topArea, bottomArea);
        if (plan != null) {
            final Matrix matrix = new Matrix();
            final float uniformScaleRatio = 1.0f * this.viewWidth / drawableWidth;

            matrix.setScale(uniformScaleRatio, uniformScaleRatio);
            matrix.preTranslate(0.0f, -plan.startLen);
            String scaleInfo = "1 view too short uniformScaleRatio: " + uniformScaleRatio
                    + " drawableCutY: " + drawableCutY
                    + " \ncuttablePlan.mStartLen: " + plan.startLen + " cuttablePlan.mEndLen: " + plan.endLen;
            String sizeInfo = " 2---> mViewWidth and mDrawableWidth : " + viewWidth + " \n" +
                    "viewHeight: " + viewHeight + " mDrawableHeight: " + (drawableHeight - drawableCutY) * uniformScaleRatio;
            return new FitResult(matrix, 0.0f, 1);
        } else {
            return null;
        }
    }

    /**
     * Matches when the two aspect ratios agree by cross-multiplication; it scales to the view
     * width with no crop and code 2.
     */
    @Nullable
    private FitResult fitPerfect() {
        if (isAlmostEqual(this.drawableHeight * this.viewWidth,
                this.drawableWidth * this.viewHeight)) {
            final Matrix matrix = new Matrix();
            final float uniformScaleRatio = 1.0f * this.viewWidth / drawableWidth;
            matrix.setScale(uniformScaleRatio, uniformScaleRatio);
            String scaleInfo = "1 perfect uniformScaleRatio: " + uniformScaleRatio;
            return new FitResult(matrix, 0.0f, 2);
        } else {
            return null;
        }
    }


    /**
     * Only negative values are replaced; values larger than the drawable are kept. Example: a left
     * of -1 on a drawable 300 wide becomes 150.
     */
    private static float clampCuttable(float value, float defaultCuttable) {
        return value < 0.0f ? defaultCuttable : value;
    }

    private void applyCuttableAreas(@Nullable RectF cuttableArea) {
        if (cuttableArea != null) {
            this.leftArea = clampCuttable(cuttableArea.left, drawableWidth * 0.5f);
            this.rightArea = clampCuttable(cuttableArea.right, drawableWidth * 0.5f);
            this.topArea = clampCuttable(cuttableArea.top, drawableHeight * 0.5f);
            this.bottomArea = clampCuttable(cuttableArea.bottom, drawableHeight * 0.5f);
        }
    }

    /**
     * Order matters: illegal params return null, and an exact match wins first. For a tall view,
     * the full-height crop is tried first, then cropping both sides, then trimming to leave a logo
     * area. When a wide view's crop fails, control skips the tall-view block and goes straight to
     * fitCentered.
     */
    @Nullable
    public FitResult computeFitResult() {
        if (!fitParams.isLegal()) {
            return null;
        }
        FitResult fitResult = fitPerfect();
        if (fitResult != null) {
            return fitResult;
        }
        final int compareWHResult = compareAspect(this.viewWidth, this.viewHeight, this.drawableWidth, this.drawableHeight);
        String compareInfo = "computeFitResult compareWHResult: " + compareWHResult;
        if (compareWHResult > 0) {
            fitResult = fitViewTooShort();
            if (fitResult != null) {
                return fitResult;
            }
        }
        if (compareWHResult < 0) {
            fitResult = fitViewTooLong();
            if (fitResult != null) {
                return fitResult;
            }

            fitResult = fitViewTooLongCropX();

            if (fitResult != null) {
                return fitResult;
            }

            fitResult = fitViewTooLongCropY();

            if (fitResult != null) {
                return fitResult;
            }
        }
        // 当可裁减区域没有效果时，进入直接居中缩放处理
        return fitCentered(compareWHResult);
    }

}
