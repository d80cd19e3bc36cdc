/*
 * Builds the vertical live-stream screen on top of ExoPlayer's PlayerView. The constructor looks
 * up each child view and wires it. Most button clicks pass through bindItemClick, which reports
 * the view's id to one ItemClickListener. The view counts unread bullet messages for a
 * jump-to-bottom tip and animates the current-shop card in from its bottom-left corner and out
 * toward the shops entrance. It turns the top window inset into top margins for the controller and
 * host header. A presenter drives it through the state setters, such as loading or error,
 * subscribe state, like count and captured frame.
 */
package com.sylato.rmt.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sylato.rmt.live.databinding.LiveToolbarLayoutBinding;
import com.sylato.rmt.live.emoji.LiveEmojiContentView;
import com.sylato.rmt.repository.LiveEmojiInfoModel;
import com.sylato.rmt.ui.common.CustomizedLottieAnimationView;
import com.sylato.rmt.ui.common.DelegatedClickImageView;
import com.sylato.rmt.utils.CycleLoadingView;

import java.util.ArrayList;

import sylato.support.immersive.ImmersiveUtils;

public final class VerticalLivePlayerView extends PlayerView {
    /**
     * When false, a click on the send entrance is not reported to itemClickListener, and
     * setSupportSendBullet switches its text and colour.
     */
    private boolean supportSendBullet = true;
    /**
     * Cleared by hideTopMask and never set back, so after that, controller show or hide stops
     * toggling the top mask.
     */
    private boolean topMaskVisible = true;
    @Nullable
    private ItemClickListener itemClickListener = null;
    /**
     * Grown by addUnreadCount and zeroed by resetUnreadCount, which also runs when the to-bottom
     * tip scrolls the list.
     */
    private int unreadCount = 0;
    /**
     * Index 0 holds the text shown when subscribed and index 1 the text shown when not.
     * setSubscribeTexts overwrites a slot only with a non-empty string.
     */
    @Size(value = 2)
    private final String[] subscribeTexts = new String[2];


    @NonNull
    final ImageView verticalLiveBg;
    @NonNull
    final ImageView noSourceImage;
    @NonNull
    final TextView noSourceTip;
    @NonNull
    final ImageView topBanner;
    @NonNull
    final ImageView bottomBanner;

    @NonNull
    public final View backButton;
    @NonNull
    public final View hostHeader;
    @NonNull
    public final LiveToolbarLayoutBinding hostHeaderBinding;
    @NonNull
    public final TextView attendanceCount;
    public final View infoAreaAnchor;// 锚点
    @NonNull
    public final RecyclerView bulletContainer;
    @NonNull
    final LiveBulletScreenAdapter bulletAdapter;

    @NonNull
    final View toBottomContainer;
    @NonNull
    final TextView skipTip;
    @NonNull
    private final ViewGroup curShopContainer;
    @NonNull
    final ImageView curShopIcon;
    @NonNull
    final TextView curShopDescribe;
    @NonNull
    final TextView curShopPrice;

    @NonNull
    public final TextView sendEntrance;
    @NonNull
    private final View shopsEntrance;
    @NonNull
    final CustomizedLottieAnimationView shopsEntranceLottie;
    @NonNull
    public final View shareButton;
    @NonNull
    final View likeButton;
    @NonNull
    final TextView likeNum;
    @NonNull
    final LiveEmojiContentView emojiArea;

    public final LiveIntroductionSpinner titleSpinner;
    public final ViewGroup controllerStrip;
    public final View playOrPauseButton;
    public final TextView positionText;
    public final TextView durationText;
    public final View fullscreenButton;
    public final ImageView fullscreenIcon;
    public final VLiveTimerBar progressBar;
    @NonNull
    final PlayerControlView playerControlView;
    /**
     * Looked up inside playerControlView and routed through bindItemClick, so its clicks also
     * reach itemClickListener.
     */
    public final ImageView playButton;// 继承自 player cl

    public final ImageView pauseButton;// 继承自 player cl

    /**
     * captureFrame fills it with the current video frame and hideLastFrame empties it again.
     */
    final ImageView shutter; // 继承自 player cl
    private final View loadingStateLayout;
    private final CycleLoadingView bufferingView;
    private final ImageView retryFlag;
    private final TextView errorMsg;


    @NonNull
    final View topMask;
    @NonNull
    public final View bottomMask;

    public final ViewGroup nonLivingContainer;
    public final View nonLivingMask;
    public final ImageView nonLivingBg;
    public final TextView nonLivingOverText;
    public final ImageView nonLivingIcon;
    public final TextView nonLivingName;
    public final View nonLivingClockIcon;
    public final TextView nonLivingDescribe;

    private final TextView nonLivingSubscribeText;


    private final ImageView nonLivingSubscribeFlag;

    private final View nonLivingSubscribeBtn;

    /**
     * Delegates with defStyleAttr 0.
     */
    public VerticalLivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shrinks and fades the card toward the centre of the shops entrance. The pivot is the
     * entrance's window position relative to the card, plus half its size. For example, entrance x
     * 900, card x 20 and width 80 give pivotX 880 + 40 = 920. pivotY uses half the bottom-bar icon
     * length in the same way.
     */
    private void hideCurShopContainer() {
        int shopWidth = shopsEntrance.getWidth();
        // With no measured width the pivot cannot be placed, so the method returns and leaves the
        // card's visibility as it was.
        if (shopWidth <= 0) {
            VerticalLivePresenter.log("startHideContainerAnimation may is error!!");
            return;
        }
        int[] shopsEntranceLocation = new int[2];
        shopsEntrance.getLocationInWindow(shopsEntranceLocation);

        int[] curShopContainerLocation = new int[2];
        curShopContainer.getLocationInWindow(curShopContainerLocation);

        float pivotX = (shopsEntranceLocation[0] - curShopContainerLocation[0]) + shopWidth/2F;
        int curShopContainerHeight = getResources().getDimensionPixelSize(R.dimen.v_live_cur_shop_container_height);
        int bottomBarIconLen = getResources().getDimensionPixelSize(R.dimen.v_live_bottom_bar_icon_len);
        float pivotY = shopsEntranceLocation[1] - curShopContainerLocation[1] + bottomBarIconLen/2F;

        VerticalLivePresenter.log("startHideContainerAnimation shopsEntranceLocation: " + shopsEntranceLocation[0] + " - " + shopsEntranceLocation[1]
                + " pivotX: " + pivotX + " pivotY: " + pivotY);

        AnimatorSet animatorSet = new AnimatorSet();//组合动画

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(curShopContainer, "scaleX", 1F, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(curShopContainer, "scaleY", 1F, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(curShopContainer, "alpha", 1F, 0F);

        curShopContainer.setPivotX(pivotX);
        curShopContainer.setPivotY(pivotY);

        animatorSet.playTogether(scaleX, scaleY,alpha);
        animatorSet.setDuration(400);//动画时间
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());//设置插值器

        animatorSet.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is set only once the animation ends. Until then getVisibility still reports
                // VISIBLE, so a second setCurShopContainerVisibility call within the 400 ms starts
                // another hide.
                curShopContainer.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * Grows and fades the card in from its bottom-left corner, with pivot x 0 and y equal to the
     * container-height dimension.
     */
    private void showCurShopContainer() {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(curShopContainer, "scaleX", 0F, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(curShopContainer, "scaleY", 0F, 1F);

        curShopContainer.setPivotX(0);
        int curShopContainerHeight = getResources().getDimensionPixelSize(R.dimen.v_live_cur_shop_container_height);//获取高
        curShopContainer.setPivotY(curShopContainerHeight);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(curShopContainer, "alpha", 0F, 1F);

        animatorSet.playTogether(scaleX, scaleY,alpha);
        animatorSet.setDuration(400);//动画时间
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        animatorSet.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // VISIBLE is set at animation start, so the card is drawn from the first scaled
                // frame on, and setCurShopContainerVisibility sees the new state at once.
                curShopContainer.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Moves the controller and host header below the status bar by giving each a top margin equal
     * to the top inset. A view whose params are not margin params keeps its margin.
     */
    private void applyTopInset(@NonNull WindowInsetsCompat insets) {
        int topInset = insets.getSystemWindowInsetTop();
        // A zero inset leaves the margins untouched rather than setting them to 0.
        if (topInset < 1) {
            return;
        }

        ViewGroup.LayoutParams controllerLayoutParams = playerControlView.getLayoutParams();
        if (controllerLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) controllerLayoutParams;
            params.topMargin = topInset;
        }

        ViewGroup.LayoutParams hostHeaderLayoutParams = hostHeader.getLayoutParams();
        if (hostHeaderLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hostHeaderLayoutParams;
            params.topMargin = topInset;
        }
    }

    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
                this,
                (final View v, final WindowInsetsCompat insets) -> handleWindowInsets(v, insets));
    }

    /**
     * On API 20 and above, when ImmersiveUtils reports window insets, the top inset is applied as
     * margins. Left, top and right are then zeroed and bottom is kept, so the default handling
     * does not pad those sides again. For example, insets (0, 72, 0, 48) give margins of 72 and
     * return (0, 0, 0, 48). Otherwise the platform default applies.
     */
    private WindowInsetsCompat handleWindowInsets(View v, WindowInsetsCompat insets) {
        boolean supportImmersive = Build.VERSION.SDK_INT >= 20 && ImmersiveUtils.hasWindowInsets();

        if (supportImmersive) {
            applyTopInset(insets);
            insets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
            return insets;
        }

        return ViewCompat.onApplyWindowInsets(v, insets);
    }

    /**
     * The list scrolls to the last item only when there are items and unread messages. The
     * listener is told about the click even when nothing was unread.
     */
    private void onToBottomClick(View v) {
        if (bulletAdapter.getItemCount() > 0 && unreadCount > 0) {
            bulletContainer.scrollToPosition(bulletAdapter.getItemCount() - 1);
            resetUnreadCount();
        }

        if (itemClickListener != null && isBulletEnabled()) {
            itemClickListener.onItemClick(toBottomContainer.getId());
        }
    }

    /**
     * Mirrors controller show or hide onto the top mask while topMaskVisible is set.
     */
    private void onControllerVisibility(int visibility) {
        if (topMaskVisible) {
            topMask.setVisibility(visibility);
        }
    }

    /**
     * Sends the icon's click to the name view's click handling, so both react the same way.
     */
    private void onNonLivingIconClick(View v) {
        nonLivingName.performClick();
    }

    /**
     * The view's own delegated listener runs first, then itemClickListener gets the view id. The
     * send entrance is held back only from itemClickListener when sending is not supported; its
     * delegated listener has already run by then. isBulletEnabled always returns true here, so the
     * first guard never stops a click.
     */
    private void dispatchItemClick(View.OnClickListener presenterOnClickListener, View v) {
        if (!isBulletEnabled()) {
            return;
        }

        if (presenterOnClickListener != null) {
            presenterOnClickListener.onClick(v);
        }

        if (itemClickListener != null) {
            VerticalLivePresenter.log("in registerItemClickListener isSupportSendBullet: " + supportSendBullet);
            int itemId = v.getId();
            if (itemId == R.id.v_live_send_entrance && !supportSendBullet) {
                return;
            }
            itemClickListener.onItemClick(itemId);
        }
    }

    /**
     * For a DelegatedClickImageView, the listener it already holds is read before
     * setOnClickListener replaces it, and it is then called from dispatchItemClick. Other views
     * have no prior listener carried over.
     */
    private void bindItemClick(@NonNull View itemView) {
        View.OnClickListener presenterOnClickListener = null;
        if (itemView instanceof DelegatedClickImageView) {
            presenterOnClickListener = ((DelegatedClickImageView) itemView).getOnClickListener();
        }

        final View.OnClickListener presenterOnClickListenerCopy = presenterOnClickListener;
        itemView.setOnClickListener((final View v) -> dispatchItemClick(presenterOnClickListenerCopy, v));
    }

    void resetState() {
        //do nothing
    }

    public void setTitleAndIntroduction(String title, String introduction) {
        titleSpinner.setText(title);
        titleSpinner.setIntroduction(introduction);
    }

    /**
     * An empty argument keeps the slot's current text, so one label can change without the other.
     */
    void setSubscribeTexts(@NonNull String subscribeText, @NonNull String subscribedText) {
        if (!TextUtils.isEmpty(subscribeText)) {
            subscribeTexts[0] = subscribeText;
        }

        if (!TextUtils.isEmpty(subscribedText)) {
            subscribeTexts[1] = subscribedText;
        }
    }

    void setEmojiList(@NonNull ArrayList<LiveEmojiInfoModel> emojiList) {
        emojiArea.setPendingEmojis(emojiList);
    }

    /**
     * Unlike the loading state, this shows a black, clickable layer with the error text and retry
     * flag and no spinner. A null listener makes the layer ignore taps.
     */
    public void showErrorState(@Nullable View.OnClickListener clickListener) {
        loadingStateLayout.setVisibility(VISIBLE);
        loadingStateLayout.setBackgroundResource(android.R.color.black);
        loadingStateLayout.setOnClickListener(clickListener);
        errorMsg.setVisibility(VISIBLE);
        retryFlag.setVisibility(VISIBLE);
        bufferingView.setVisibility(GONE);
    }

    public void setVerticalImageBgEnable(boolean enabled) {
    }

    /**
     * Copies the current video frame into the shutter so the last picture stays on screen. Only a
     * TextureView can supply a bitmap, so with any other surface nothing happens. A null or
     * recycled bitmap also leaves the shutter as it was.
     */
    void captureFrame(){
        if(shutter == null)
            return;

        View surfaceView = getVideoSurfaceView();

        if (surfaceView instanceof TextureView) {
            Bitmap bitmap = ((TextureView) surfaceView).getBitmap();

            if (bitmap != null && !bitmap.isRecycled()) {
                shutter.setVisibility(View.VISIBLE);
                shutter.setImageBitmap(bitmap);
            }
        }
    }

    public void showLoadingState() {
        loadingStateLayout.setVisibility(VISIBLE);
        loadingStateLayout.setBackground(null);
        loadingStateLayout.setOnClickListener(null);
        errorMsg.setVisibility(GONE);
        retryFlag.setVisibility(GONE);
        bufferingView.setVisibility(VISIBLE);
    }

    public void addControllerVisibilityListener(@NonNull PlayerControlView.VisibilityListener listener) {
        playerControlView.addVisibilityListener(listener);
    }

    /**
     * The count is cumulative, so 3 then 2 shows the tip formatted with 5. A negative change that
     * brings the total to 0 or below returns early and neither hides the tip nor updates its text.
     */
    void addUnreadCount(int newCount) {
        unreadCount += newCount;
        if(unreadCount <= 0)
            return;
        toBottomContainer.setVisibility(View.VISIBLE);
        String tip = getContext().getString(R.string.to_bottom_tip_text, unreadCount);
        skipTip.setText(tip);
    }

    public void hideTopMask() {
        topMask.setVisibility(INVISIBLE);
        topMaskVisible = false;
    }

    /**
     * Hides the captured frame and drops the bitmap from the ImageView.
     */
    void hideLastFrame(){
        if(shutter == null)
            return;

        shutter.setVisibility(View.GONE);
        shutter.setImageBitmap(null);
    }

    /**
     * Hides the whole loading or error layer and clears its background and click listener.
     */
    public void hideLoadingState() {
        loadingStateLayout.setVisibility(GONE);
        loadingStateLayout.setBackground(null);
        loadingStateLayout.setOnClickListener(null);
        errorMsg.setVisibility(GONE);
        retryFlag.setVisibility(GONE);
        bufferingView.setVisibility(GONE);
    }

    /**
     * Hides the shop card, shops entrance, share and like buttons, like count, emoji area and send
     * entrance. The back button, host header and player controller are not touched.
     */
    public void hideControls() {
        curShopContainer.setVisibility(View.GONE);
        curShopIcon.setVisibility(View.GONE);
        curShopDescribe.setVisibility(View.GONE);
        curShopPrice.setVisibility(View.GONE);

        shopsEntrance.setVisibility(View.GONE);
        shopsEntranceLottie.setVisibility(View.GONE);

        shareButton.setVisibility(View.GONE);
        likeButton.setVisibility(View.GONE);
        likeNum.setVisibility(View.GONE);

        emojiArea.setVisibility(View.GONE);

        sendEntrance.setVisibility(View.GONE);
    }

    /**
     * Nothing happens when the card already has the requested visibility. VISIBLE animates it in,
     * and any other value, such as INVISIBLE, animates it out and ends at GONE.
     */
    void setCurShopContainerVisibility(int visibility) {
        boolean alreadySuccess = curShopContainer.getVisibility() == visibility;
        if (alreadySuccess) {
            return;
        } else if (visibility == VISIBLE) {
            showCurShopContainer();
        } else {
            hideCurShopContainer();
        }
    }

    /**
     * Empty text or "0" hides the count. Otherwise the text is set, but the count is shown only if
     * the like button is visible at that moment; setLikeVisibility does not update it later.
     */
    void setLikeNum(String num) {
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            likeNum.setVisibility(View.GONE);
            return;
        }

        likeNum.setText(num);
        if (likeButton.getVisibility() == View.VISIBLE)
            likeNum.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to the emoji area, which may return null.
     */
    @Nullable
    String getEmojiLabel() {
        return emojiArea.pickRandomEmojiKey();
    }

    public void setLikeVisibility(int visibility) {
        likeButton.setVisibility(visibility);
    }

    /**
     * Disabling also clears the image so the drawable is not kept.
     */
    public void setNoSourceEnable(boolean isEnable) {
        if (isEnable) {
            noSourceImage.setVisibility(View.VISIBLE);
            noSourceImage.setImageResource(R.drawable.bg_vertical_live_);
            noSourceTip.setVisibility(View.VISIBLE);
        } else {
            noSourceImage.setVisibility(View.GONE);
            noSourceImage.setImageDrawable(null);
            noSourceTip.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the subscribe button, flag and text visible first, then picks the flag, background and
     * colour for the state. Subscribed uses text slot 0 and not subscribed uses slot 1.
     */
    void setNonLivingSubscribeBtnState(boolean isSubscribed) {
        setSubscribeUIVisibility(View.VISIBLE);
        if (isSubscribed) {
            nonLivingSubscribeFlag.setImageResource(R.drawable.ic_v_live_subscribed_flag);
            nonLivingSubscribeBtn.setBackgroundResource(R.drawable.bg_v_live_subscribed);
            nonLivingSubscribeText.setTextColor(getResources().getColor(R.color.v_live_subscribed_color));
            nonLivingSubscribeText.setText(subscribeTexts[0]);
        } else {
            nonLivingSubscribeFlag.setImageResource(R.drawable.ic_v_live_subscribe_flag);
            nonLivingSubscribeBtn.setBackgroundResource(R.drawable.bg_v_live_subscribe);
            nonLivingSubscribeText.setTextColor(getResources().getColor(R.color.v_live_subscribe_color));
            nonLivingSubscribeText.setText(subscribeTexts[1]);
        }
    }

    void setOnItemClickListener(@Nullable ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    void setServerLimitation(@Nullable Integer[] limitation) {
        emojiArea.setServerLimitation(limitation);
    }

    /**
     * Whatever value is passed, both the entrance and its Lottie view are set GONE.
     */
    public void setShopsEntranceVisibility(int visibility) {
        shopsEntrance.setVisibility(View.GONE);
        shopsEntranceLottie.setVisibility(View.GONE);
    }

    /**
     * Always true here, so the guards in dispatchItemClick and onToBottomClick always pass.
     */
    private boolean isBulletEnabled() {
        return true;
    }

    /**
     * Sets the same visibility on the button, flag and text together.
     */
    void setSubscribeUIVisibility(int visibility) {
        nonLivingSubscribeBtn.setVisibility(visibility);
        nonLivingSubscribeFlag.setVisibility(visibility);
        nonLivingSubscribeText.setVisibility(visibility);
    }

    /**
     * Stores the flag read by dispatchItemClick and switches the entrance's hint text and colour
     * to match.
     */
    public void setSupportSendBullet(boolean support) {
        this.supportSendBullet = support;
        if (supportSendBullet) {
            sendEntrance.setTextColor(getResources().getColor(R.color.v_live_comment_tip_color));
            sendEntrance.setText(R.string.send_bullet_tip_text);
        } else {
            sendEntrance.setTextColor(getResources().getColor(R.color.v_live_not_support_comment_tip_color));
            sendEntrance.setText(R.string.send_bullet_forbid_tip_text);
        }
    }

    void releaseShopsEntranceAnimation() {
        shopsEntranceLottie.destroy();
    }

    public void removeControllerVisibilityListener(@NonNull PlayerControlView.VisibilityListener listener) {
        playerControlView.removeVisibilityListener(listener);
    }

    /**
     * Hides the jump-to-bottom tip and restarts the count at zero.
     */
    void resetUnreadCount() {
        toBottomContainer.setVisibility(View.GONE);
        unreadCount = 0;
    }

    /**
     * Receives the id of the clicked view, for example R.id.v_live_share_btn.
     */
    interface ItemClickListener {
        void onItemClick(@IdRes int itemId);
    }

    /**
     * findViewById can be used right after super because PlayerView inflates its layout in its
     * constructor. The layout flags let content draw under the status bar, and the inset listener
     * then pushes the header and controller down.
     */
    public VerticalLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        verticalLiveBg = findViewById(R.id.verticalLiveBg);
        // A colour resource is used as the background drawable.
        verticalLiveBg.setImageDrawable(ContextCompat.getDrawable(context, R.color.live_bg_color));

        noSourceImage = findViewById(R.id.vLiveNoSourceIv);
        noSourceTip = findViewById(R.id.vLiveNoSourceTipTv);

        topBanner = findViewById(R.id.v_live_top_banner);
        bottomBanner = findViewById(R.id.v_live_bottom_banner);

        backButton = findViewById(R.id.v_live_back_btn);
        bindItemClick(backButton);

        hostHeader = findViewById(R.id.v_live_host_header);
        hostHeaderBinding = LiveToolbarLayoutBinding.bind(hostHeader);

        attendanceCount = findViewById(R.id.v_live_attendance_count);
        // INVISIBLE keeps the count's space in the layout while it has no value.
        attendanceCount.setVisibility(INVISIBLE);

        infoAreaAnchor = findViewById(R.id.v_live_info_area_anchor);
        // consume clicks on the info area
        infoAreaAnchor.setOnClickListener(view -> {});

        bulletContainer = findViewById(R.id.v_live_bullet_container);
        bulletAdapter = new LiveBulletScreenAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bulletContainer.setLayoutManager(layoutManager);
        // Stacking from the end keeps a short bullet list pinned to the bottom, where new messages
        // arrive.
        layoutManager.setStackFromEnd(true);
        layoutManager.setInitialPrefetchItemCount(4);
        layoutManager.setItemPrefetchEnabled(true);
        bulletContainer.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = new VLiveItemAnimator();
        // Turning off change animations stops updated bullet rows from cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        bulletContainer.setItemAnimator(itemAnimator);

        bulletContainer.setAdapter(bulletAdapter);
        toBottomContainer = findViewById(R.id.v_live_to_bottom_container);
        toBottomContainer.setVisibility(View.GONE);
        toBottomContainer.setOnClickListener(this::onToBottomClick);
        skipTip = findViewById(R.id.vLiveSkipTipTv);

        curShopContainer = findViewById(R.id.v_live_cur_shop_container);
        curShopIcon = findViewById(R.id.v_live_cur_shop_icon);
        curShopDescribe = findViewById(R.id.v_live_cur_shop_describe);
        curShopPrice = findViewById(R.id.v_live_cur_shop_price);
        // Starts GONE, so the first setCurShopContainerVisibility(VISIBLE) runs the show
        // animation.
        curShopContainer.setVisibility(View.GONE);
        bindItemClick(curShopContainer);

        sendEntrance = findViewById(R.id.v_live_send_entrance);
        bindItemClick(sendEntrance);

        shopsEntrance = findViewById(R.id.v_live_shops_entrance);
        bindItemClick(shopsEntrance);
        shopsEntranceLottie = findViewById(R.id.v_live_lottie_shops_entrance);

        shareButton = findViewById(R.id.v_live_share_btn);
        bindItemClick(shareButton);

        likeButton = findViewById(R.id.v_like_btn);
        bindItemClick(likeButton);

        likeNum = findViewById(R.id.v_like_num);
        likeNum.setVisibility(View.GONE);

        emojiArea = findViewById(R.id.v_live_emoji_area);
        // Waits for the first layout in which the emoji area has a non-zero size. Returning early
        // keeps the listener for the next pass; once a size is seen, the listener removes itself
        // and hands the size to the emoji area.
        emojiArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int emojiAreaWidth = emojiArea.getWidth();
                int emojiAreaHeight = emojiArea.getHeight();
                if (emojiAreaWidth == 0 || emojiAreaHeight == 0) {
                    return;
                }

                emojiArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                VerticalLivePresenter.log("emojiAreaWidth: " + emojiAreaWidth + " emojiAreaHeight: " + emojiAreaHeight);
                emojiArea.setWidth(emojiAreaWidth);
                emojiArea.setHeight(emojiAreaHeight);
            }
        });

        final View introDim = findViewById(R.id.v_live_introduction_dim);

        titleSpinner = findViewById(R.id.v_live_title);
        // The dim layer is shown only while the introduction popup is open.
        titleSpinner.setPopupListener(new LiveIntroductionSpinner.PopupListener() {
            @Override
            public void onShow() {
                introDim.setVisibility(VISIBLE);
            }

            @Override
            public void onDismiss() {
                introDim.setVisibility(GONE);
            }
        });

        controllerStrip = findViewById(R.id.v_live_controller_strip);

        playOrPauseButton = findViewById(R.id.livePlayOrPauseBtn);

        positionText = findViewById(R.id.exo_position);
        durationText = findViewById(R.id.exo_duration);
        fullscreenButton = findViewById(R.id.liveFullscreenBtn);
        fullscreenIcon = findViewById(R.id.liveFullscreenIcon);
        progressBar = findViewById(R.id.exo_progress);

        playerControlView = findViewById(R.id.exo_controller);

        // Play and pause live inside the controller view, so they are looked up there and bound
        // before being stored in the final fields.
        ImageView playButton = playerControlView.findViewById(R.id.exo_play);
        ImageView pauseButton = playerControlView.findViewById(R.id.exo_pause);

        bindItemClick(playButton);
        bindItemClick(pauseButton);

        this.playButton = playButton;
        this.pauseButton = pauseButton;

        this.shutter = findViewById(R.id.exo_shutter);
        loadingStateLayout = findViewById(R.id.v_live_loading_state_layout);
        loadingStateLayout.setVisibility(GONE);

        bufferingView = findViewById(R.id.v_live_buffering);
        bufferingView.setCustomCycleLineResourceId(R.drawable.ic_loading_cycle_white_line);
        bufferingView.setCustomCycleBgResourceId(R.drawable.ic_loading_cycle_white_bg);

        retryFlag = findViewById(R.id.v_live_retry_flag);
        errorMsg = findViewById(R.id.v_live_error_msg);

        topMask = findViewById(R.id.v_live_top_mask);
        // Registered once topMask is assigned, since onControllerVisibility writes to it.
        setControllerVisibilityListener(this::onControllerVisibility);

        bottomMask = findViewById(R.id.v_live_bottom_mask);

        // Defaults used until setSubscribeTexts replaces them: slot 0 shows when subscribed.
        subscribeTexts[0] = getResources().getString(R.string.v_live_subscribed_text);
        subscribeTexts[1] = getResources().getString(R.string.v_live_subscribe_text);
        nonLivingContainer = findViewById(R.id.v_live_non_living_container);
        nonLivingMask = findViewById(R.id.v_live_non_living_mask);
        nonLivingBg = findViewById(R.id.v_live_non_living_bg);
        nonLivingOverText = findViewById(R.id.non_living_over_txt);
        nonLivingIcon = findViewById(R.id.v_live_non_living_icon);
        nonLivingName = findViewById(R.id.v_live_non_living_name);
        nonLivingClockIcon = findViewById(R.id.non_living_clock_icon);
        nonLivingDescribe = findViewById(R.id.non_living_describe_txt);
        nonLivingSubscribeText = findViewById(R.id.non_living_subscribe_txt);
        nonLivingSubscribeFlag = findViewById(R.id.non_living_subscribe_flag);
        nonLivingSubscribeBtn = findViewById(R.id.non_living_subscribe_btn);

        nonLivingIcon.setOnClickListener(this::onNonLivingIconClick);

        bindItemClick(nonLivingSubscribeBtn);

        // Registered last, after playerControlView and hostHeader are assigned, since
        // applyTopInset reads both.
        setupWindowInsets();
    }

}
