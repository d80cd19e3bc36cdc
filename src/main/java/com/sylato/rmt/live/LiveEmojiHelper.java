/*
 * Resolves live-stream emoji keys to images and declares the callbacks for emoji messages, limits
 * and image readiness. loadEmojis walks a list of emoji models. Built-in entries resolve at once
 * to a drawable id through getEmojiResource. Server entries with a valid URL are fetched by Glide
 * as square bitmaps and reported later. Subclasses supply sending and releasing.
 */
package com.sylato.rmt.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylato.rmt.GlideWith;
import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.repository.LiveEmojiInfoModel;
import com.sylato.rmt.repository.LiveEmojiMsgModel;

import java.util.ArrayList;

public abstract class LiveEmojiHelper {

    public interface MessageCallback {
        void onMessage(
                @NonNull
                        LiveEmojiMsgModel msgModel);
    }

    public interface LimitationCallback {
        void onLimitation(
                boolean limited,
                @Nullable Integer[] timepoints);
    }

    public interface EmojiCallback {
        void onEmojiReady(
                @NonNull String emojiKey,
                @IdRes
                @Nullable Integer resId,
                @Nullable Bitmap resBitmap
        );
    }

    /**
     * Maps the six built-in keys to their drawables, for example "doge" to live_emoji_doge. Any
     * other key gives -1, and so does null, because each test calls equals on the literal.
     */
    public static int getEmojiResource(String key) {
        if ("like".equals(key)) {
            return R.drawable.live_emoji_like;
        } else if ("happy".equals(key)) {
            return R.drawable.live_emoji_happy;
        } else if ("doge".equals(key)) {
            return R.drawable.live_emoji_doge;
        } else if ("joy".equals(key)) {
            return R.drawable.live_emoji_joy;
        } else if ("scream".equals(key)) {
            return R.drawable.live_emoji_scream;
        } else if ("angry".equals(key)) {
            return R.drawable.live_emoji_angry;
        } else {
            return -1;
        }
    }

     /**
      * Subclasses decide how a chosen emoji key is delivered.
      */
     abstract void sendEmoji(
            @NonNull
                    String emoji);

     abstract void release();

    /**
     * Null entries are skipped. Default emojis call back during the loop itself, while server
     * emojis call back whenever Glide delivers them, so onEmojiReady calls need not follow list
     * order. An entry whose URL is not valid, or whose download fails, never reaches the callback,
     * because only onResourceReady reports.
     */
    public void loadEmojis(
            @NonNull ArrayList<LiveEmojiInfoModel> emojiModelList,
            @NonNull EmojiCallback callback) {
        for (LiveEmojiInfoModel m : emojiModelList) {
            if (m == null) {
                continue;
            }
            final String key = m.getKey();
            if (m.isDefault()) {
                // A default whose key is not one of the six built-in ones arrives with resId -1,
                // not null.
                callback.onEmojiReady(key, getEmojiResource(key), null);
            } else {
                String url = m.getUrl();
                if(URLUtil.isValidUrl(url)){
                    Context applicationContext = RmtApplication.Companion.getInstance();
                    // The same pixel size is passed as both width and height of the target, so
                    // Glide sizes the bitmap to a square of live_emoji_size_main.
                    int size = applicationContext.getResources().getDimensionPixelOffset(R.dimen.live_emoji_size_main);
                    VerticalLivePresenter.log("add emoji server url: " + url + " need size: " + size);

                    GlideWith.with(applicationContext)
                            .asBitmap()
                            .load(url)
                            .into(new CustomTarget<Bitmap>(size, size) {
                                @Override
                                public void onResourceReady(
                                        @NonNull
                                                Bitmap resource,
                                        @Nullable
                                                Transition<? super Bitmap> transition) {
                                    VerticalLivePresenter.log("add emoji server resource size: " + resource.getWidth());
                                    // A null resId with a bitmap tells the receiver the image came
                                    // from the server.
                                    callback.onEmojiReady(key,null, resource);
                                }

                                // The target keeps no reference to the bitmap, so there is nothing
                                // to drop here.
                                @Override
                                public void onLoadCleared(
                                        @Nullable
                                                Drawable placeholder) {
                                }
                            });
                }

            }
        }

    }
}
