/*
 * Gives typed access to a search panel with a hot-search section and a history section. Each
 * section has a title and a RecyclerView, and there is also a button for clearing history. bind
 * looks up the five children by ID under the given root in a fixed order. It returns a binding
 * only when every one is found; otherwise it throws with the name of the first missing ID.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class LayoutSearchHotAndHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView historyClearButton;

  @NonNull
  public final RecyclerView historyContainer;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final RecyclerView hotSearchContainer;

  @NonNull
  public final TextView hotSearchTitle;

  private LayoutSearchHotAndHistoryBinding(@NonNull View rootView,
      @NonNull ImageView historyClearButton, @NonNull RecyclerView historyContainer,
      @NonNull TextView historyTitle, @NonNull RecyclerView hotSearchContainer,
      @NonNull TextView hotSearchTitle) {
    this.rootView = rootView;
    this.historyClearButton = historyClearButton;
    this.historyContainer = historyContainer;
    this.historyTitle = historyTitle;
    this.hotSearchContainer = hotSearchContainer;
    this.hotSearchTitle = hotSearchTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHotAndHistoryBinding bind(@NonNull View rootView) {
    // Reassigned before each findViewById call, so it always holds the ID of the lookup that
    // failed when control leaves the block by break.
    int id;
    missingId: {
      id = R.id.historyClearBtn;
      ImageView historyClearButton = rootView.findViewById(id);
      if (historyClearButton == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      RecyclerView historyContainer = rootView.findViewById(id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = rootView.findViewById(id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.hotSearchContainer;
      RecyclerView hotSearchContainer = rootView.findViewById(id);
      if (hotSearchContainer == null) {
        break missingId;
      }

      id = R.id.hotSearchTitle;
      TextView hotSearchTitle = rootView.findViewById(id);
      if (hotSearchTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, which the NonNull fields rely
      // on.
      return new LayoutSearchHotAndHistoryBinding(rootView, historyClearButton, historyContainer,
          historyTitle, hotSearchContainer, hotSearchTitle);
    }
    // Thrown as NullPointerException. For example, a layout without hotSearchTitle fails here with
    // that ID's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
