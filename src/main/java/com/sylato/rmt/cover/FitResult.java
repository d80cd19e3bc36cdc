/*
 * Holds one candidate plan for fitting a drawable into the cover: a snapshot of a Matrix's nine
 * values, the logo area height and a flag that rates the fit. describe maps the flag to a message
 * resource, getDrawablePlanDescribe formats the plan, and compareTo orders candidates with lower
 * flags first. It can be written to and restored from a Parcel.
 */
package com.sylato.rmt.cover;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.sylato.rmt.R;

import java.util.Arrays;
import java.util.Objects;

public class FitResult implements Comparable<FitResult>, Parcelable {

    /**
     * Fit ratings; compareTo sorts lower values first, so the two negative flags come before the
     * rest.
     */
    final static int CUT_AND_FULL = 1;
    final static int UNCUT_AND_FULL = 2;
    final static int CANNOT_ADAPTER_OF_LONG = -1;
    final static int APPEND_MIN_BOTTOM = 0;
    final static int CANNOT_ADAPTER_OF_SHORT = -2;


    /**
     * The Matrix constructor does not set it, so it stays 0 until assigned, yet it takes part in
     * equals, hashCode and parcelling.
     */
    int indexOfParams;
    public final float mLogoAreaHeight;
    public final int mFlag;
    public final float[] mHomogeneousValues;

    @Nullable
    String mLogMessage;

    FitResult(@NonNull Matrix matrix, float logoAreaHeight, int flag) {
        // Copies the values in Matrix's row-major order, so later changes to the matrix do not
        // affect this snapshot.
        mHomogeneousValues = new float[9];
        matrix.getValues(mHomogeneousValues);
        mLogoAreaHeight = logoAreaHeight;
        mFlag = flag;
    }

    @StringRes
    public int describe() {
        switch (mFlag) {
            case CANNOT_ADAPTER_OF_SHORT:
                return R.string.cover_incurable_for_short;
            case CANNOT_ADAPTER_OF_LONG:
                return R.string.cover_incurable_for_long;
            case APPEND_MIN_BOTTOM:
                return R.string.cover_show_area_longest;
            case CUT_AND_FULL:
                return R.string.cover_show_area_short;
            case UNCUT_AND_FULL:
                return R.string.cover_show_area_perfect;
            // Unknown flags fall back to the short-side message.
            default:
                return R.string.cover_incurable_for_short;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FitResult result = (FitResult) o;
        // Float.compare treats NaN heights as equal and 0.0 and -0.0 as different, matching
        // Float's own equality.
        return Float.compare(result.mLogoAreaHeight, mLogoAreaHeight) == 0
                && mFlag == result.mFlag
                && indexOfParams == result.indexOfParams
                && Arrays.equals(mHomogeneousValues, result.mHomogeneousValues)
                && Objects.equals(mLogMessage, result.mLogMessage);
    }

    String getDrawablePlanDescribe(@NonNull Resources resources) {
        // Indices 0, 2 and 5 are Matrix's MSCALE_X, MTRANS_X and MTRANS_Y: the horizontal scale
        // and the x and y translations.
        return resources.getString(R.string.cover_drawable_plan_describe,
                String.valueOf(mHomogeneousValues[0]),
                String.valueOf(mHomogeneousValues[2]),
                String.valueOf(mHomogeneousValues[5]),
                String.valueOf(mLogoAreaHeight));
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal results hash alike.
        int result = Objects.hash(mLogoAreaHeight, mFlag, mLogMessage, indexOfParams);
        result = 31 * result + Arrays.hashCode(mHomogeneousValues);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // reordering either side misreads every later field.
        dest.writeFloatArray(this.mHomogeneousValues);
        dest.writeFloat(this.mLogoAreaHeight);
        dest.writeInt(this.mFlag);
        dest.writeString(this.mLogMessage);
        dest.writeInt(this.indexOfParams);
    }

    protected FitResult(Parcel in) {
        this.mHomogeneousValues = in.createFloatArray();
        this.mLogoAreaHeight = in.readFloat();
        this.mFlag = in.readInt();
        this.mLogMessage = in.readString();
        this.indexOfParams = in.readInt();
    }

    public static final Creator<FitResult> CREATOR = new Creator<FitResult>() {
        @Override
        public FitResult createFromParcel(Parcel source) {
            return new FitResult(source);
        }

        @Override
        public FitResult[] newArray(int size) {
            return new FitResult[size];
        }
    };

    /**
     * 按 {@link FitResult#mFlag} 升序比较；
     * 两者均为 {@link FitResult#APPEND_MIN_BOTTOM} 时，
     * {@link FitResult#mLogoAreaHeight} 越大越靠前
     *
     * @param o 比较参数
     */
    @Override
    public int compareTo(@NonNull FitResult o) {
        // Results that share any flag other than APPEND_MIN_BOTTOM compare as 0 whatever their
        // heights or matrices, so this order does not match equals.
        if (mFlag == o.mFlag && mFlag == APPEND_MIN_BOTTOM) {
            // Larger heights sort first.
            return Float.compare(o.mLogoAreaHeight, mLogoAreaHeight);
        } else {
            // For the five defined flags, the difference stays between -4 and 4; for example,
            // CANNOT_ADAPTER_OF_SHORT (-2) against UNCUT_AND_FULL (2) gives -4, which places it
            // first.
            return mFlag - o.mFlag;
        }
    }
}
