/*
 * Carries the sizes that IntelligentCutter needs to fit a drawable into a view: the drawable's
 * height and width, the view's height and width, a minimum logo-area height and an optional
 * cuttable area. Callers fill a Builder through chained setters and then call build. build
 * constructs the FitParams and afterwards stamps a legal flag on it, which IntelligentCutter reads
 * through isLegal before doing any math. Values are stored exactly as given, with no clamping, so
 * an out-of-range size still reaches the object but marks it illegal.
 */
package com.sylato.rmt.cover;

import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class FitParams {

    /**
     * The IntRange annotations only guide lint and are not checked at run time; the legal flag set
     * in build is what enforces these ranges.
     */
    @IntRange(from = 1)
    public final int mDrawableHeight;
    @IntRange(from = 1)
    public final int mDrawableWidth;
    @IntRange(from = 1)
    public final int mTotalViewHeight;
    @IntRange(from = 1)
    public final int mViewWidth;
    @IntRange(from = 0)
    public final int mMinLogoAreaHeight;
    /**
     * IntelligentCutter reads each side as the length, in drawable units, that may be cut off that
     * edge of the drawable. A negative side falls back to half the drawable's width or height, and
     * null leaves every edge at 0.
     */
    @Nullable
    public final RectF mCuttableArea;

    private FitParams(
            @IntRange(from = 1) int mDrawableHeight,
            @IntRange(from = 1) int mDrawableWidth,
            @IntRange(from = 1) int mTotalViewHeight,
            @IntRange(from = 1) int mViewWidth,
            @IntRange(from = 0) int mMinLogoAreaHeight,
            @Nullable RectF mCuttableArea) {
        this.mDrawableHeight = mDrawableHeight;
        this.mDrawableWidth = mDrawableWidth;
        this.mTotalViewHeight = mTotalViewHeight;
        this.mViewWidth = mViewWidth;
        this.mMinLogoAreaHeight = mMinLogoAreaHeight;
        this.mCuttableArea = mCuttableArea;
    }

    static {
        new RectF(-1, -1, -1, -1);
    }

    /**
     * Fields start at Java defaults, so any of the four sizes left unset stays 0 and makes the
     * built object illegal; an unset cuttable area stays null.
     */
    public static class Builder {
        private int mDrawableHeight;
        private int mDrawableWidth;
        private int mTotalViewHeight;
        private int mViewWidth;
        private int mMinLogoAreaHeight;
        @Nullable
        private RectF mCuttableArea;

        public FitParams build() {
            final FitParams fitParams = new FitParams(
                    mDrawableHeight,
                    mDrawableWidth,
                    mTotalViewHeight,
                    mViewWidth,
                    mMinLogoAreaHeight,
                    mCuttableArea
            );
            // Example: a drawable height of 0 makes legal false, while a minimum logo height of 0
            // still passes.
            final boolean legal =
                    (mDrawableHeight >= 1)
                            && (mDrawableWidth >= 1)
                            && (mTotalViewHeight >= 1)
                            && (mViewWidth >= 1)
                            && (mMinLogoAreaHeight >= 0);
            // The object is built first and flagged afterwards, so build never throws on bad
            // input; rejection happens later, when isLegal returns false.
            fitParams.legal = legal;
            return fitParams;
        }

        public Builder setDrawableHeight(int mDrawableHeight) {
            this.mDrawableHeight = mDrawableHeight;
            return this;
        }

        public Builder setDrawableWidth(int mDrawableWidth) {
            this.mDrawableWidth = mDrawableWidth;
            return this;
        }

        public Builder setTotalViewHeight(int mTotalViewHeight) {
            this.mTotalViewHeight = mTotalViewHeight;
            return this;
        }

        public Builder setViewWidth(int mViewWidth) {
            this.mViewWidth = mViewWidth;
            return this;
        }

        public Builder setMinLogoAreaHeight(int mMinLogoAreaHeight) {
            this.mMinLogoAreaHeight = mMinLogoAreaHeight;
            return this;
        }


        public Builder setCuttableArea(@Nullable RectF mCuttableArea) {
            this.mCuttableArea = mCuttableArea;
            return this;
        }
    }


    /**
     * Defaults to true and is overwritten by build, which is the only path that creates a
     * FitParams because the constructor is private.
     */
    private boolean legal = true;

    /**
     * Package-private; IntelligentCutter.computeFitResult returns null without computing anything
     * when this is false.
     */
    boolean isLegal() {
        return legal;
    }

    @Override
    public String toString() {
        return "FitParams{\n" +
                "mDrawableHeight=" + mDrawableHeight + ",\n" +
                "mDrawableWidth=" + mDrawableWidth + ",\n" +
                "mTotalViewHeight=" + mTotalViewHeight + ",\n" +
                "mViewWidth=" + mViewWidth + ",\n" +
                "mMinLogoAreaHeight=" + mMinLogoAreaHeight + ",\n" +
                "mCuttableArea=" + mCuttableArea + ",\n" +
                "isLegal=" + legal +
                "}";
    }
}
