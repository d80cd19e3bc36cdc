/*
 * Reports like taps to a server URL, batching them into a pending count that is sent when the
 * previous tap was at least 300 ms earlier and reduced only when the server confirms. The
 * constructor reports through LimitationCallback whether a like URL exists; sendEmoji adds a like
 * and may send, and release pushes out what is still pending.
 */
package com.sylato.rmt.live;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylato.rmt.repository.ApiResponse;
import com.sylato.rmt.repository.AppRepository;
import com.sylato.rmt.repository.LiveDataModel;
import com.sylato.rmt.repository.MainService;
import com.sylato.rmt.repository.SimpleDataModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveLikeSender extends LiveEmojiHelper {
    private long lastLikeTime = 0;
    private int pendingLikes = 0;

    private String likeUrl;
    @Nullable private MessageCallback listener;

    LiveLikeSender(@NonNull LiveDataModel dataModel,
                   @NonNull LimitationCallback limitationCallback,
                   @Nullable MessageCallback listener) {
        this.listener = listener;

        try {
            // An empty like URL or any exception reports likes as unavailable.
            if (TextUtils.isEmpty(dataModel.getLikeUrl())) {
                limitationCallback.onLimitation(false, null);
                return;
            }

            likeUrl = dataModel.getLikeUrl();
            limitationCallback.onLimitation(true, null);
        } catch (Exception e) {
            limitationCallback.onLimitation(false, null);
        }
    }

    @Override public void release() {
        if (pendingLikes == 0) {
            return;
        }

        // Decrementing offsets the like that sendEmoji adds and resetting lastLikeTime bypasses
        // the throttle, so the pending total is sent unchanged: 3 becomes 2, then 3 again in the
        // request.
        lastLikeTime = 0;
        pendingLikes--;
        sendEmoji("");
    }

    @Override public void sendEmoji(@NonNull String absent) {
        long now = System.currentTimeMillis();
        // As with emojis, the time moves on every tap, so a fast run of taps sends only its first
        // one.
        boolean ret = now - lastLikeTime >= 300;
        lastLikeTime = now;

        // The request carries the whole pending total, not just this tap.
        final int likes = pendingLikes + 1;
        pendingLikes = likes;

        if (ret) {
            MainService mainService = AppRepository.Companion.getMainService();
            mainService
                    .sendLiveLikeForJava(likeUrl,
                            String.valueOf(likes),
                            MainService.Companion.getONLY_NET_AND_NO_STORE())
                    .enqueue(new Callback<ApiResponse<SimpleDataModel>>() {
                        @Override public void onFailure(Call<ApiResponse<SimpleDataModel>> call,
                                                Throwable t) {
                            // Clearing the throttle lets the next tap send straight away, with the
                            // total still pending.
                            lastLikeTime = 0;
                        }

                        @Override public void onResponse(Call<ApiResponse<SimpleDataModel>> call,
                                                Response<ApiResponse<SimpleDataModel>> response) {
                            if (!response.isSuccessful()) {
                                return;
                            }

                            ApiResponse<SimpleDataModel> serverRep = response.body();
                            if (serverRep == null || !ApiResponse.Companion.isSuccess(serverRep)) {
                                return;
                            }

                            // Only the amount this request carried is subtracted, so taps made
                            // while it was in flight stay pending; an unsuccessful reply leaves
                            // the whole total to be resent.
                            pendingLikes = Math.max(0, pendingLikes - likes);
                        }
                    });
        }
    }
}
