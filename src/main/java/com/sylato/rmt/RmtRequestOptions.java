/*
 * Narrows the return type of RequestOptions' chainable setters to RmtRequestOptions, so a chain of
 * calls keeps the subclass type. Each override only calls the superclass method and casts the
 * result. The cast relies on the superclass handing back this object or a clone of it, and a clone
 * keeps the runtime class RmtRequestOptions. No state of its own is added, so the behaviour,
 * locking and auto-clone rules are all those of RequestOptions.
 */
package com.sylato.rmt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class RmtRequestOptions extends RequestOptions implements Cloneable {

    // *****************************************************************************************************************
    // *****************************************************************************************************************
    // OVERRIDE METHOD
    // *****************************************************************************************************************
    // *****************************************************************************************************************

    // *****************************************************************************************************************
    // OVERRIDE DOWNSAMPLE RELATED
    // *****************************************************************************************************************

    @Override
    @NonNull
    @CheckResult
    public RmtRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Sets how the source is scaled down while decoding; the fit and crop methods below set
        // their own strategy as well.
        return (RmtRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions optionalCenterInside() {
        // Optional variants skip the transform for resource types that have no matching
        // transformation instead of failing the load.
        return (RmtRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions centerInside() {
        // Required variant: a resource type with no matching transformation makes the load fail.
        return (RmtRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions optionalFitCenter() {
        return (RmtRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions fitCenter() {
        return (RmtRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions optionalCenterCrop() {
        return (RmtRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions centerCrop() {
        return (RmtRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions optionalCircleCrop() {
        return (RmtRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions circleCrop() {
        // Crops to a circle; like the other required variants, it replaces any transformation set
        // earlier.
        return (RmtRequestOptions) super.circleCrop();
    }

    // *****************************************************************************************************************
    // OVERRIDE TRANSFORM RELATED
    // *****************************************************************************************************************

    @CheckResult
    @NonNull
    @Override
    public RmtRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Registers the bitmap transformation without making it required.
        return (RmtRequestOptions) super.optionalTransform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> RmtRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Ties the transformation to one resource class, such as Bitmap or a drawable type.
        return (RmtRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions transform( @NonNull Transformation<Bitmap> transformation) {
        return (RmtRequestOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> RmtRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (RmtRequestOptions) super.transform(resourceClass, transformation);
    }

    @SafeVarargs
    @Override
    @CheckResult
    @NonNull
    public final RmtRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // @SafeVarargs is only allowed on methods that cannot be overridden, hence final; the
        // given transformations run in order as one combined transformation.
        return (RmtRequestOptions) super.transform(transformations);
    }

    @Deprecated
    @SafeVarargs
    @Override
    @CheckResult
    @NonNull
    public final RmtRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Same result as transform with varargs; final for the same @SafeVarargs reason.
        return (RmtRequestOptions) super.transforms(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions dontTransform() {
        // Clears every transformation set so far, including ones added by fit or crop calls.
        return (RmtRequestOptions) super.dontTransform();
    }

    // *****************************************************************************************************************
    // OVERRIDE LOOKUP RELATED
    // *****************************************************************************************************************

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions placeholder(@DrawableRes int resourceId) {
        // Glide keeps either a resource id or a Drawable for each of placeholder, error and
        // fallback, and setting one form clears the other.
        return (RmtRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions placeholder(@Nullable Drawable drawable) {
        return (RmtRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions error(@DrawableRes int resourceId) {
        return (RmtRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions error(@Nullable Drawable drawable) {
        return (RmtRequestOptions) super.error(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions fallback(@DrawableRes int resourceId) {
        // The fallback is shown when the load model is null, not when loading fails.
        return (RmtRequestOptions) super.fallback(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions fallback(@Nullable Drawable drawable) {
        return (RmtRequestOptions) super.fallback(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, a load that misses both caches fails instead of fetching the source.
        return (RmtRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    @Override
    public RmtRequestOptions signature(@NonNull Key signature) {
        // The key becomes part of the cache keys; CacheSignatureExtension sets its
        // GlideCacheSignature through this path.
        return (RmtRequestOptions) super.signature(signature);
    }

    // *****************************************************************************************************************
    // OVERRIDE DECODE RELATED
    // *****************************************************************************************************************

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions disallowHardwareConfig() {
        // Stops bitmaps from being decoded with the hardware config.
        return (RmtRequestOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions format(@NonNull DecodeFormat format) {
        // Picks the preferred bitmap decode format.
        return (RmtRequestOptions) super.format(format);
    }

    @NonNull
    @Override
    @CheckResult
    public RmtRequestOptions frame(@IntRange(from = 0L) long value) {
        // Frame time for video decoding; must be 0 or more.
        return (RmtRequestOptions) super.frame(value);
    }

    // *****************************************************************************************************************
    // OVERRIDE CACHE RELATED
    // *****************************************************************************************************************
    
    @Override
    @NonNull
    @CheckResult
    public RmtRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        // With true, loads bypass the LruResourceCache that GlideRmtGlideModule sets up.
        return (RmtRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public RmtRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses which forms (source, transformed or none) are written to and read from disk.
        return (RmtRequestOptions) super.diskCacheStrategy(strategy);
    }

    // *****************************************************************************************************************
    // OVERRIDE ANIMATION RELATED
    // *****************************************************************************************************************
    
    @Override
    @NonNull
    @CheckResult
    public RmtRequestOptions dontAnimate() {
        // Turns off the transition animation when the resource is shown.
        return (RmtRequestOptions) super.dontAnimate();
    }

    // *****************************************************************************************************************
    // OVERRIDE TRIVIAL METHOD
    // *****************************************************************************************************************

    @CheckResult
    @NonNull
    @Override
    public RmtRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (RmtRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    @CheckResult
    @NonNull
    @Override
    public RmtRequestOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (RmtRequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions timeout(@IntRange(from = 0L) int timeout) {
        // Timeout in milliseconds for the load; must be 0 or more.
        return (RmtRequestOptions) super.timeout(timeout);
    }

    @Override
    @CheckResult
    @NonNull
    public RmtRequestOptions theme(@Nullable Resources.Theme theme) {
        return (RmtRequestOptions) super.theme(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public RmtRequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int encodeQuality) {
        // Quality from 0 to 100, used when bitmaps are encoded to the disk cache.
        return (RmtRequestOptions) super.encodeQuality(encodeQuality);
    }

    @NonNull
    @CheckResult
    @Override
    public RmtRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (RmtRequestOptions) super.encodeFormat(format);
    }

    @NonNull
    @CheckResult
    @Override
    public RmtRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the target size: 0.5 with a 200 x 100 target loads at 100 x 50.
        return (RmtRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public RmtRequestOptions priority(@NonNull Priority priority) {
        return (RmtRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> RmtRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores any typed option value for decoders and encoders to read.
        return (RmtRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public RmtRequestOptions override(int width, int height) {
        // Loads at this width and height instead of the target view's size.
        return (RmtRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public RmtRequestOptions override(int size) {
        // Uses the same value for width and height, so 300 means 300 x 300.
        return (RmtRequestOptions) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public RmtRequestOptions decode(@NonNull Class<?> resourceClass) {
        // Sets the resource class the load must decode to.
        return (RmtRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public RmtRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies the fields that were explicitly set on other onto this object; for fields set on
        // both, other's value wins.
        return (RmtRequestOptions) super.apply(other);
    }

    @Override
    @NonNull
    public RmtRequestOptions autoClone() {
        // Locks this object; later setters work on a clone instead of throwing, so shared defaults
        // stay unchanged.
        return (RmtRequestOptions) super.autoClone();
    }

    @Override
    @NonNull
    public RmtRequestOptions lock() {
        // After locking, setters throw IllegalStateException unless autoClone was used.
        return (RmtRequestOptions) super.lock();
    }

    @Override
    @CheckResult
    public RmtRequestOptions clone() {
        // Returns an unlocked copy whose changes do not affect this object.
        return (RmtRequestOptions) super.clone();
    }
}
