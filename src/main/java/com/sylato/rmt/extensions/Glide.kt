/*
 * Extensions on the app's Glide request builder for drawables. Two of them add transformations
 * through apply. addLoadCallbacks forwards failure and success to optional lambdas.
 * loadIntoBackground is terminal and sets the loaded drawable as a view's background.
 * Transformations and callbacks must be added before the terminal into call, because that call
 * starts the load.
 */
package com.sylato.rmt.extensions

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.sylato.rmt.GlideRequest as ImageRequestBuilder
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

private typealias ImageRequest = ImageRequestBuilder<Drawable>

/**
 * Scales and crops to width×height, keeping the bottom edge of the source image.
 */
fun ImageRequest.cropBottom(width: Int, height: Int): ImageRequest {
    return apply(RequestOptions().transform(
            CropTransformation(width, height, CropTransformation.CropType.BOTTOM)
    ))
}

fun ImageRequest.transformRoundedCenterCrop(radius: Int, margin: Int = 0): ImageRequest {
    // CenterCrop runs first, so the corners are rounded on the already cropped image; margin
    // insets the rounded shape.
    return apply(RequestOptions().transform(CenterCrop(), RoundedCornersTransformation(radius, margin)))
}

fun ImageRequest.loadIntoBackground(view: View) {
        // A load failure or a cleared resource leaves the view's current background as it is.
        into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {

            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        })
}


fun ImageRequest.addLoadCallbacks(
        onLoadFailed: (() -> Unit)? = null,
        onResourceReady: (() -> Unit)? = null
): ImageRequest =
        addListener(object : RequestListener<Drawable> {
            // Returning false lets Glide go on to deliver the error to the target as usual.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                onLoadFailed?.invoke()
                return false
            }

            // Returning false means the target still receives the drawable after the callback.
            override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onResourceReady?.invoke()
                return false
            }
        })
