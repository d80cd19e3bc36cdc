/*
 * Gives static entry points that start Glide requests from a Context, View or FragmentActivity.
 * Each returns them as the generated GlideRequests type, which makes options such as
 * applyCacheSignature reachable.
 */
package com.sylato.rmt;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Each cast throws ClassCastException unless Glide returns GlideRequests instances (the generated API).
 */
public final class GlideWith {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
