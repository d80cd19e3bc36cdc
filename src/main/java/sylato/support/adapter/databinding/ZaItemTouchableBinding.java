/*
 * Implements ViewBinding around a single ConstraintLayout field, which getRoot returns as it is.
 */
package sylato.support.adapter.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ZaItemTouchableBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }


}
