/*
 * Glide cache signature holding a single Wi-Fi flag. The disk cache key gets one byte, 1 or 0, and
 * equals and hashCode compare that same flag, so the memory and disk caches split loads the same
 * way.
 */
package com.sylato.rmt.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Cache signature that keeps images loaded over Wi-Fi apart from those loaded over mobile data.
 */
public class GlideCacheSignature implements Key {
    private final boolean mIsWifiRequest;

    public GlideCacheSignature(boolean isWifiRequest) {
        mIsWifiRequest = isWifiRequest;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((byte) (mIsWifiRequest ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCacheSignature && ((GlideCacheSignature) o).mIsWifiRequest == mIsWifiRequest;
    }

    @Override
    public int hashCode() {
        return mIsWifiRequest ? 1 : 0;
    }
}
