/*
 * Sets up BigImageView with the app's loading indicator. Once the main image is shown, it fixes
 * the zoom range of the inner scale image view.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.util.AttributeSet
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.ImageShownCallback

class AppPhotoView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = -1)
    : BigImageView(context, attrs, defStyle) {

    init {
        setProgressIndicator(AppLoadingIndicator())
        setImageShownCallback(object : ImageShownCallback {
            override fun onThumbnailShown() {}

            override fun onMainImageShown() {
                // If ssiv is null, nothing is changed. Otherwise zoom is held between 1x and 10x.
                ssiv?.run {
                    minScale = 1.0f
                    maxScale = 10f
                }
            }
        })
    }
}
