/*
 * Wraps one non-null Bundle in a final field so it can be passed around as an object.
 */
package com.sylato.rmt.live;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class BundleHolder {
    @NonNull
    public final Bundle bundle;

    public BundleHolder(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }
}
