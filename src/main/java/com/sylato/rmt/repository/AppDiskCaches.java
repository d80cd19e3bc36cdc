package com.sylato.rmt.repository;

import java.io.File;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

/**
 * Opens OkHttp's DiskLruCache for AppCache; its constructor is internal to Kotlin callers.
 */
final class AppDiskCaches {
    private AppDiskCaches() {
    }

    static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) {
        return new DiskLruCache(FileSystem.SYSTEM, directory, appVersion, valueCount, maxSize, TaskRunner.INSTANCE);
    }
}
