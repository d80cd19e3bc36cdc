/*
 * View binding for the activity_initializer layout. inflate creates the layout, and bind finds its
 * four required child views and throws if any one is missing. Only the root and the start button
 * are kept in fields; the QR image, title and subtitle are checked but not stored.
 */
package com.sylato.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.scanner.R;

public final class ActivityInitializerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView scannerStartBtn;

    /**
     * Only rootView and scannerStartBtn are stored; the other three views are accepted here but
     * not kept.
     */
    private ActivityInitializerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView scannerStartBtn, @NonNull ImageView scannerStartQRIv, @NonNull TextView scannerStartSubTitle, @NonNull TextView scannerStartTitle) {
        this.rootView = rootView;
        this.scannerStartBtn = scannerStartBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInitializerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so bind receives the layout root itself. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_initializer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInitializerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Views are looked up in a fixed order. id always holds the id being checked, so
            // breaking out of the block reports the first one that is absent.
            id = R.id.scannerStartBtn;
            ImageView scannerStartBtn = rootView.findViewById(id);
            if (scannerStartBtn == null) {
                break missingId;
            }

            id = R.id.scannerStartQRIv;
            ImageView scannerStartQRIv = rootView.findViewById(id);
            if (scannerStartQRIv == null) {
                break missingId;
            }

            id = R.id.scannerStartSubTitle;
            TextView scannerStartSubTitle = rootView.findViewById(id);
            if (scannerStartSubTitle == null) {
                break missingId;
            }

            id = R.id.scannerStartTitle;
            TextView scannerStartTitle = rootView.findViewById(id);
            if (scannerStartTitle == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityInitializerBinding((ConstraintLayout) rootView, scannerStartBtn,
                    scannerStartQRIv, scannerStartSubTitle, scannerStartTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
