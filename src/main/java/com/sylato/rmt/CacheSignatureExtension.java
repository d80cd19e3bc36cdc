/*
 * Adds a Glide option to the generated request API. The option attaches a GlideCacheSignature
 * built from the Wi-Fi flag, so the flag becomes part of the request's cache signature.
 */
package com.sylato.rmt;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.BaseRequestOptions;
import com.sylato.rmt.utils.glide.GlideCacheSignature;

@GlideExtension
public final class CacheSignatureExtension {

    private CacheSignatureExtension() {
    }

    @NonNull
    @GlideOption
    @SuppressLint("CheckResult")
    public static BaseRequestOptions<?> applyCacheSignature(BaseRequestOptions<?> options,
                                            // @formatter:off
                                            boolean isWifiRequest) {
                                            // @formatter:on
        try {
            // Any Throwable from building or applying the signature is swallowed, and the caller's
            // options come back unchanged, so the load still goes ahead without the signature.
            options = options.signature((new GlideCacheSignature(isWifiRequest)));
        } catch (Throwable t) {
            // keep the original options when the signature cannot be applied
        }
        return options;
    }
}
