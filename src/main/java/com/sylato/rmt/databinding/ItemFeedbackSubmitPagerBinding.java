/*
 * Binds the feedback submission page: a ScrollView holding two AppBaseEditText inputs, an
 * image-upload RecyclerView, a CardView, a submit AppBaseTextView and a divider. inflate builds
 * R.layout.item_feedback_submit_pager and passes it to bind, which resolves six ids in order. The
 * binding's fields are contactInfo, content, imageUploader and submitBtn.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseEditText;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemFeedbackSubmitPagerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppBaseEditText contactInfo;

  @NonNull
  public final AppBaseEditText content;

  @NonNull
  public final RecyclerView imageUploader;

  @NonNull
  public final com.sylato.rmt.ui.common.AppBaseTextView submitBtn;

  private ItemFeedbackSubmitPagerBinding(@NonNull ScrollView rootView,
      @NonNull AppBaseEditText contactInfo, @NonNull AppBaseEditText content,
      @NonNull RecyclerView imageUploader, @NonNull CardView submitAreaBackground,
      @NonNull AppBaseTextView submitBtn, @NonNull View locationItemDivider) {
    this.rootView = rootView;
    this.contactInfo = contactInfo;
    this.content = content;
    this.imageUploader = imageUploader;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackSubmitPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ScrollView root that bind casts;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_submit_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackSubmitPagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // All six lookups are required, including feedbackSubmitAreaBackground and
    // locationItemDivider, so removing either from the layout makes bind throw. The order decides
    // the message: with feedbackContent and feedbackSubmitBtn both absent, the break at
    // feedbackContent fires first and names it.
    missingId: {
      id = R.id.feedbackContactInfo;
      AppBaseEditText contactInfo = rootView.findViewById(id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.feedbackContent;
      AppBaseEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.feedbackImageUploaderUI;
      RecyclerView imageUploader = rootView.findViewById(id);
      if (imageUploader == null) {
        break missingId;
      }

      id = R.id.feedbackSubmitAreaBackground;
      CardView submitAreaBackground = rootView.findViewById(id);
      if (submitAreaBackground == null) {
        break missingId;
      }

      id = R.id.feedbackSubmitBtn;
      AppBaseTextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      // locationItemDivider is the only id here without the feedback prefix, and it is typed as
      // plain View, so a widget of any class satisfies it.
      id = R.id.locationItemDivider;
      View locationItemDivider = rootView.findViewById(id);
      if (locationItemDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new ItemFeedbackSubmitPagerBinding((ScrollView) rootView, contactInfo, content,
          imageUploader, submitAreaBackground, submitBtn, locationItemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
