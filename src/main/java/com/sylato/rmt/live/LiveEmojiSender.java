/*
 * Opens a WebSocket for live emoji reactions and sends accumulated per-emoji counts over it,
 * throttled by time. The constructor builds the socket URL from the config plus base query
 * parameters, connects, and reports through the LimitationCallback whether sending is possible;
 * incoming messages reach the MessageCallback through a Handler. sendEmoji counts each tap in
 * emojiList and sends the whole list when the previous tap was at least 300 ms earlier.
 */
package com.sylato.rmt.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.repository.BaseParamsManager;
import com.sylato.rmt.repository.LiveEmojiConfigModel;
import com.sylato.rmt.repository.LiveEmojiInfoModel;
import com.sylato.rmt.repository.LiveEmojiMsgModel;

import okhttp3.HttpUrl;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Map;

public final class LiveEmojiSender extends LiveEmojiHelper {
    private LiveWebSocketClient webSocketClient;
    private long lastSendTime = 0;
    @NonNull private ArrayList<LiveEmojiInfoModel> emojiList = new ArrayList<>();

    LiveEmojiSender(@Nullable LiveEmojiConfigModel configModel,
                    @NonNull LimitationCallback limitationCallback,
                    @NonNull MessageCallback listener) {
        if (configModel == null || configModel.isClose()) {
            // A missing or closed config leaves webSocketClient null, so sendEmoji only logs.
            limitationCallback.onLimitation(false, null);
            return;
        }

        try {
            String url = configModel.getWebSocketUrl();
            Integer[] allowMins = configModel.getLimitationIntArray();
            // A null or unparsable URL returns without calling limitationCallback at all.
            if (url == null) return;

            // HttpUrl takes http(s) only: the ws(s) URL is parsed as http(s) and turned back below.
            HttpUrl parsed = HttpUrl.parse(url.replaceFirst("^(?i)ws", "http"));
            if (parsed == null) return;

            RmtApplication.Companion.getInstance();
            Map<String, String> paramMap = BaseParamsManager.Companion.buildAllBaseParams();

            // 生成WebSocket请求URL
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            URI uri = new URI(urlBuilder.build().toString().replaceFirst("^http", "ws"));

            webSocketClient = new LiveWebSocketClient(uri);
            webSocketClient.setPingInterval(configModel.getHeartBeatIntervalSecond());
            webSocketClient.setMessageHandler(new EmojiMessageHandler(listener));
            webSocketClient.connectSocket();
            limitationCallback.onLimitation(true, allowMins);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the URL or connecting reports sending as unavailable.
            limitationCallback.onLimitation(false, null);
        }
    }

    public static int randomEmojiIndex(final int liveEmojiLen) {
        // Clamps the index to 0..len-1: for len 5 a random value of 0.99 gives 4, and for len 0
        // min gives -1, which the check raises to 0.
        int num = Math.min((int) (Math.random() * liveEmojiLen), liveEmojiLen - 1);
        if (num < 0) {
            num = 0;
        }
        VerticalLivePresenter.log("getRandomEmoji selectedIndex: " + num + " liveEmojiLen: " + liveEmojiLen);
        return num;
    }

    private void addEmoji(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        LiveEmojiInfoModel target = null;
        // If several entries share the key, the last one is used.
        for (int i = 0; i < emojiList.size(); i++) {
            LiveEmojiInfoModel tmp = emojiList.get(i);
            if (tmp != null && type.equals(tmp.getKey())) {
                target = tmp;
            }
        }
        if (target == null) {
            target = new LiveEmojiInfoModel();
            emojiList.add(target);
        }
        target.setKey(type);
        // A new entry starts at "1" and an existing one is incremented, so counts build up across
        // calls and each send carries the running totals.
        target.setNum(String.valueOf(target.getNum() == null ? 1 : target.getNumValue() + 1));
    }

    @Override public void release() {
        if (webSocketClient != null) {
            webSocketClient.release();
            webSocketClient = null;
        }
    }

    @Override public void sendEmoji(@NonNull String emojiType) {
        if (webSocketClient == null) {
            VerticalLivePresenter.log("!!!tryToSendEmojiToServer mWebSocketClient is null");
            return;
        }

        long now = System.currentTimeMillis();
        // lastSendTime moves on every call, not only on sends, so taps at 0, 200 and 400 ms send
        // once, at 0; the later taps are counted and go out with the next send after a 300 ms
        // pause.
        boolean ret = now - lastSendTime >= 300;
        lastSendTime = now;

        addEmoji(emojiType);

        VerticalLivePresenter.log("tryToSendEmojiToServer emojiType: " + emojiType);
        if (ret) {
            webSocketClient.sendEmojis(emojiList);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the sender; the weak reference drops messages once the listener is collected.
     */
    private static final class EmojiMessageHandler extends Handler {
        private final WeakReference<MessageCallback> listenerRef;

        private EmojiMessageHandler(@NonNull MessageCallback listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            MessageCallback listener = this.listenerRef.get();
            if (data == null || listener == null) return;

            // The model arrives as a Parcelable under "emoji_model"; messages without it are
            // ignored.
            LiveEmojiMsgModel model = data.getParcelable("emoji_model");
            if (model != null) listener.onMessage(model);
        }
    }
}
