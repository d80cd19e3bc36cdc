/*
 * Shows a cover picture or GIF inside a CoverResourcesLayout, sizes it with a fit computation, and
 * styles the overlay (logo, skip button, tip, jump text, mute button) from a Bundle.
 * setupResources is the entry point. It checks the URL, looks up the views if needed, and computes
 * a first fit from the media size stored in the CoverModel. It then configures the layout, applies
 * the style and starts a Glide load. When the media arrives, the fit is computed again from the
 * real pixel size, and the layout is reconfigured if the position string or bottom visibility
 * changed. Drag events from the CoverTouchHelper built in the constructor move the layout and
 * pause or resume playback, and release tears down the player, views and GIF.
 */
package com.sylato.rmt.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewKt;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sylato.rmt.GlideWith;
import com.sylato.rmt.R;
import com.sylato.rmt.extensions.RmtLogKt;
import com.sylato.rmt.repository.CoverModel;


/**
 * @Description: 负责播放、管理各种开屏素材(PIC、GIF、Video)
 */
public final class CoverResourcesHelper implements Player.EventListener, CoverTouchHelper.DragListener {

    /**
     * Log tag used by the GIF load path when the real fit differs from the first one.
     */
    private static final String tag_cover = "Cover";

    /**
     * Called by dispatchPlayback when playback did not end.
     */
    interface PauseCallback {
        void onPauseRequested();
    }

    /**
     * Pairs a FitResult with the layout's "H,width:height" position string and whether the bottom
     * logo area is shown; the load callbacks compare these two fields to decide whether to
     * reconfigure.
     */
    private static class FitResultHolder {
        final FitResult fitResult;
        final String position;
        final boolean bottomVisible;

        private FitResultHolder(String position, boolean bottomVisible, @NonNull FitResult fitResult) {
            this.position = position;
            this.bottomVisible = bottomVisible;
            this.fitResult = fitResult;
        }
    }

    @NonNull
    private final CoverResourcesLayout layout;
    private PlayerView playerView;
    private ImageView muteButton;
    private TextView sourceTipView;
    private View separatorView;
    private TextView skipButton;
    private ImageView logoView;
    private ImageView gifView;
    private ImageView coverImage;
    private TextView jumpTipView;
    private ConstraintHelper jumpTipGroup;

    /**
     * Nullable player; volume and play-state changes are applied only while it is non-null.
     */
    @Nullable private SimpleExoPlayer player;
    @Nullable private CoverCallback listener;
    private PauseCallback pauseCallback;
    private GifDrawable gifDrawable;
    @Nullable private CustomTarget<GifDrawable> gifTarget;
    private Bundle resourcesBundle;
    // 4: sound on, 8: mute button hidden, anything else: muted
    private int muteState = 8;
    /**
     * Updated by onPlayerStateChanged; pause reads it to report a finished playback.
     */
    private int playerState = Player.STATE_IDLE;
    private boolean playWhenReady = false;
    /**
     * Makes pause and resume idempotent: each only acts when the flag is in the opposite state.
     */
    private boolean paused = false;
    /**
     * Stays 0 until applyLayoutStyle picks a label, and setCountDown does nothing while it is 0.
     */
    private int countDownResId = 0;
    /**
     * Counts drag releases between onCoverStop notifications.
     */
    private int tapCount = 0;

    /**
     * startY is passed as the view width and maxOffsetY as the total view height to the fit
     * computation and into the position string.
     */
    private int startY;
    private int maxOffsetY;

    /**
     * Inflates the cover before anything else, then installs a touch helper that reports drags
     * back to this object, using maxOffsetY as the distance that hides the cover.
     */
    CoverResourcesHelper(@NonNull CoverResourcesLayout coverResourcesLayout, int startY, int maxOffsetY) {
        layout = coverResourcesLayout;
        layout.inflateCover();
        Context context = layout.getContext();
        CoverTouchHelper touchHelper = new CoverTouchHelper(this, maxOffsetY);
        layout.setTouchHelper(touchHelper);
        this.startY = startY;
        this.maxOffsetY = maxOffsetY;
    }

    /**
     * Called from both load callbacks once the media is drawn: it removes the layout foreground
     * and then reports onCoverStart.
     */
    private void resetForeground() {
        layout.setForeground(null);
        if (listener != null) {
            listener.onCoverStart();
        }
    }

    /**
     * true reports onCoverReset to the listener; false asks the pause callback instead.
     */
    private void dispatchPlayback(boolean isEnded) {
        if (isEnded) {
            if (listener != null) {
                listener.onCoverReset();
            }
        } else if (pauseCallback != null) {
            pauseCallback.onPauseRequested();
        }
    }

    /**
     * Loads an animated GIF; the target is kept in gifTarget so results for an older or released
     * load can be recognised and ignored.
     */
    private void loadGif(Context context, @NonNull String resourcesUrl, @NonNull FitResultHolder fitResult, int resourcesType) {
        final CustomTarget<GifDrawable> customTarget = new CustomTarget<GifDrawable>() {
            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                // gifTarget is replaced by a newer load or nulled by release, so a late result for
                // this target is dropped.
                if (gifTarget != this) return;
                RmtLogKt.logInfo("setupResources resource width: " + resource.getIntrinsicWidth());
                int mediaWidth = resource.getIntrinsicWidth();
                int mediaHeight = resource.getIntrinsicHeight();
                // The first fit used the size from the model; the decoded GIF's own size may
                // differ, so the fit is recomputed here.
                FitResultHolder factFitResult = getFitResult(mediaWidth, mediaHeight);
                if (factFitResult != null && factFitResult.fitResult != null) {
                    if (!TextUtils.equals(factFitResult.position, fitResult.position) || factFitResult.bottomVisible != fitResult.bottomVisible) {
                        Log.e(tag_cover, "!Objects.equals(factFitResult, fitResult) is true!!");
                        layout.configureCover(resourcesType, factFitResult.position, factFitResult.bottomVisible);
                    }
                    // ImageView applies setImageMatrix only when the scale type is MATRIX, so it
                    // is switched first.
                    coverImage.setScaleType(ImageView.ScaleType.MATRIX);
                    Matrix fitMatrix = new Matrix();
                    // Matrix.setValues reads a 3x3 matrix as 9 floats from the fit result.
                    fitMatrix.setValues(factFitResult.fitResult.mHomogeneousValues);
                    coverImage.setImageMatrix(fitMatrix);
                }
                coverImage.setImageDrawable(resource);
                gifDrawable = resource;
                // Restarts the animation from its first frame; if that throws, it falls back to a
                // plain start.
                try {
                    if (resource.isRunning()) resource.stop();
                    resource.startFromFirstFrame();
                } catch (Exception e) {
                    RmtLogKt.logInfo("setupResources Gif onResourceReady Exception: " + e.getMessage());
                    resource.start();
                }
                resetForeground();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // Assigned before the load starts, so the identity check in onResourceReady passes for
        // this request.
        gifTarget = customTarget;
        GlideWith.with(context)
                .asGif()
                .load(resourcesUrl)
                .into(customTarget);
    }

    /**
     * Returns before storing anything if views are missing. Otherwise it stores the state, applies
     * the volume, then sets the icon: 4 shows the unmute icon, 8 hides the button, and any other
     * value shows the mute icon.
     */
    private void setMuteState(int muteState) {
        if (hasMissingViews()) return;
        this.muteState = muteState;
        updateVolume();
        switch (muteState) {
            case 4:
                muteButton.setImageResource(R.drawable.ic_cover_video_unmute);
                layout.setMuteBtnVisibility(View.VISIBLE);
                break;

            case 8:
                layout.setMuteBtnVisibility(View.GONE);
                break;

            default:
                muteButton.setImageResource(R.drawable.ic_cover_video_mute);
                layout.setMuteBtnVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same flow as loadGif for a still bitmap, without the stale-target check, and with a Glide
     * request listener attached.
     */
    private void loadBitmap(Context context, @NonNull String resourcesUrl, @NonNull FitResultHolder fitResult, int resourcesType) {
        final CustomTarget<Bitmap> customTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                RmtLogKt.logInfo("setupResources resource width: " + resource.getWidth());
                FitResultHolder factFitResult = getFitResult(resource.getWidth(), resource.getHeight());
                if (factFitResult != null && factFitResult.fitResult != null) {
                    if (!TextUtils.equals(factFitResult.position, fitResult.position) || factFitResult.bottomVisible != fitResult.bottomVisible) {
                        layout.configureCover(resourcesType, factFitResult.position, factFitResult.bottomVisible);
                    }
                    coverImage.setScaleType(ImageView.ScaleType.MATRIX);
                    Matrix fitMatrix = new Matrix();
                    fitMatrix.setValues(factFitResult.fitResult.mHomogeneousValues);
                    coverImage.setImageMatrix(fitMatrix);
                }
                coverImage.setImageBitmap(resource);
                resetForeground();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        GlideWith.with(context)
                .asBitmap()
                .listener(new GlideLoadListener())
                .load(resourcesUrl)
                .into(customTarget);
    }

    /**
     * Flags 1 and 2 use the full height and hide the bottom area. Flag 0 shortens the height by
     * the logo area and shows the bottom. Example: startY 1080, maxOffsetY 1920, flag 1 gives
     * "H,1080:1920", false; flag 0 with logo area 300 gives "H,1080:1620", true.
     */
    @Nullable
    private FitResultHolder convertFitResult(@Nullable FitResult fitResult) {
        if (isValidResult(fitResult)) {
            RmtLogKt.logInfo("convert fitResult: " + fitResult.mLogoAreaHeight);
            switch (fitResult.mFlag) {
                case 2:
                case 1:
                    return new FitResultHolder("H," + startY + ":" + maxOffsetY, false, fitResult);

                default:
                    // The int cast truncates any fractional logo area height.
                    int logoBottomOffset = (int) (maxOffsetY - fitResult.mLogoAreaHeight);
                    return new FitResultHolder("H," + startY + ":" + logoBottomOffset, true, fitResult);
            }
        }
        return null;
    }

    /**
     * Translates the result to {@link Gravity} value.
     *
     * @param result            one of "0" (no gravity), "1" (top end), "2" (bottom end),
     *                          "3" (bottom start) or "4" (top start).
     * @param defaultGravity    returned for an empty or unknown result.
     */
    private int parseGravity(@Nullable String result, int defaultGravity) {
        if (TextUtils.isEmpty(result)) return defaultGravity;
        switch (result) {
            case "0":
                return 0;
            case "4":
                return Gravity.TOP | Gravity.START;
            case "1":
                return Gravity.TOP | Gravity.END;
            case "3":
                return Gravity.BOTTOM | Gravity.START;
            case "2":
                return Gravity.BOTTOM | Gravity.END;
            default:
                return defaultGravity;
        }
    }

    /**
     * Reads style keys from the bundle and applies them to the views; it logs and returns when the
     * layout is not inflated or a view is missing.
     */
    private void applyLayoutStyle(@NonNull Bundle resources) {
        if (!layout.isInflated() || hasMissingViews()) {
            Log.e("CoverResourcesHelper", " ensureLayout mCoverResourcesLayout don't inflated!!!");
            return;
        }
        final String logoPositionResults = resources.getString("s_logo_gravity_key");
        // A missing logo gravity key gives 0, meaning no gravity.
        layout.setLogoGravity(parseGravity(logoPositionResults, 0));

        final String skipAndTipPositionResults = resources.getString("s_skip_and_tip_gravity_key");
        layout.setSkipAndTipGravity(parseGravity(skipAndTipPositionResults, Gravity.TOP | Gravity.END));

        String preloadedTipColor = resources.getString("s_preloaded_tip_style_key");
        Context context = layout.getContext();
        // One colour is shared by the separator and the source tip, while the skip text is always
        // white.
        int color = getTipColor(preloadedTipColor, context);
        separatorView.setBackgroundColor(color);
        skipButton.setTextColor(Color.WHITE);
        sourceTipView.setTextColor(color);

        final String logoStyle = resources.getString("s_logo_style_key");
        logoView.setImageResource(getLogoResource(logoStyle));

        // The default "1" applies when the key is absent; only "0" selects the ad wording for the
        // skip label.
        String skipBtnTextType = resources.getString("s_skip_btn_text_type_key", "1");
        if (TextUtils.equals(skipBtnTextType, "0")) {
            countDownResId = R.string.cover_close_ad;
        } else {
            countDownResId = R.string.cover_close;
        }
        skipButton.setBackgroundResource(R.drawable.bg_cover_skip_btn);
        skipButton.setText(countDownResId);
        jumpTipView.setText(resources.getString("s_jump_btn_text_key"));
        // The jump tip group is visible only when its text is non-empty; setupResources reads this
        // visibility afterwards to pick the click target, so this must run first.
        ViewKt.setVisible(jumpTipGroup, !TextUtils.isEmpty(jumpTipView.getText()));
    }

    /**
     * Only mute state 4 plays at full volume; 8 and every other value set volume 0.
     */
    private void updateVolume() {
        if (player == null) return;
        if (muteState == 4) player.setVolume(1.0f);
        else player.setVolume(0.0f);
    }

    /**
     * Tries four cuttable-area rectangles in order with the same sizes, and returns the first
     * candidate whose result has a valid flag; it returns null when none does.
     */
    private FitResultHolder getFitResult(int mediaWidth, int mediaHeight) {
        Context context = layout.getContext();
        // Minimum logo area height in pixels, taken from dimens.
        int minBottomHeight = context.getResources().getDimensionPixelSize(R.dimen.cover_bottom_min_height);
        RectF[] isSearchLogoRect = new RectF[] {
                new RectF(0, 0, 0, 0),
                new RectF(0, -1, 0, -1),
                new RectF(-1, 0, -1, 0),
                new RectF(-1, -1, -1, -1)
        };
        for (RectF logoRect : isSearchLogoRect) {
            FitParams.Builder builder = new FitParams.Builder();
            builder.setViewWidth(startY);
            builder.setTotalViewHeight(maxOffsetY);
            builder.setCuttableArea(logoRect);
            builder.setDrawableWidth(mediaWidth);
            builder.setDrawableHeight(mediaHeight);
            builder.setMinLogoAreaHeight(minBottomHeight);
            FitParams fitParams = builder.build();

            IntelligentCutter intelligentCutter = new IntelligentCutter(fitParams);
            FitResultHolder factFitResult = convertFitResult(intelligentCutter.computeFitResult());
            if (factFitResult != null) {
                RmtLogKt.logInfo("getFitResultByApi result: " + factFitResult.position + " isBottomVisible: " + factFitResult.bottomVisible
                        + " mLogoAreaHeight: " + factFitResult.fitResult.mLogoAreaHeight + " minBottomHeight: " + minBottomHeight);
                return factFitResult;
            }
        }
        RmtLogKt.logInfo("getFitResultByApi this is impossible!!!");
        return null;
    }

    /**
     * "0" picks the dark logo; any other value, including null, picks the white one.
     */
    private int getLogoResource(@Nullable String color) {
        return TextUtils.equals(color, "0")
                ? R.drawable.ic_cover_video_dark_logo
                : R.drawable.ic_cover_video_white_logo;
    }

    /**
     * "0" gives translucent black; anything else, including null, gives white.
     */
    private int getTipColor(@Nullable String preloadedTipColor, @NonNull Context context) {
        return TextUtils.equals(preloadedTipColor, "0")
                ? ResourcesCompat.getColor(context.getResources(), R.color.transparent_30_black, null)
                : Color.WHITE;
    }

    /**
     * Not ready while any required view is missing or no bundle has been stored.
     */
    private boolean isNotReady() {
        return hasMissingViews() || resourcesBundle == null;
    }

    /**
     * Looks views up by id in the layout; hasMissingViews checks six of them, and it is called
     * again after release has nulled playerView and gifView.
     */
    private void findViews() {
        playerView = layout.findViewById(R.id.coverVideoPlayer);
        muteButton = layout.findViewById(R.id.coverVideoMuteBtn);
        sourceTipView = layout.findViewById(R.id.coverVideoSourceTip);
        separatorView = layout.findViewById(R.id.coverVideoSeparator);
        skipButton = layout.findViewById(R.id.coverVideoSkipBtn);
        logoView = layout.findViewById(R.id.coverVideoLogo);
        gifView = layout.findViewById(R.id.coverGifPlayer);
        coverImage = layout.findViewById(R.id.rmtCoverContainer);
        ImageView coverBottomLogo = layout.findViewById(R.id.rmtCoverBottomLogo);
        jumpTipView = layout.findViewById(R.id.jumpTipTv);
        jumpTipGroup = layout.findViewById(R.id.jumpTipGroup);
    }

    /**
     * For type 3 the state comes from the bundle. Bundle.getInt gives 0 when the key is absent,
     * which setMuteState shows as muted with the button visible. Every other type hides the
     * button.
     */
    private void updateMuteButton(int resourcesType) {
        if (isNotReady()) {
            return;
        }
        // Only type 3 shows the mute button.
        if (resourcesType == 3) {
            int muteBtnState = resourcesBundle.getInt("i_mute_btn_state_key");
            setMuteState(muteBtnState);
        } else {
            layout.setMuteBtnVisibility(View.GONE);
        }
    }

    private boolean hasMissingViews() {
        return playerView == null || muteButton == null || sourceTipView == null || skipButton == null
                || logoView == null || gifView == null;
    }

    /**
     * Only flags 0, 1 and 2 count as usable.
     */
    private boolean isValidResult(@Nullable FitResult fitResult) {
        if (fitResult == null) return false;
        switch (fitResult.mFlag) {
            case 2:
            case 1:
            case 0:
                return true;
            default:
                return false;
        }
    }

    /**
     * Clicks are passed on for every resource type except 4.
     */
    private void onLayoutClick(int resourcesType, View view) {
        RmtLogKt.logInfo("cover click in mCoverResourcesLayout.setOnClickListener");
        if (listener != null && resourcesType != 4) {
            listener.onCoverClick();
        }
    }

    private void onSkipClick(View view) {
        if (listener != null) {
            listener.closeCover(true);
        }
    }

    /**
     * Toggles only between 4 (sound on) and 2 (muted); in any other state a click does nothing.
     */
    private void onMuteClick(View view) {
        if (muteState == 4) {
            setMuteState(2);
        } else if (muteState == 2) {
            setMuteState(4);
        }
    }

    /**
     * Pauses the video and GIF playback.
     * <p>
     * The player needs to be resumed.
     * @see #resume()
     */
    public void pause() {
        // Runs once per pause/resume cycle. If the player had reached STATE_ENDED, onCoverReset is
        // reported after playback is stopped.
        if (paused) return;
        paused = true;
        if (player != null && playWhenReady) {
            player.setPlayWhenReady(false);
            if (playerState == Player.STATE_ENDED) {
                dispatchPlayback(true);
            }
        }
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    /**
     * Release the exoPlayer and reset the resources.
     */
    void release() {
        // Releases the player before detaching it from its view, then dismisses the cover. It
        // nulls gifTarget so an in-flight GIF result is ignored, stops the GIF, and drops the
        // listener.
        RmtLogKt.logInfo("releaseResources is run");
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        layout.dismissCover();
        if (gifView != null) {
            gifView.setImageDrawable(null);
            gifView = null;
        }
        gifTarget = null;
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable = null;
        }
        if (listener != null) listener = null;
    }

    /**
     * Resumes from the previous playback state, if any.
     * @see #pause()
     */
    public void resume() {
        if (!paused) return;
        paused = false;
        if (player != null && playWhenReady) {
            player.setPlayWhenReady(true);
        }
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    /**
     * Setups the count down and displays it to users.
     * @param time the count down value.
     */
    void setCountDown(long time) {
        // Shows the label alone for 0 or less, otherwise the label, a space and the value, e.g.
        // time 3 gives the label followed by " 3".
        if (isNotReady() || countDownResId == 0) {
            RmtLogKt.logInfo("setCountDown is error");
            return;
        }
        if (time <= 0) {
            skipButton.setText(countDownResId);
        } else {
            String results = skipButton.getResources().getString(countDownResId) + " " + time;
            skipButton.setText(results);
        }
    }

    void setListener(CoverCallback listener) {
        this.listener = listener;
    }

    /**
     * Sets up the resources bundle and the related UI components.
     * @param resources the {@link Bundle} holding the information of the resources.
     */
    void setupResources(@NonNull Bundle resources) {
        // Only non-null URLs that URLUtil.isNetworkUrl accepts (http or https) go further.
        String resourcesUrl = resources.getString("s_resources_url_key");
        if (resourcesUrl == null || !URLUtil.isNetworkUrl(resourcesUrl)) {
            RmtLogKt.logInfo("CoverResourcesHelper play's url is error !!! ---> " + resourcesUrl);
            return;
        }
        // Views are looked up lazily on the first setup, or again after release cleared some of
        // them.
        if (hasMissingViews()) {
            findViews();
        }
        // The bundle is stored before the model check, so getResourcesBundle returns it even when
        // setup stops below.
        resourcesBundle = resources;
        // -1 when the key is absent, which no load case below handles.
        int resourcesType = resources.getInt("i_resources_type_key", -1);
        CoverModel coverModel = resources.getParcelable("p_cover_ad_data_obj_key");
        if (coverModel == null) {
            RmtLogKt.logInfo("setupResources coverModel is null");
            return;
        }
        Context context = layout.getContext();
        int mediaWidth = coverModel.getCoverMediaWidth();
        int mediaHeight = coverModel.getCoverMediaHeight();
        // First fit from the model's declared size; the load callbacks may replace it once the
        // real size is known.
        FitResultHolder fitResult = getFitResult(mediaWidth, mediaHeight);
        if (fitResult == null) {
            RmtLogKt.logInfo("setupResources fitResult is null");
            return;
        }
        layout.configureCover(resourcesType, fitResult.position, fitResult.bottomVisible);
        applyLayoutStyle(resources);
        // Only type 0 (bitmap) and type 2 (GIF) start a load; other types are logged.
        switch (resourcesType) {
            case 0:
                RmtLogKt.logInfo("------> CoverResourcesType.RESOURCES_OF_PIC");
                loadBitmap(context, resourcesUrl, fitResult, resourcesType);
                break;
            case 2:
                RmtLogKt.logInfo("------> CoverResourcesType.RESOURCES_OF_GIF");
                // For GIFs the preloaded tip is hidden.
                layout.setPreloadedTipVisibility(View.GONE);
                loadGif(context, resourcesUrl, fitResult, resourcesType);
                break;
            default:
                Log.e("CoverResourcesHelper", " resources type：" + resourcesType + " isn't support!!!");
                break;
        }
        updateMuteButton(resourcesType);
        // The jump tip group takes clicks when it is visible, otherwise the whole layout does.
        View clickView = ViewKt.isVisible(jumpTipGroup) ? jumpTipGroup : layout;
        clickView.setOnClickListener((View view) -> onLayoutClick(resourcesType, view));
        skipButton.setOnClickListener((View view) -> onSkipClick(view));
        muteButton.setOnClickListener((View view) -> onMuteClick(view));
    }

    /**
     * Every third release reports onCoverStop and resets the counter, e.g. releases 1 and 2 return
     * early and release 3 fires. The counter resets even when no listener is set.
     */
    @Override
    public void onDragRelease() {
        // Notifies the listener on every third release.
        if (++tapCount < 3) {
            return;
        }
        tapCount = 0;
        if (listener == null) return;
        listener.onCoverStop();
    }

    /**
     * The touch helper passes true while dragging or animating and false once the animation ends,
     * so a drag pauses playback and settling resumes it. stopCover is true only after the hide
     * animation, which closes the cover.
     */
    @Override
    public void onOffsetChanged(float offset, boolean requestPause, boolean stopCover) {
        layout.setTranslationY(offset);
        if (requestPause) pause();
        else resume();
        if (stopCover && listener != null) {
            listener.closeCover(true);
        }
    }

    /**
     * Returns the bundle from the last setupResources call that passed the URL check, or null.
     */
    public Bundle getResourcesBundle() {
        return resourcesBundle;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (error == null) {
            return;
        }
        String errorMessage = " onPlayerError error:  " + error + " type: " + error.type;
        if (isNotReady()){
            return;
        }
    }

    /**
     * Only the state is kept; pause reads it.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        RmtLogKt.logInfo("onPlayerStateChanged playWhenReady: " + playWhenReady);
        playerState = playbackState;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }
}
