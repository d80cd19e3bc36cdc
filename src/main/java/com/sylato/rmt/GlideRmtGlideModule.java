/*
 * Configures the app-wide Glide instance during its setup. applyOptions sets a memory LRU cache
 * sized from the app's heap limit through calculateMemoryCacheSize, and makes a placeholder
 * drawable the default for every request. registerComponents swaps the GlideUrl-to-stream loader
 * for GlideRequestModelLoader.
 */
package com.sylato.rmt;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.sylato.rmt.utils.glide.GlideRequestModelLoader;

import java.io.InputStream;

@GlideModule
public final class GlideRmtGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 计算给Glide分配的缓存
        int maxMemorySize = calculateMemoryCacheSize(context.getApplicationContext());
        builder
                .setMemoryCache(new LruResourceCache(maxMemorySize))
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.bg_image_loader_placeholder));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Replace the default GlideUrl loader with a custom ModelLoader.
        registry.replace(GlideUrl.class, InputStream.class, new GlideRequestModelLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip looking for modules declared in AndroidManifest, so
        // only this annotated module configures it.
        return false;
    }

    /**
     * 计算给Glide分配的缓存
     *
     * @param context 上下文
     * @return Glide分配的缓存
     */
    private static int calculateMemoryCacheSize(Context context) {
        // Stays 0 when the ActivityManager service is missing, which gives a zero-sized memory
        // cache.
        int memoryCacheSize = 0;
        // 前台应用占用内存情况
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != activityManager) {
            int memoryClass = activityManager.getMemoryClass();
            // 是否开启了大堆
            boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;

            String largeHeapString = "calculateMemoryCacheSize has opened largeHeap: " + largeHeap;

            int maxMemory;
            if (largeHeap) {
                // 若开启大堆，取大堆内存的 1 / 7
                int largeMemoryClass = activityManager.getLargeMemoryClass();
                // Heap classes are in megabytes, so this turns them into bytes: a 128 MB class
                // gives 134217728 / 7 = 19173961 bytes, about 18.3 MB, which is below the cap.
                maxMemory = largeMemoryClass * 1024 * 1024 / 7;
            } else {
                // 非大堆，取 1 / 7
                maxMemory = memoryClass * 1024 * 1024 / 7;
            }
            // 将缓存大小固定在20M以内
            memoryCacheSize = Math.min(maxMemory, 20 * 1024 * 1024);
        }
        // A 256 MB class gives 38347922 bytes, so the 20 MB cap of 20971520 bytes is returned
        // instead.
        return memoryCacheSize;
    }
}
