/*
 * Wraps the news detail screen's inflated view tree and exposes its audio and menu buttons,
 * loading and error views, list and top video player as typed final fields. Callers either use
 * inflate, which builds the tree from R.layout.fragment_news_detail and hands it to bind, or call
 * bind on a tree they already hold. bind finds every required child by id before it constructs the
 * object. An instance therefore exists only when all of them were found; otherwise bind throws and
 * names the first id that was missing.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.video.AppPlayerView;
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.utils.CycleLoadingView;

public final class FragmentNewsDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the incoming root to
   * ConstraintLayout, so no other root type can reach this field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout audioBtn;

  @NonNull
  public final ImageView audioIv;

  @NonNull
  public final CycleLoadingView cycleLoading;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final BaseTextView errorTxt;

  @NonNull
  public final RecyclerView listUi;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final FrameLayout menuBtn;

  @NonNull
  public final AppPlayerView topVideoUi;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentNewsDetailBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout audioBtn, @NonNull ImageView audioIv,
      @NonNull ConstraintLayout pageContent, @NonNull CycleLoadingView cycleLoading,
      @NonNull ImageView errorIcon, @NonNull BaseTextView errorTxt, @NonNull RecyclerView listUi,
      @NonNull ImageView loadingImg, @NonNull FrameLayout loadingLayout,
      @NonNull FrameLayout menuBtn, @NonNull ImageView menuIv, @NonNull AppPlayerView topVideoUi,
      @NonNull FrameLayout videoLayout) {
    this.rootView_ = rootView_;
    this.audioBtn = audioBtn;
    this.audioIv = audioIv;
    this.cycleLoading = cycleLoading;
    this.errorIcon = errorIcon;
    this.errorTxt = errorTxt;
    this.listUi = listUi;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.menuBtn = menuBtn;
    this.topVideoUi = topVideoUi;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with attachToRoot forced to false so LayoutInflater returns the layout root itself
   * rather than the parent, which bind needs, while a non-null parent still supplies layout
   * parameters; the root is then attached by hand. A true attachToParent requires a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order and the block is left at the first one findViewById
   * cannot find under rootView, so only that id is reported; if errorIcon and listUi were both
   * absent, the message names only the error icon, whose lookup comes first.
   */
  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.newsDetailAudioBtn;
      FrameLayout audioBtn = rootView.findViewById(id);
      if (audioBtn == null) {
        break missingId;
      }

      id = R.id.newsDetailAudioIv;
      ImageView audioIv = rootView.findViewById(id);
      if (audioIv == null) {
        break missingId;
      }

      // This cast throws ClassCastException instead of the missing-view error if the layout root
      // is not a ConstraintLayout, and it runs only after both audio views were found.
      ConstraintLayout pageContent = (ConstraintLayout) rootView;

      id = R.id.newsDetailCycleLoading;
      CycleLoadingView cycleLoading = rootView.findViewById(id);
      if (cycleLoading == null) {
        break missingId;
      }

      id = R.id.newsDetailErrorIcon;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.newsDetailErrorTxt;
      BaseTextView errorTxt = rootView.findViewById(id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.newsDetailListUi;
      RecyclerView listUi = rootView.findViewById(id);
      if (listUi == null) {
        break missingId;
      }

      id = R.id.newsDetailLoadingImg;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.newsDetailLoadingLayout;
      FrameLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.newsDetailMenuBtn;
      FrameLayout menuBtn = rootView.findViewById(id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.newsDetailMenuIv;
      ImageView menuIv = rootView.findViewById(id);
      if (menuIv == null) {
        break missingId;
      }

      id = R.id.newsDetailTopVideoUi;
      AppPlayerView topVideoUi = rootView.findViewById(id);
      if (topVideoUi == null) {
        break missingId;
      }

      id = R.id.newsDetailVideoLayout;
      FrameLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      return new FragmentNewsDetailBinding((ConstraintLayout) rootView, audioBtn, audioIv,
          pageContent, cycleLoading, errorIcon, errorTxt, listUi, loadingImg, loadingLayout,
          menuBtn, menuIv, topVideoUi, videoLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
