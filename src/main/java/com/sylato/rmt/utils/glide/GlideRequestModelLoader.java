/*
 * Glide model loader and its factory that send each GlideUrl to GlideRequestDataFetcher.
 */
package com.sylato.rmt.utils.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads every GlideUrl through {@link GlideRequestDataFetcher}, so image requests carry the app's
 * User-Agent.
 */
public class GlideRequestModelLoader implements ModelLoader<GlideUrl, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl glideUrl, int width, int height,
                                               @NonNull Options options) {
        // The URL itself is the cache key, and each load gets a new fetcher for it.
        return new LoadData<>(glideUrl, new GlideRequestDataFetcher(glideUrl));
    }

    @Override
    public boolean handles(@NonNull GlideUrl glideUrl) {
        // Accepting every URL lets this loader take any GlideUrl it is registered for.
        return true;
    }

    /**
     * The factory builds a new loader per call; the loader holds no state, so teardown has nothing
     * to free.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new GlideRequestModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
