/*
 * Runs one vertical live-room screen. It owns an ExoPlayer shown in VerticalLivePlayerView, keeps
 * room data in LiveRoomState, and drives network polling through LiveTaskPoller for status detail,
 * comments, horizontal tabs and the shop animation. create() registers the presenter as a
 * lifecycle observer, and bindLiveModel() stores the model and refreshes the visibility helper;
 * binding callbacks then attach the player, banners and like/emoji senders, and onStatusChanged
 * starts polling. Poll results come back as EventBus events filtered by presenterId, so they only
 * arrive between ON_CREATE and ON_DESTROY. Pause and resume stop and restart playback and polling,
 * subject to two flags that the play, pause and send controls change.
 */
package com.sylato.rmt.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylato.rmt.BaseActivity;
import com.sylato.rmt.BaseFragment;
import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.authorized.AuthorizedHelperUtils;
import com.sylato.rmt.launcher.StatisticsViewModel;
import com.sylato.rmt.live.databinding.FragmentLiveBinding;
import com.sylato.rmt.live.main.BookStatus;
import com.sylato.rmt.live.main.LiveVisibilityHelper;
import com.sylato.rmt.report.ReportEvent;
import com.sylato.rmt.repository.LiveCommentConfigModel;
import com.sylato.rmt.repository.LiveCommentDataModel;
import com.sylato.rmt.repository.LiveDataModel;
import com.sylato.rmt.repository.LiveDetailInfoModel;
import com.sylato.rmt.repository.LiveEmojiConfigModel;
import com.sylato.rmt.repository.LiveEmojiInfoModel;
import com.sylato.rmt.repository.LiveEmojiMsgModel;
import com.sylato.rmt.repository.LiveShopApiInfoModel;
import com.sylato.rmt.repository.LiveVideoModel;
import com.sylato.rmt.repository.OpenInfoModel;
import com.sylato.rmt.repository.ShareInfoItemModel;
import com.sylato.rmt.ui.common.AppShareBottomDialog;
import com.sylato.rmt.ui.common.SimpleShareHelperCallback;
import com.sylato.rmt.ui.viewholder.BannerContentPresenter;
import com.sylato.rmt.utils.ContentOpenHelper;
import com.sylato.rmt.utils.NumberFormatHelper;
import com.sylato.share.core.helper.ShareConfig;
import com.sylato.share.core.shareparam.ShareItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sylato.banner.BannerView;
import sylato.banner.BannerViewExtensionKt;
import com.sylato.rmt.repository.converter.AppUniversalContentConverter;

/**
 * Acts as the single listener for player events, view clicks, bullet data, emoji messages and
 * live-state changes, so every path reads and writes the same liveDataStore, player and polling
 * flags.
 */
public final class VerticalLivePresenter implements LifecycleObserver, Player.EventListener,
        VerticalLivePlayerView.ItemClickListener,
        LiveRoomState.BulletListener,
        LiveEmojiHelper.MessageCallback,
        LiveVisibilityHelper.LiveStateListener {
    @NonNull
    private final ExoPlayer player = new SimpleExoPlayer.Builder(RmtApplication.Companion.getInstance()).build();
    @Nullable
    private LiveShopsDialog shopDialog;
    @Nullable
    private LiveSubscribeController subscribeHelper;
    @Nullable
    private LiveCommentController commentHelper;
    @Nullable
    private LiveEmojiHelper emojiHelper;
    @NonNull
    private final ImageLoadHelper imageLoader = new ImageLoadHelper();
    /**
     * Shared room state: the current LiveDataModel, the tab bundles keyed by tab name, the
     * force-update and loading flags, and the live status string read in onPlayerError.
     */
    @NonNull
    public final LiveRoomState liveDataStore = new LiveRoomState();
    @NonNull
    public final VerticalLivePlayerView playerView;
    @NonNull
    public final BannerView bannerView;

    private final BannerContentPresenter bannerPresenter;

    private final StatisticsViewModel statisticsViewModel;

    /**
     * Every polling task is tagged with presenterId, so results can be matched back to this
     * presenter in the BundleHolder handler.
     */
    private final LiveTaskPoller pollingManager;
    @Nullable
    private LiveBulletEmitter bulletScreenHelper = null;
    /**
     * isPolling makes startPolling run once until stopPolling clears it. isSupportPolling is only
     * ever set to true, by onStatusChanged.
     */
    private boolean isPolling = false;
    private boolean isSupportPolling = false;
    /**
     * The two auto flags are changed by the exo_play and exo_pause clicks and by sendComment;
     * onLivePause and onLiveResume read them to decide whether to touch playback and polling.
     */
    private boolean canAutoPlayOnResume = true;
    private boolean canAutoStopOnPause = true;
    @Nullable
    private AppShareBottomDialog shareDialog = null;
    @Nullable
    private ShareConfig shareHelper = null;
    /**
     * When true, incoming bullets are forwarded as LiveBulletListEvent and not shown here, and
     * startPolling polls the stored tab bundles in place of the comment API.
     */
    private boolean postToEventBus = false;
    /**
     * Passed to buildBulletList until the first non-empty list has been shown on the local bullet
     * path.
     */
    private boolean isFirstBullet = true;
    /**
     * Comes from the fragment's identity value; it filters both EventBus handlers and names the
     * comment polling task.
     */
    private final String presenterId;
    @Nullable
    private BaseFragment fragment;


    @NonNull
    private final LiveVisibilityHelper visibilityHelper;
    private final MutableLiveData<ArrayList<LiveEmojiInfoModel>> emojiInfoList = new MutableLiveData<>();
    private final MutableLiveData<BigDecimal> likeNum = new MutableLiveData<>();
    @NonNull
    private final Lifecycle lifecycle;

    /**
     * Private because create() must also register the instance as a lifecycle observer.
     */
    private VerticalLivePresenter(@NonNull VerticalLivePlayerView playerView,
                                  @NonNull BannerView bannerView,
                                  @NonNull StatisticsViewModel statisticsViewModel,
                                  @Nullable FragmentLiveBinding binding,
                                  @NonNull Lifecycle lifecycle,
                                  @NonNull BaseFragment fragment) {

        this.playerView = playerView;
        this.bannerView = bannerView;
        // bannerPresenter and the likeNum observer use the fragment's view lifecycle owner, so
        // like-count updates stop reaching the view once that view lifecycle is destroyed.
        bannerPresenter = new BannerContentPresenter(fragment.getViewLifecycleOwner());
        this.statisticsViewModel = statisticsViewModel;
        this.lifecycle = lifecycle;
        this.fragment = fragment;
        visibilityHelper = new LiveVisibilityHelper(playerView, binding, liveDataStore, fragment);
        presenterId = fragment.getIdentityValue();
        pollingManager = new LiveTaskPoller(presenterId);

        // Each value posted to likeNum, whether from onCommentsBound or sendLikeEmoji, is
        // formatted and written into the like counter.
        likeNum.observe(fragment.getViewLifecycleOwner(), it -> updateLikeNum(it));
    }

    /**
     * Prepares the same media source again; the clicked view is not used.
     */
    private void retryPlay(View targetView) {
        preparePlayback();
    }

    /**
     * The ShareConfig is built once, with the share model passed on the first call, and reused for
     * later shares until onLiveDestroy releases it. After sharing, the open bottom dialog is
     * cancelled. Returns null to satisfy the Unit-returning lambda that showDialog expects.
     */
    private Unit shareContent(final ShareInfoItemModel shareInfoItemModel, final ShareItem shareItem) {
        if (shareHelper == null) {
            shareHelper = ShareConfig.create((FragmentActivity) getActivity(),
                    new SimpleShareHelperCallback(shareInfoItemModel, getActivity(),
                            (item, resultCode) -> null)
            );
            log("TEST shareInfoItemModel: " + shareInfoItemModel.getDesc() +
                    " url: " + shareInfoItemModel.getLink());
        }
        shareHelper.share(shareItem);
        BottomSheetDialog dialog = shareDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        return null;
    }

    /**
     * A resource id takes priority over a bitmap. If both are null, nothing is registered for that
     * emoji.
     */
    private void applyEmojiImage(String emoji, Integer resId, Bitmap bitmap) {
        if (resId != null) {
            playerView.emojiArea.registerEmoji(emoji, resId);
        } else if (bitmap != null) {
            playerView.emojiArea.addEmojiBitmap(emoji, bitmap);
        }
    }

    /**
     * addObserver brings the new observer up to the lifecycle's current state. If the owner is
     * already created, onLiveCreate runs at once and registers with EventBus.
     */
    public static VerticalLivePresenter create(@NonNull VerticalLivePlayerView playerView,
                                               @NonNull BannerView bannerView,
                                               @NonNull StatisticsViewModel statisticsViewModel,
                                               @Nullable FragmentLiveBinding binding,
                                               @NonNull Lifecycle lifecycle,
                                               @NonNull BaseFragment fragment) {
        VerticalLivePresenter livePresenter =
                new VerticalLivePresenter(playerView, bannerView, statisticsViewModel, binding, lifecycle, fragment);
        lifecycle.addObserver(livePresenter);
        return livePresenter;
    }

    private void bookCalendarEvent(long eventId) {
        visibilityHelper.onBookingChanged(eventId);
    }

    /**
     * Does nothing without an Activity or a default share model. Each call builds a new dialog and
     * replaces the stored reference.
     */
    private void showShareDialog() {
        if (getActivity() == null) {
            return;
        }
        final ShareInfoItemModel shareInfoItemModel = liveDataStore.getDefaultShare();
        if (shareInfoItemModel != null) {
            shareDialog = new AppShareBottomDialog(getActivity());
            shareDialog.showDialog(shareItem -> shareContent(shareInfoItemModel, shareItem));
        }
    }

    /**
     * If the store cannot build a source, for example before any video data is set, the player is
     * left as it is. Otherwise playback is prepared and started.
     */
    private void preparePlayback() {
        RmtApplication.Companion.getInstance();
        MediaSource mediaSource = liveDataStore.buildMediaSource();
        if (mediaSource != null) {
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Only http or https detail URLs are polled. The fixed task id is the one the BundleHolder
     * handler checks to route results to onLiveStatusUpdated.
     */
    private void startDetailPolling(@NonNull LiveDataModel module) {
        final String detailApiUrl = module.getDetailUrl();
        if (URLUtil.isNetworkUrl(detailApiUrl)) {
            pollingManager.startPolling(detailApiUrl, module.getDetailRefreshSecond(), "*.view.live.vertical-status");
        }
    }

    private void setKeepScreenOn(boolean keepOn) {
        playerView.setKeepScreenOn(keepOn);
        log("setKeepScreenOn keepScreenOn: " + keepOn);
    }

    /**
     * Shows or hides the no-source overlay and sets the store's force-update flag to the same
     * value, so the two always change together here.
     */
    private void setNoSourceState(boolean isShow) {
        playerView.setNoSourceEnable(isShow);
        liveDataStore.setForceUpdate(isShow);
    }

    /**
     * Synchronized, and it sets isPolling last, so a call that returns early for missing live data
     * leaves polling unstarted and a later call can retry. Without support only detail polling
     * starts. For example, after status "2" reaches onStatusChanged, isSupportPolling stays false
     * and only the status task runs. With support, either every stored tab bundle or the comment
     * API is polled, and the shop entrance is refreshed.
     */
    private synchronized void startPolling() {
        log(" in startTryPolling ---->  isStartPolling: " + isPolling + " isSupportPolling: " + isSupportPolling);
        if (isPolling) {
            return;
        }
        LiveDataModel module = liveDataStore.getLiveData();
        if (module == null) {
            return;
        }
        if (isSupportPolling) {
            if (postToEventBus) {
                // Tab bundles are stored by the Ready branch of the LiveEvent handler. They are
                // replayed here after stopPolling, for example on resume.
                final Map<String, Bundle> keyToBundleMap = liveDataStore.getBundleMap();
                if (keyToBundleMap != null) {
                    for (Map.Entry<String, Bundle> entry : keyToBundleMap.entrySet()) {
                        final String key = entry.getKey();
                        pollHorizontalTabData(entry.getValue(), key);
                    }
                }
            } else {
                startCommentPolling(module, presenterId);
            }
            updateShopsEntrance();
        }
        startDetailPolling(module);
        isPolling = true;
    }

    /**
     * stopAll ends every task, including detail, comment and tab polling. Does nothing when
     * polling is not running.
     */
    private void stopPolling() {
        if (isPolling) {
            pollingManager.stopAll();
            isPolling = false;
        }
    }

    /**
     * Returns quietly when there is no comment config. This uses isValidUrl, which is broader than
     * the isNetworkUrl check on the detail URL.
     */
    private void startCommentPolling(@NonNull LiveDataModel module, @NonNull String eventReceiverId) {
        final String pollingTaskId = LiveTaskPoller.buildTaskId(eventReceiverId);
        final LiveCommentConfigModel commentConfigModel = module.getCommentConfig();
        if (commentConfigModel == null) {
            return;
        }
        final int pollingInterval = commentConfigModel.getCommentPollingInterval();
        final String commentApiUrl = commentConfigModel.getApiUrl();
        if (URLUtil.isValidUrl(commentApiUrl)) {
            // The polling interval is stored as the store's maximum bullet count.
            // onBulletDataReady later passes it to the bullet emitter.
            liveDataStore.setMaxBulletCount(pollingInterval);
            //开始轮训评论数据
            pollingManager.startPolling(commentApiUrl, pollingInterval, pollingTaskId);
        }
    }

    /**
     * A missing interval key gives -1 and a missing URL gives null; both are passed to the poller
     * unchanged. The task id comes from the tab key, so NoReady can stop just this tab.
     */
    private void pollHorizontalTabData(@NonNull Bundle bundle, @NonNull String eventReceiverId) {
        final int interval = bundle.getInt("i_polling_interval_key", -1);
        final String linkUrl = bundle.getString("s_api_url_key");
        final String pollingTaskId = LiveTaskPoller.buildTaskId(eventReceiverId);
        log("tryToPollingHorizontalTabData attachedId: " + eventReceiverId);
        pollingManager.startPolling(linkUrl, interval, pollingTaskId);
    }

    /**
     * The listener must be set before refresh(), so the visibility callbacks triggered by the
     * refresh reach this presenter.
     */
    private void initLiveViews() {
        updateShopsEntrance();
        visibilityHelper.setListener(this);
        visibilityHelper.refresh();
    }

    /**
     * With no live data the entrance is left as it is. With no shop info it is hidden. Otherwise
     * it is shown only for a valid API URL, and the shop animation is polled with resetState as
     * its callback whenever shop info exists.
     */
    private void updateShopsEntrance() {
        final LiveDataModel module = liveDataStore.getLiveData();
        if (module == null) {
            return;
        }
        final LiveShopApiInfoModel shopApiInfoModel = module.getShopApiInfo();
        if (shopApiInfoModel == null) {
            playerView.setShopsEntranceVisibility(View.GONE);
            return;
        }
        final boolean isVisibility = URLUtil.isValidUrl(shopApiInfoModel.getApiUrl());
        playerView.setShopsEntranceVisibility(isVisibility ? View.VISIBLE : View.GONE);
        pollingManager.pollShopsAnimation(playerView::resetState);
    }

    private void ensureSubscribeHelper() {
        if (subscribeHelper == null) {
            subscribeHelper = new LiveSubscribeController(liveDataStore, playerView);
        }
    }

    /**
     * Returns null when the view's context is not itself an Activity. Share, banner and click
     * handling then do nothing.
     */
    @Nullable
    private Activity getActivity() {
        final Context context = playerView.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * The playerView parameter hides the field of the same name; both banners are loaded into the
     * view that is passed in.
     */
    private void bindBanners(@NonNull LiveDataModel liveData, VerticalLivePlayerView playerView) {
        if (getActivity() == null) {
            return;
        }
        final String topBannerUrl = liveData.getTopBannerPicUrl();
        imageLoader.loadTargetImage(playerView.topBanner, topBannerUrl);
        final String bottomBannerUrl = liveData.getBottomBannerPicUrl();
        imageLoader.loadTargetImage(playerView.bottomBanner, bottomBannerUrl);
    }

    private void updateLikeNum(BigDecimal likeNum) {
        final NumberFormatHelper helper = NumberFormatHelper.INSTANCE;
        playerView.setLikeNum(helper.formatBigDecimal(likeNum));
    }

    /**
     * Without a like or emoji config, the like button is hidden and any earlier colour limits are
     * left unchanged.
     */
    private void onLikeConfigChanged(boolean hasConfig, Integer[] serverColorLimitations) {
        log(" LiveEmojiHelper hasConfig: " + hasConfig);
        if (hasConfig) {
            playerView.setLikeVisibility(View.VISIBLE);
            playerView.setServerLimitation(serverColorLimitations);
        } else {
            playerView.setLikeVisibility(View.GONE);
        }
    }

    /**
     * Clears canAutoStopOnPause, so the next onLivePause keeps playback and polling running while
     * the comment dialog is up; an exo_pause click sets it back. Returns null for the
     * Unit-returning authorization callback.
     */
    private Unit sendComment() {
        canAutoStopOnPause = false;
        final Activity activity = getActivity();
        String bulletTipText = activity.getString(R.string.send_bullet_tip_text);
        if (commentHelper == null) {
            log("sendComment is error because mCommentHelper is null");
            return null;
        }
        commentHelper.showCommentDialog();
        return null;
    }

    /**
     * Raises the like count locally right after sending: a null current value posts 1, and 41
     * posts 42. Nothing happens without an emoji helper.
     */
    public void sendLikeEmoji(final String emoji) {
        if (emojiHelper != null) {
            emojiHelper.sendEmoji(emoji);
            final BigDecimal likeNum = getLikeNumLiveData().getValue();
            final BigDecimal newLikeNum = likeNum == null ? BigDecimal.ZERO : likeNum;
            this.likeNum.postValue(newLikeNum.add(BigDecimal.ONE));
        }
    }

    public void setPostToEventBus(boolean useEventBus) {
        postToEventBus = useEventBus;
    }

    /**
     * The list is always published, but the view's emoji images are cleared and reloaded only when
     * an emoji helper exists.
     */
    public void updateEmojiConfig(@NonNull ArrayList<LiveEmojiInfoModel> emojiInfoModels) {
        emojiInfoList.postValue(emojiInfoModels);
        if (emojiHelper != null) {
            log("updateEmojiConfig emojiInfoModels size: " + emojiInfoModels.size());
            playerView.emojiArea.clearDrawables();
            emojiHelper.loadEmojis(emojiInfoModels, (emoji, resId, bitmap) -> applyEmojiImage(emoji, resId, bitmap));
        }
    }

    /**
     * Views are rebuilt and keep-screen-on is updated only when the store reports that the detail
     * changed the live data.
     */
    public void onLiveStatusUpdated(@NonNull LiveDetailInfoModel liveDetailInfoModel) {
        boolean result = liveDataStore.updateLiveData(liveDetailInfoModel);
        if (result) {
            initLiveViews();
            setKeepScreenOn(liveDataStore.isStreaming());
        }
    }

    /**
     * Creates the bullet emitter and comment controller once each. The emitter has to exist first
     * because the controller is built on it. Shot bullets raise the unread count, and a successful
     * comment resets it.
     */
    @Override
    public void prepareView(VerticalLivePlayerView targetView) {
        final LiveBulletScreenAdapter adapter = targetView.bulletAdapter;
        if (bulletScreenHelper == null) {
            bulletScreenHelper = new LiveBulletEmitter(adapter, targetView.bulletContainer, presenterId);
            bulletScreenHelper.setShootListener(targetView::addUnreadCount);
        }
        if (commentHelper == null) {
            commentHelper = new LiveCommentController(bulletScreenHelper, liveDataStore, presenterId);
            commentHelper.setSuccessCallback(targetView::resetUnreadCount);
        }
    }

    /**
     * All clicks are ignored without an Activity. Sending requires authorization through
     * BaseActivity. The shop click opens a dialog and sends a click statistic. The play and pause
     * buttons only set flags: after pause, canAutoStopOnPause is true and canAutoPlayOnResume is
     * false, so the next resume does not restart playback or polling.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemClick(int targetId) {
        if (getActivity() == null) {
            return;
        }
        if (targetId == R.id.v_live_back_btn) {
            visibilityHelper.onBackPressed();
        } else if (targetId == R.id.v_live_send_entrance) {
            if (getActivity() instanceof BaseActivity) {
                AuthorizedHelperUtils.requireAuthorized((BaseActivity) getActivity(), this::sendComment);
            }
        } else if (targetId == R.id.v_live_shops_entrance) {
            final String shopApiUrl = liveDataStore.getShopApiUrl();
            if (URLUtil.isValidUrl(shopApiUrl)) {
                shopDialog = new LiveShopsDialog(getActivity(), shopApiUrl);
                shopDialog.setTitleCount(liveDataStore.getPendingCount());
                shopDialog.show();
            }
            final String shopOpenUrl = liveDataStore.getStatClickUrl();
            if (URLUtil.isValidUrl(shopOpenUrl)) {
                statisticsViewModel.sendStatistics(CollectionsKt.listOf(shopOpenUrl), true);
            }
        } else if (targetId == R.id.v_live_share_btn) {
            showShareDialog();
        } else if (targetId == R.id.v_like_btn) {
            if (emojiHelper != null) {
                final String emoji = playerView.getEmojiLabel();
                if (emoji != null) {
                    sendLikeEmoji(emoji);
                }
            }
        } else if (targetId == R.id.v_live_cur_shop_container) {
            // The current shop container has no click action.
        } else if (targetId == R.id.v_live_to_bottom_container) {
            // Resumes shooting bullets on the emitter, if one exists.
            if (bulletScreenHelper != null) {
                bulletScreenHelper.resume();
            }
        } else if (targetId == R.id.non_living_subscribe_btn) {
            // The subscribe controller is created lazily, here or in onNonLivingShown, from the
            // shared store and view.
            ensureSubscribeHelper();
            if (subscribeHelper != null) {
                subscribeHelper.changeSubscribeState(true);
            }
        } else if (targetId == R.id.exo_play) {
            // Only the resume flag is restored, so a pause that follows still depends on
            // canAutoStopOnPause.
            canAutoPlayOnResume = true;
        } else if (targetId == R.id.exo_pause) {
            canAutoStopOnPause = true;
            canAutoPlayOnResume = false;
        }
    }

    /**
     * The bullet list is built before the mode check. In event-bus mode, data tagged with a source
     * id is forwarded with this presenter's id, the source id, the max count, the success flag and
     * the live status, and the method returns whether or not the list is empty. Data with a null
     * source id is dropped. In local mode, empty lists and a missing Activity are dropped.
     */
    @Override
    public void onBulletDataReady(@NonNull Bundle data, @Nullable String presenterId) {
        final int maxBulletCount = liveDataStore.getMaxBulletCount();
        final Parcelable commentData = data.getParcelable("p_bullet_list_result_key");
        final ArrayList list = LiveRoomState.buildBulletList(
                (LiveCommentDataModel) commentData,
                presenterId != null ? presenterId : "unknownId",
                isFirstBullet);

        final boolean isSuccess = data.getBoolean("b_task_success_flag_key");

        if (postToEventBus) {
            if (presenterId != null) {
                EventBus.getDefault().post(new LiveBulletListEvent(
                        this.presenterId,
                        presenterId,
                        (LiveCommentDataModel) commentData,
                        maxBulletCount,
                        isSuccess,
                        liveDataStore.liveStatusFlag));
            }
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        list.size();
        log("onAppendBulletCommentData bulletData size: " + list.size() + " childId: " + presenterId);
        // Cleared only once a non-empty list takes the local path, so event-bus mode keeps passing
        // true to buildBulletList.
        isFirstBullet = false;
        if (bulletScreenHelper != null) {
            bulletScreenHelper.startShoot(list, maxBulletCount);
        }
    }

    @Override
    public void onMessage(@NonNull LiveEmojiMsgModel emojiMsgModel) {
        // Messages without emoji info leave the displayed emoji list unchanged.
        if (emojiMsgModel.getEmojiInfo() == null) {
            return;
        }
        playerView.setEmojiList(emojiMsgModel.getEmojiInfo());
    }

    /**
     * Statuses "1", "3" and "5" enable comment, tab and shop polling. Because startPolling returns
     * early while polling runs, a status that enables support after polling has started only takes
     * effect after stopPolling and a new start, as on pause and resume or a player error.
     */
    @Override
    public void onStatusChanged(String liveStatus) {
        if (liveStatus.equals("1") ||
                liveStatus.equals("3") ||
                liveStatus.equals("5")) {
            isSupportPolling = true;
        }
        log("in onAfterInitUI ---> liveStatus: " + liveStatus + " isSupportPolling: " + isSupportPolling);
        startPolling();
    }

    @Override
    public void onNonLivingShown() {
        ensureSubscribeHelper();
        if (subscribeHelper != null) {
            subscribeHelper.ensureSubscribeBtnUi();
        }
    }

    /**
     * READY clears the loading and no-source overlays and the captured frame only while
     * playWhenReady is true. IDLE hides the loading state, and ENDED changes nothing.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                playerView.hideLoadingState();
                break;
            case Player.STATE_BUFFERING:
                playerView.showLoadingState();
                break;
            case Player.STATE_READY:
                if (playWhenReady) {
                    playerView.hideLoadingState();
                    setNoSourceState(false);
                    playerView.hideLastFrame();
                }
                break;
            case Player.STATE_ENDED:
            default:
                break;
        }
        log(" onPlayerStateChanged playWhenReady:  " + playWhenReady + " playbackState: " + playbackState);
    }

    /**
     * Returns without touching the player when there is no video model. Zoom mode crops to fill
     * the view and turns off the background image; fit mode letterboxes and turns it on.
     */
    @Override
    public void onVideoBound(@NonNull LiveDataModel liveData,
                             @NonNull VerticalLivePlayerView playerView) {
        final LiveVideoModel videoModel = liveData.getVideo();
        if (videoModel == null) {
            log("initLiveUIByData videoModel is null !!");
            return;
        }
        log("getVideoResizeMode: " + videoModel.getVideoResizeMode() +
                " isResizeZoomMode: " + videoModel.isResizeZoomMode());
        if (videoModel.isResizeZoomMode()) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            playerView.setVerticalImageBgEnable(false);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setVerticalImageBgEnable(true);
        }
        // The listener and player are attached only when the view has no player yet, so repeated
        // binding prepares again without adding the listener twice.
        if (playerView.getPlayer() == null) {
            player.addListener(this);
            playerView.setPlayer(player);
        }
        preparePlayback();
    }

    @Override
    public void onControlsBound(LiveDataModel module, VerticalLivePlayerView targetView) {
        bindBanners(module, targetView);
    }

    /**
     * The old emoji helper is released before a new one is chosen. An open emoji config takes
     * priority over a like URL. With neither, emojiHelper stays null and like clicks do nothing.
     */
    @Override
    public void onCommentsBound(LiveDataModel liveData, VerticalLivePlayerView targetView) {
        likeNum.postValue(liveData.getLikeNum());
        //点赞配置数据更新
        final LiveEmojiConfigModel emojiConfig = liveData.getEmojiConfig();
        if (emojiHelper != null) {
            emojiHelper.release();
            emojiHelper = null;
        }
        final LiveEmojiHelper.LimitationCallback callback = (hasConfig, limits) -> {
            onLikeConfigChanged(hasConfig, limits);
        };
        if (emojiConfig != null && !emojiConfig.isClose()) {
            emojiHelper = new LiveEmojiSender(emojiConfig, callback, this);
        } else if (!TextUtils.isEmpty(liveData.getLikeUrl())) {
            // The like-URL sender gets a single default "like" emoji. It is assigned before
            // updateEmojiConfig, so that call loads the emoji's image.
            emojiHelper = new LiveLikeSender(liveData, callback, this);
            final ArrayList<LiveEmojiInfoModel> emojiInfoModels = new ArrayList<>();
            emojiInfoModels.add(new LiveEmojiInfoModel("default", "like", null, null));
            updateEmojiConfig(emojiInfoModels);
        }
    }

    public LiveData<ArrayList<LiveEmojiInfoModel>> getEmojiInfoLiveData() {
        return emojiInfoList;
    }

    public LiveData<BigDecimal> getLikeNumLiveData() {
        return likeNum;
    }

    /**
     * Events for other presenters are skipped. Ready stores the tab bundle and starts that tab's
     * poll only when live data exists. NoReady removes the bundle and stops just that tab's task,
     * so a later startPolling does not restart it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull LiveEvent event) {
        if (!presenterId.equals(event.value)) {
            return;
        }
        final LiveEvent.LiveEventState state = LiveEvent.LiveEventState.fromCode(event.code);
        log("LiveTabFragment in LiveTabSendingEvent " + state.name() + " event Id: " + event.name);
        switch (state) {
            case ShareEvent:
                showShareDialog();
                break;
            case Ready:
                if (liveDataStore.getLiveData() == null) {
                    return;
                }
                final Bundle bundle = event.extras;
                if (bundle != null) {
                    liveDataStore.putBundle(event.name, bundle);
                    pollHorizontalTabData(event.extras, event.name);
                }
                break;
            case NoReady:
                final String pollingTaskId = LiveTaskPoller.buildTaskId(event.name);
                liveDataStore.removeBundle(event.name);
                pollingManager.stopPolling(pollingTaskId);
                break;
            default:
                break;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onLiveCreate() {
        log(" onLiveCreate ----> ");
        // Must run before the EventBus handlers can receive polling results; onLiveDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Captures the last frame before the player is released, and removes the player listener
     * before release(). The comment and share helpers and the share dialog are set to null, and
     * the presenter removes itself as an observer, so no further lifecycle events reach it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLiveDestroy() {
        log(" onLiveDestroy ----> ");

        EventBus.getDefault().unregister(this);
        playerView.captureFrame();
        playerView.setOnItemClickListener(null);
        playerView.releaseShopsEntranceAnimation();
        imageLoader.clearTargets();
        pollingManager.release();
        if (subscribeHelper != null) {
            subscribeHelper.cancelSubscribeTask();
        }
        if (commentHelper != null) {
            commentHelper.cancelRequests();
            commentHelper = null;
        }
        if (shopDialog != null) {
            shopDialog.dismiss();
        }
        if (emojiHelper != null) {
            emojiHelper.release();
        }
        if (bulletScreenHelper != null) {
            bulletScreenHelper.release();
        }
        visibilityHelper.clearListener();
        liveDataStore.setListener(null);
        player.removeListener(this);
        player.release();
        fragment = null;
        lifecycle.removeObserver(this);

        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * Keep-screen-on is always cleared. Playback is paused, polling stopped and the current frame
     * captured only while canAutoStopOnPause is true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLivePause() {
        log(" onLivePause ----> canAutoStopOnPause: " + canAutoStopOnPause);
        setKeepScreenOn(false);
        if (canAutoStopOnPause) {
            player.setPlayWhenReady(false);
            stopPolling();
            playerView.captureFrame();
        }
    }

    /**
     * Keep-screen-on is set whatever the stream state. Playback, polling and the hidden last frame
     * follow canAutoPlayOnResume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLiveResume() {
        log(" onLiveResume ----> canAutoPlayOnResume: " + canAutoPlayOnResume);
        setKeepScreenOn(true);
        if (canAutoPlayOnResume) {
            player.setPlayWhenReady(true);
            startPolling();
            playerView.hideLastFrame();
        }
    }

    /**
     * For status "5" or "1" the store's loading flag alternates. On the first error it goes from
     * false to true and polling is restarted. If it is still true at the next error, the no-source
     * state is shown and the flag is reset to false. Any other status shows the error view, whose
     * retry prepares playback again.
     */
    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        log(" in onPlayerError -- ");
        if ("5".equals(liveDataStore.liveStatusFlag) || "1".equals(liveDataStore.liveStatusFlag)) {
            //视频源更新后或者视频未开始时需要触发轮训逻辑判断是否需要设置
            liveDataStore.setForceUpdate(true);
            if (!liveDataStore.loading.getAndSet(true)) {
                log(" in onPlayerError -- doubleCheck Polling");
                stopPolling();
                startPolling();
            } else {
                log(" in onPlayerError -- in setNoSource");
                setNoSourceState(true);
                playerView.hideLoadingState();
                liveDataStore.loading.set(false);
            }
        } else {
            playerView.showErrorState(this::retryPlay);
        }
        log(" onPlayerError type: " + error.type + " msg: " + error.getMessage() + " liveStatus: " + liveDataStore.liveStatusFlag);
    }

    /**
     * Only a successful booking that carries an event id is forwarded; the default of -1 marks a
     * missing id.
     */
    public void onBookStatusChanged(BookStatus status, Bundle bundle) {
        if (status == BookStatus.BOOK_SUCCESS) {
            long calendarEventId = bundle.getLong("l_calendar_event_id_key", -1L);
            if (calendarEventId == -1L) {
                return;
            }

            bookCalendarEvent(calendarEventId);

        }
    }


    /**
     * A banner click opens the item's content and sends its click statistics. A banner selection
     * sends its show statistics. Empty or missing URL lists send nothing.
     */
    public void onBannerItemEvent(ReportEvent reportEvent,
                                  Bundle itemInfo) {
        switch (reportEvent) {
            case ClickOfBannerItem:
                OpenInfoModel bannerInfo = itemInfo.getParcelable("p_article_open_info");
                ContentOpenHelper.Companion
                        .openContent(bannerView.getContext(), AppUniversalContentConverter.Companion.convert(bannerInfo, null));

                ArrayList<String> urls = itemInfo.getStringArrayList("pal_stat_click_urls");
                if (urls != null && !urls.isEmpty()) {
                    statisticsViewModel.sendStatistics(urls, true);
                }
                break;
            case SelectedOfBannerItem:
                ArrayList<String> showUrls = itemInfo.getStringArrayList("pal_stat_show_urls");
                if (showUrls != null && !showUrls.isEmpty()) {
                    statisticsViewModel.sendStatistics(showUrls, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the data and listener are set before initLiveViews so the refresh callbacks
     * see the model. The carousel type shows the banner and hides the player, and the banner is
     * set up only while the fragment reference is still non-null. A network stat URL is reported
     * once per bind.
     */
    public void bindLiveModel(@NonNull LiveDataModel liveDataModel) {
        liveDataStore.setLiveData(liveDataModel);
        liveDataStore.setListener(this);
        initLiveViews();

        playerView.setOnItemClickListener(this);
        if (liveDataModel.isLiveCarouselType()) {
            ViewKt.setVisible(bannerView, true);
            if (fragment != null) {
                BannerViewExtensionKt.INSTANCE.setupBanner(bannerView, null);
                BannerContentPresenter.Companion
                        .withArticleAdapter(bannerView, bannerPresenter.bannerImageLoader());
                bannerPresenter.attachBanner(bannerView, null, null);

                Bundle bundle = new Bundle();
                bundle.putParcelable("p_article_gallery",
                        liveDataModel.getCarousel());
                bundle.putString("s_item_event_receiver_id_key",
                        fragment.getIdentityValue());
                bannerPresenter.setData(bundle);
            }
            ViewKt.setVisible(playerView, false);
        } else {
            ViewKt.setVisible(bannerView, false);
            ViewKt.setVisible(playerView, true);
        }

        String statUrl = liveDataModel.getStatUrl();
        if (statUrl != null && URLUtil.isNetworkUrl(statUrl)) {
            statisticsViewModel.sendStatistics(CollectionsKt.listOf(statUrl), false);
        }

    }

    /**
     * Results for other presenters are ignored. The status task feeds onLiveStatusUpdated; every
     * other task's result, such as comment or tab data, is parsed by the store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull BundleHolder bundleHolder) {
        final Bundle bundle = bundleHolder.bundle;
        final String taskAttachPresenterId = bundle.getString("s_presenter_id_key");
        if (!presenterId.equals(taskAttachPresenterId)) {
            return;
        }
        final String taskId = bundle.getString("s_task_id_key");
        log(" onEventMainThread VLivePollingTaskEvent taskAttachPresenterId ----> " + taskAttachPresenterId + " receiver id: " + presenterId + " taskId: " + taskId);
        if ("*.view.live.vertical-status".equals(taskId)) {
            final Parcelable result = bundle.getParcelable("p_status_result_key");
            if (result != null) {
                onLiveStatusUpdated((LiveDetailInfoModel) result);
            }
        } else {
            liveDataStore.parseData(bundle);
        }
    }

    public static void log(@NonNull String message) {

    }
}
