/*
 * Logs which data source Glide served each bitmap from, and otherwise lets Glide handle both
 * success and failure itself, since both callbacks return false.
 */
package com.sylato.rmt.cover;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylato.rmt.extensions.RmtLogKt;

public class GlideLoadListener implements RequestListener<Bitmap> {
    /**
     * Returning false leaves the failure to Glide, which then notifies the target; nothing is
     * logged on this path.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        //返回false:代表没有被拦截，那么Glide会回调target.onResourceReady(resource, animation)
        RmtLogKt.logInfo("GlideLoadListener dataSource: " + dataSource.name());
        return false;
    }

}
