/*
 * View binding for the activity_scanner layout. inflate creates the layout, and bind resolves five
 * required views (back button, top inset view, ScanFrameView, tips title and ScanAnalyzeView),
 * throwing if any is absent. Only the root, back button, inset view and scanner view are kept in
 * fields.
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
import com.sylato.scanner.internal.ScanAnalyzeView;
import com.sylato.scanner.internal.ScanFrameView;

public final class ActivityScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final View insetTopView;

    @NonNull
    public final ScanAnalyzeView scannerView;

    /**
     * lineAreaLL and tipsTitle are passed in but not assigned, so only their presence is enforced.
     */
    private ActivityScannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull View insetTopView, @NonNull ScanFrameView lineAreaLL,
            @NonNull TextView tipsTitle, @NonNull ScanAnalyzeView scannerView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.insetTopView = insetTopView;
        this.scannerView = scannerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind runs on the layout root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The ids carry a scanner prefix that the field names drop; for example,
            // R.id.scannerBackBtn becomes backBtn.
            id = R.id.scannerBackBtn;
            ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.scannerInsetTopView;
            View insetTopView = rootView.findViewById(id);
            if (insetTopView == null) {
                break missingId;
            }

            id = R.id.scannerLineAreaLL;
            ScanFrameView lineAreaLL = rootView.findViewById(id);
            if (lineAreaLL == null) {
                break missingId;
            }

            id = R.id.scannerTipsTitle;
            TextView tipsTitle = rootView.findViewById(id);
            if (tipsTitle == null) {
                break missingId;
            }

            id = R.id.scannerView;
            ScanAnalyzeView scannerView = rootView.findViewById(id);
            if (scannerView == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityScannerBinding((ConstraintLayout) rootView, backBtn, insetTopView,
                    lineAreaLL, tipsTitle, scannerView);
        }
        // Reports the resource name of the first view that was not found, taken from the id the
        // block stopped at.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
