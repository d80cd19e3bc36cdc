package com.sylato.rmt.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * Opens PictureSelector's gallery for the given media type; files over maxSizeMb are left out and at
 * most maxCount may be picked.
 */
public class PictureSelectorHelper {

    public void create(Activity activity, int mimeType, OnResultCallbackListener<LocalMedia> listener,
                       int maxSizeMb, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .maxSelectNum(maxCount)
                .filterMaxFileSize(maxSizeMb * 1024L)
                .forResult(listener);
    }
}
