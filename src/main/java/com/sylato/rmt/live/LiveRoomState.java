/*
 * Holds the state of one vertical live room: the loaded LiveDataModel, the current status flag,
 * the latest detail info, and per-live maps of pre-URLs, API info and task result Bundles.
 * setLiveData and updateLiveData keep the status flag current, and buildMediaSource chooses the
 * stream URL and player source type from that flag. parseData receives comment-poll result
 * Bundles, notifies the BulletListener and records the API info and pre-URL for the live id
 * derived from the task id. The static helpers turn a LiveCommentDataModel into bullet items with
 * colored spans and build ExoPlayer media sources. The pre-URL and API info maps are written under
 * a private lock object, while parseData itself synchronizes on the instance.
 */
package com.sylato.rmt.live;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.image.UserInfoPrefs;
import com.sylato.rmt.repository.ApiInfoModel;
import com.sylato.rmt.repository.AuthorModel;
import com.sylato.rmt.repository.LiveCommentConfigModel;
import com.sylato.rmt.repository.LiveCommentDataModel;
import com.sylato.rmt.repository.LiveCommentModel;
import com.sylato.rmt.repository.LiveDataModel;
import com.sylato.rmt.repository.LiveDetailInfoModel;
import com.sylato.rmt.repository.LiveShopApiInfoModel;
import com.sylato.rmt.repository.LiveSubscribeInfoModel;
import com.sylato.rmt.repository.LiveSubscribeToolbarModel;
import com.sylato.rmt.repository.LiveVideoModel;
import com.sylato.rmt.repository.ShareInfoItemModel;
import com.sylato.rmt.repository.ShareInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveRoomState {

    @Nullable
    private BulletListener listener;
    /**
     * Guards the writes to preUrlMap and apiInfoMap in putPreUrl and putApiInfo.
     */
    private final Object lock = new Object();
    /**
     * Maximum number of bullets, default 10; it is only stored and returned here.
     */
    private int maxBulletCount = 10;

    private int pendingCount = 0;

    private LiveDataModel liveData;
    private LiveDetailInfoModel liveDetailInfo;

    /**
     * Status flag from the detail info; the default "2" is not among the values isStreaming
     * accepts.
     */
    public String liveStatusFlag = "2";

    /**
     * When true, updateLiveData stops treating statuses "5" and "1" as changes in themselves.
     */
    private boolean forceUpdate = false;


    private boolean toggled = false;

    AtomicBoolean loading = new AtomicBoolean(false);

    @Nullable
    private Map<String, ApiInfoModel> apiInfoMap;
    @Nullable
    private Map<String, String> preUrlMap;
    @Nullable
    private Map<String, Bundle> bundleMap = null;

    @Nullable
    public static MediaSource createMediaSource4(Context context, int sourceType, Uri videoUri) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getString(R.string.app_name)));
        switch (sourceType) {
            case 1:
                return new HlsMediaSource.Factory(dataSourceFactory).setDrmSessionManager(DrmSessionManager.DUMMY).createMediaSource(videoUri);
            case 2:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManager(DrmSessionManager.DUMMY).createMediaSource(videoUri);
            default:
                return null;
        }
    }

    @Nullable
    public static ArrayList<LiveBulletScreenViewHolder.BulletItem> buildBulletList(@Nullable LiveCommentDataModel commentModel, @NonNull String liveId, boolean includeNotice) {
        if (commentModel == null) {
            return null;
        }
        ArrayList<LiveBulletScreenViewHolder.BulletItem> contentList = new ArrayList<>();
        String noticeTxt = commentModel.getNoticeTxt();
        if (noticeTxt != null && !TextUtils.isEmpty(noticeTxt) && includeNotice) {
            contentList.add(new LiveBulletScreenViewHolder.BulletItem(
                    4
                    , buildNoticeSpan(noticeTxt)
                    , noticeTxt
                    , null
                    , null));
        }
        ArrayList<LiveCommentModel> allComments = commentModel.getComments();
        Log.e("convertBulletData", "convertBulletData: " + allComments);
        if (allComments == null || allComments.isEmpty()) {
            return contentList;
        }
        // Comments missing an author, text or id are skipped rather than shown with blanks.
        for (LiveCommentModel comment : allComments) {
            if (comment == null) {
                continue;
            }
            AuthorModel authorModel = comment.getAuthor();
            if (authorModel == null) {
                continue;
            }
            String commentTxt = comment.getComment();
            String commentId = comment.getCommentId();
            if (commentTxt == null || commentId == null) {
                continue;
            }
            String avatarUrl = authorModel.getIcon();
            // 3: host or system message, 1: current user's comment, 0: other users
            int commentType = comment.isHostComment() || comment.isSystemInfo() ? 3
                    : isSelfAuthor(authorModel) ? 1
                    : 0;
            String authorName = authorModel.getName();
            authorName = authorName == null ? "" : authorName;
            CharSequence spanCommentTxt = buildCommentSpan(authorName, commentTxt, commentType, comment.getReplyAuthorName());
            VerticalLivePresenter.log("convertBulletData comment: " + commentTxt + " commentTye: " + commentType);
            contentList.add(new LiveBulletScreenViewHolder.BulletItem(commentType
                    , spanCommentTxt
                    , commentId
                    , avatarUrl
                    , LiveBundlesKt.buildCommentBundle(comment, liveId)));
        }

        return contentList;
    }


    /**
     * Builds "author: comment", or "author" plus the reply text and "replyName: comment" when
     * replying, with the author part and comment part colored by commentType. Example: author
     * "Ann", type 1, no reply gives "Ann: hi", with "Ann: " and "hi" both in the self color. Type
     * 0 keeps the comment color -1, which as an ARGB int is opaque white. Type 3 adds two leading
     * spaces, which fall inside the author span.
     */
    static CharSequence buildCommentSpan(@NonNull String authorName, @NonNull String commentContent, int commentType, @Nullable String replyAuthorName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (commentType == 3) {
            builder.append("  ");
        }
        builder.append(authorName);
        if (replyAuthorName == null || TextUtils.isEmpty(replyAuthorName)) {
            builder.append(": ");
        }
        // End of the author span; it includes the ": " only when there is no reply name.
        int endPivot = builder.length();
        Resources res = RmtApplication.Companion.getInstance().getResources();
        int normalAuthorColor = res.getColor(R.color.v_live_normal_author_color);
        int selfAuthorColor = res.getColor(R.color.v_live_self_author_color);
        int hostAuthorColor = res.getColor(R.color.v_live_host_author_color);
        int commentColor = -1;
        if (commentType == 1) {
            normalAuthorColor = selfAuthorColor;
            commentColor = selfAuthorColor;
        } else if (commentType == 3) {
            commentColor = hostAuthorColor;
            normalAuthorColor = hostAuthorColor;
        }
        builder.setSpan(new ForegroundColorSpan(normalAuthorColor), 0, endPivot, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (replyAuthorName != null && !TextUtils.isEmpty(replyAuthorName)) {
            int replyTxtPivot = builder.length();
            builder.append(res.getString(R.string.live_reply_txt));
            int endTxtPivot = builder.length();
            builder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(res, R.color.reply_txt_color, null)), replyTxtPivot, endTxtPivot, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With a reply, the reply name and its ": " share the comment's color rather than the
        // author's.
        int startCommentPivot = builder.length();
        if (replyAuthorName != null && !TextUtils.isEmpty(replyAuthorName)) {
            builder.append(replyAuthorName).append(": ");
        }
        builder.append(commentContent);
        int endCommentPivot = builder.length();
        builder.setSpan(new ForegroundColorSpan(commentColor), startCommentPivot, endCommentPivot, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    @Nullable
    private String extractLiveStatus(@NonNull LiveDataModel model) {
        LiveDetailInfoModel detailInfo = model.getDetailInfo();
        if (detailInfo == null) {
            return null;
        }
        String updateStatusFlag = detailInfo.getLiveStat();
        VerticalLivePresenter.log("initLiveUIByData liveStatusFlag: " + updateStatusFlag);
        return updateStatusFlag;
    }


    /**
     * Colors the whole notice in the self-author color.
     */
    static CharSequence buildNoticeSpan(@NonNull String noticeTxt) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(noticeTxt);
        int endPivot = builder.length();
        Resources res = RmtApplication.Companion.getInstance().getResources();
        int selfAuthorColor = ResourcesCompat.getColor(res, R.color.v_live_self_author_color, null);
        builder.setSpan(new ForegroundColorSpan(selfAuthorColor), 0, endPivot, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * "mp4" in any case maps to 2 (progressive); anything else, null included, maps to 1 (HLS).
     */
    public static int getMediaType(@Nullable String type) {
        return "mp4".equalsIgnoreCase(type) ? 2
                : 1;
    }

    void putPreUrl(@NonNull String liveId, @Nullable String preUrlApiPath) {
        // The map is created lazily under the lock, so concurrent first writes cannot create two
        // maps.
        synchronized (lock) {
            if (preUrlMap == null) {
                preUrlMap = new HashMap<>();
            }
            preUrlMap.put(liveId, preUrlApiPath);
        }
    }

    void setMaxBulletCount(int count) {
        this.maxBulletCount = count;
    }

    void setLiveData(@NonNull LiveDataModel liveData) {
        this.liveData = liveData;
        String updateStatusFlag = extractLiveStatus(liveData);
        if (updateStatusFlag != null) {
            liveStatusFlag = updateStatusFlag;
        }
    }

    /**
     * Replaces the entry with an empty string rather than removing it, and does nothing if no
     * pre-URL was ever stored.
     */
    void clearPreUrl(@NonNull String liveId) {
        if (preUrlMap == null) {
            return;
        }
        preUrlMap.put(liveId, "");
    }

    /**
     * Compares the stored user id with the comment author's id; an empty or missing local id never
     * matches.
     */
    private static boolean isSelfAuthor(@NonNull AuthorModel authorModel) {
        UserInfoPrefs info = new UserInfoPrefs();
        String localUid = info.getUId();
        VerticalLivePresenter.log("convertBulletData isSelf cur uid: " + localUid + " comment uid: " + authorModel.getUid());
        return localUid != null && !TextUtils.isEmpty(localUid) && localUid.equals(authorModel.getUid());
    }

    void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    void setListener(@Nullable BulletListener listener) {
        this.listener = listener;
    }

    /**
     * Accepts only flags "1", "3", "4" and "5".
     */
    boolean isStreaming() {
        return "1".equals(liveStatusFlag)
                || "3".equals(liveStatusFlag)
                || "5".equals(liveStatusFlag)
                || "4".equals(liveStatusFlag);
    }

    public void toggle() {
        toggled = !toggled;
    }

    /**
     * Reports whether the new detail info counts as a change and, if so, stores it along with its
     * status. Statuses "5" and "1" always count unless forceUpdate is set, so a repeated "5" still
     * returns true; otherwise only a different non-null status counts. A null status never counts,
     * so the flag is never set to null here.
     */
    boolean updateLiveData(@NonNull LiveDetailInfoModel infoModel) {
        String newStatus = infoModel.getLiveStat();
        boolean isEnd = "5".equals(newStatus) || "1".equals(newStatus);
        isEnd = isEnd && forceUpdate ? false : isEnd;
        boolean hasChange = (newStatus != null && !newStatus.equals(liveStatusFlag)) || isEnd;
        VerticalLivePresenter.log("updateLiveData updateStatusFlag: " + newStatus + " mLiveStatusFlag: " + liveStatusFlag + " hasChange: " + hasChange);
        if (hasChange) {
            this.liveStatusFlag = newStatus;
            this.liveDetailInfo = infoModel;
        }
        return hasChange;
    }

    void putBundle(@NonNull String taskId, @Nullable Bundle bundle) {
        // Unlike the pre-URL and API info maps, this map is not written under the lock.
        if (bundleMap == null) {
            bundleMap = new HashMap<>();
        }
        bundleMap.put(taskId, bundle);
    }

    @Nullable
    MediaSource buildMediaSource() {
        if (liveData == null) {
            return null;
        }
        int streamType;
        Uri videoUri;
        try {
            LiveVideoModel videoObj = liveData.getVideo();
            if (videoObj == null) {
                return null;
            }
            String videoUrl;
            String streamMediaStr;
            // Status "4" plays the announce URL with the announce type.
            if ("4".equals(liveStatusFlag)) {
                //video announce
                videoUrl = videoObj.getAnnounceUrl();
                streamMediaStr = videoObj.getAnnounceType();
            } else if ("3".equals(liveStatusFlag) && liveDetailInfo != null) {
                boolean isValidPreUrl = URLUtil.isValidUrl("");
                if (isValidPreUrl) {
                    videoUrl = "";
                    streamMediaStr = "";
                } else {
                    videoUrl = videoObj.getUrl();
                    streamMediaStr = videoObj.getType();
                }
            } else {
                videoUrl = videoObj.getUrl();
                streamMediaStr = videoObj.getType();
            }
            // A null URL makes Uri.parse throw, which the catch below turns into a null result.
            videoUri = Uri.parse(videoUrl);
            streamType = getMediaType(streamMediaStr);
        } catch (Exception e) {
            VerticalLivePresenter.log("initLiveUIByData videoUrl is error ?: " + e.getMessage());
            return null;
        }
        return createMediaSource4(RmtApplication.Companion.getInstance(), streamType, videoUri);
    }

    @Nullable
    String getShopApiUrl() {
        LiveDataModel liveData = this.liveData;
        if (liveData == null) {
            return null;
        }
        LiveShopApiInfoModel infoModel = liveData.getShopApiInfo();
        if (infoModel == null) {
            return null;
        }
        return infoModel.getApiUrl();
    }

    @Nullable
    String getStatClickUrl() {
        LiveDataModel liveData = this.liveData;
        if (liveData == null) {
            return null;
        }
        LiveShopApiInfoModel infoModel = liveData.getShopApiInfo();
        if (infoModel == null) {
            return null;
        }
        return infoModel.getStatClickUrl();
    }

    int getMaxBulletCount() {
        return maxBulletCount;
    }

    @Nullable
    public LiveDetailInfoModel getDetailInfo() {
        // Detail info from updateLiveData takes priority over the one inside the loaded live data.
        if (liveDetailInfo == null) {
            return liveData == null ? null : liveData.getDetailInfo();
        }
        return liveDetailInfo;
    }

    @Nullable
    public Map<String, Bundle> getBundleMap() {
        return bundleMap;
    }

    public final LiveDataModel getLiveData() {
        return liveData;
    }

    @Nullable
    String getPreUrl(@NonNull String liveId) {
        if (preUrlMap == null) {
            return null;
        }
        return preUrlMap.get(liveId);
    }

    /**
     * Builds a new bundle with the comment config's live id and comment type, or null when no
     * config is loaded.
     */
    @Nullable
    Bundle getCommentConfigBundle() {
        LiveDataModel liveData = this.liveData;
        if (liveData == null) {
            return null;
        }
        LiveCommentConfigModel commentConfig = liveData.getCommentConfig();
        if (commentConfig == null) {
            return null;
        }
        Bundle dataBundle = new Bundle();
        dataBundle.putString("s_live_id_key", commentConfig.getLiveId());
        dataBundle.putString("s_comment_type_key", commentConfig.getCommentType());
        return dataBundle;
    }

    @Nullable
    String getCommentUrl() {
        LiveDataModel liveData = this.liveData;
        if (liveData == null) {
            return null;
        }
        LiveCommentConfigModel commentConfig = liveData.getCommentConfig();
        if (commentConfig == null) {
            return null;
        }
        return commentConfig.getCommentUrl();
    }

    @Nullable
    ShareInfoItemModel getDefaultShare() {
        LiveDataModel liveData = this.liveData;
        if (liveData == null) {
            return null;
        }
        ShareInfoModel shareInfoModel = liveData.getShareInfo();
        if (shareInfoModel == null) {
            return null;
        }
        return shareInfoModel.getDefaultShare();
    }

    int getPendingCount() {
        return pendingCount;
    }

    @Nullable
    @Size(3)
    public String[] getSubscribeToolbarTexts() {
        LiveDataModel liveData = this.liveData;
        if (liveData == null) {
            return null;
        }
        LiveDetailInfoModel detailInfo = this.liveDetailInfo;
        if (detailInfo == null) {
            detailInfo = liveData.getDetailInfo();
        }
        if (detailInfo == null) {
            return null;
        }
        LiveSubscribeInfoModel subscribeInfoModel = detailInfo.getSubscribeInfo();
        if (subscribeInfoModel == null) {
            return null;
        }
        LiveSubscribeToolbarModel toolbarModel = subscribeInfoModel.getLiveToolbar();
        if (toolbarModel == null) {
            return null;
        }
        return new String[]{
                toolbarModel.getBtnTxt(), toolbarModel.getBtnCancelTxt(), toolbarModel.getText()
        };
    }

    @Nullable
    @Size(4)
    String[] getSubscribeButtonStates() {
        LiveDataModel liveData = this.liveData;
        if (liveData == null) {
            return null;
        }
        LiveDetailInfoModel detailInfo = this.liveDetailInfo;
        if (detailInfo == null) {
            detailInfo = liveData.getDetailInfo();
        }
        if (detailInfo == null) {
            return null;
        }
        LiveSubscribeInfoModel subscribeInfoModel = detailInfo.getSubscribeInfo();
        if (subscribeInfoModel == null) {
            return null;
        }
        return new String[4];
    }

    public boolean isToggled() {
        return this.toggled;
    }


    /**
     * Handles one comment-poll result: the live id comes from the task id, and a null id drops the
     * bundle. The listener is told before the data is checked, so it also hears about failed
     * fetches. The pre-URL is recorded only while no API info is stored for that live id, so a
     * second poll for the same id keeps the first pre-URL.
     */
    synchronized void parseData(@NonNull Bundle bundle) {
        String taskId = bundle.getString("s_task_id_key");
        VerticalLivePresenter.log("parseData taskId: " + taskId);
        LiveCommentDataModel dataModel = bundle.getParcelable("p_bullet_list_result_key");
        String liveId = LiveTaskPoller.extractTaskId(taskId);
        if (liveId == null) {
            return;
        }
        if (listener != null) {
            listener.onBulletDataReady(bundle, liveId);
        }
        if (dataModel == null) {
            VerticalLivePresenter.log("may be api get bullet is fail");
        } else {
            ApiInfoModel infoModel = bundle.getParcelable("p_comment_url_info_obj_key");
            if (infoModel != null) {
                if (apiInfoMap == null) {
                    putPreUrl(liveId, infoModel.getPreUrl());
                } else if (apiInfoMap.get(liveId) == null) {
                    putPreUrl(liveId, infoModel.getPreUrl());
                }
            }
            // Stores the info even when it is null, which leaves the pre-URL open to being
            // replaced on the next poll.
            putApiInfo(liveId, infoModel);
        }
    }

    void removeBundle(@NonNull String taskId) {
        if (bundleMap != null) {
            bundleMap.remove(taskId);
        }
    }

    /**
     * Keyed by the live id parseData passes in, despite the parameter name.
     */
    void putApiInfo(@NonNull String taskId, @Nullable ApiInfoModel infoModel) {
        synchronized (lock) {
            if (apiInfoMap == null) {
                apiInfoMap = new HashMap<>();
            }
            apiInfoMap.put(taskId, infoModel);
        }
    }

    /**
     * Callback for parseData, given the raw result bundle and the live id derived from its task
     * id.
     */
    interface BulletListener {
        void onBulletDataReady(
                @NonNull Bundle dataHolder, @Nullable String liveId
        );
    }
}
