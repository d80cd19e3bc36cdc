/*
 * Wraps a WebSocket to the live server for emoji messages, with a keep-alive ping and automatic
 * reconnect both driven by one Handler. A handshake marks the client connected and schedules a
 * ping, and each ping schedules the next while connected. Any close except a local close with code
 * 1000 schedules reconnect after reconnectDelayMillis, and reconnect keeps rescheduling itself
 * until a handshake sets connected. Incoming JSON is parsed into LiveEmojiMsgModel: system
 * messages set the reconnect delay, and emoji messages go to an optional Handler in a Bundle under
 * "emoji_model".
 */
package com.sylato.rmt.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sylato.rmt.repository.LiveEmojiInfoModel;
import com.sylato.rmt.repository.LiveEmojiMsgModel;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebSocketClient implements LiveSocketClient.LiveSocketListener {

    /**
     * Defaults to 20 s; setPingInterval takes seconds and the new value applies from the next
     * scheduled ping.
     */
    private int pingIntervalMillis = 20_000;
    /**
     * Defaults to 5000 ms and is raised by a server system message with stat "-1".
     */
    private int reconnectDelayMillis = 5000;
    private WebSocketClient socketClient;
    private boolean connected;
    /**
     * Handles two message codes: 4353 sends a ping and 4354 reconnects; set to null by release.
     */
    private ReconnectHandler reconnectHandler;

    private Handler messageHandler;

    private URI serverUri;

    public LiveWebSocketClient(URI serverUri) {
        Log.e("LiveWebSocketClient", "serverURI:" + serverUri);
        socketClient = new LiveSocketClient(serverUri, this);
        this.serverUri = serverUri;
        reconnectHandler = new ReconnectHandler(this);
    }

    private void closeSocket() {
        if (socketClient == null) return;
        try {

            socketClient.close();

        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("LiveWebSocketClient", "Connection closed by " + (remote ? "remote peer" : "us") + ";code=" + code);
        connected = false;
        // A local close with normal code 1000 is final; any other close, remote ones included,
        // replaces any pending reconnect with a new one.
        if (!remote && 1000 == code) return;

        reconnectHandler.removeMessages(4354);
        reconnectHandler.sendEmptyMessageDelayed(4354, reconnectDelayMillis);
    }

    @Override
    public void onHandshake(ServerHandshake handshake) {
        Log.e("LiveWebSocketClient", "onOpen connection");

        connected = true;
        // Removing first keeps a single ping chain running.
        reconnectHandler.removeMessages(4353);
        reconnectHandler.sendEmptyMessageDelayed(4353, pingIntervalMillis);
    }


    @Override
    public void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {

            try {
                JSONObject jsonObject = new JSONObject(message);
                // The stat field sits at the top level while the payload is a JSON string under
                // "data" parsed by Gson.
                String stat = jsonObject.optString("stat");

                Log.e("LiveWebSocketClient", "onMessage:" + jsonObject);

                Gson gson = new GsonBuilder().create();
                LiveEmojiMsgModel emojiMsgModel = gson.fromJson(jsonObject.optString("data"),
                        new TypeToken<LiveEmojiMsgModel>() {
                        }.getType());

                if (emojiMsgModel == null) return;

                if ("system".equals(emojiMsgModel.getType())) {

                    // For example, stat "-1" with connectTime 8000 sets an 8000 ms delay;
                    // connectTime 3000 or any other stat resets it to 5000. System messages are
                    // never forwarded.
                    if ("-1".equals(stat) && emojiMsgModel.getConnectTime() > 5000) {

                        Log.e("LiveWebSocketClient", "server set delay reconnect time:" + emojiMsgModel.getConnectTime());

                        reconnectDelayMillis = emojiMsgModel.getConnectTime();
                    } else {

                        reconnectDelayMillis = 5000;
                    }

                    return;
                }

                // An "open" type resets the delay; emoji detection looks at msgType, not type.
                if ("open".equals(emojiMsgModel.getType())) {

                    emojiMsgModel.getFd();

                    reconnectDelayMillis = 5000;

                } else if ("emoji".equals(emojiMsgModel.getMsgType())) {

                    if (messageHandler != null) {

                        Message msg = messageHandler.obtainMessage();
                        Bundle data = msg.getData();
                        if (data == null) {
                            data = new Bundle();
                        }

                        data.putParcelable("emoji_model", emojiMsgModel);
                        msg.setData(data);

                        messageHandler.sendMessage(msg);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void connectSocket() {

        try {

            socketClient.connect();

        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the socket and drops every pending ping and reconnect message before clearing the
     * handler.
     */
    public void release() {

        closeSocket();
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectHandler = null;
        connected = false;
    }

    /**
     * While connected it only cancels pending reconnects. Otherwise an IllegalStateException from
     * connect is handled by closing and replacing the client, and either way another attempt is
     * scheduled.
     */
    public void reconnect() {

        if (connected) {

            reconnectHandler.removeMessages(4354);

            return;
        }
        Log.e("LiveWebSocketClient", "正在重连");

        try {

            socketClient.connect();

        } catch (IllegalStateException ex) {

            closeSocket();
            socketClient = new LiveSocketClient(serverUri, this);
            Log.e("LiveWebSocketClient", "重连失败");
        }

        reconnectHandler.removeMessages(4354);
        reconnectHandler.sendEmptyMessageDelayed(4354, reconnectDelayMillis);
    }

    /**
     * Does nothing when disconnected or given null; otherwise the caller's list is cleared even if
     * sending throws.
     */
    public void sendEmojis(ArrayList<LiveEmojiInfoModel> emojis) {

        if (!connected) return;
        if (emojis == null) return;

        LiveEmojiMsgModel liveEmojiMsg = new LiveEmojiMsgModel();
        liveEmojiMsg.setType("msg");
        liveEmojiMsg.setMsgType("emoji");
        liveEmojiMsg.setEmojiInfo(emojis);

        String json = null;

        try {

            Gson gson = new GsonBuilder().create();
            json = gson.toJson(liveEmojiMsg, new TypeToken<LiveEmojiMsgModel>() {
            }.getType());

            socketClient.send(json);

        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        emojis.clear();

        Log.e("LiveWebSocketClient", "sendEmoji:" + json);
    }

    /**
     * Sends nothing and schedules nothing while disconnected, so the ping chain stops until the
     * next handshake starts it again.
     */
    public void sendPing() {

        if (!connected) return;

        LiveEmojiMsgModel liveEmojiMsg = new LiveEmojiMsgModel();
        liveEmojiMsg.setType("msg");
        liveEmojiMsg.setMsgType("ping");

        String json = null;
        try {
            Gson gson = new GsonBuilder().create();
            json = gson.toJson(liveEmojiMsg, new TypeToken<LiveEmojiMsgModel>() {
            }.getType());

            socketClient.send(json);

        } catch (Exception | Error e) {
            e.printStackTrace();
        }


        reconnectHandler.sendEmptyMessageDelayed(4353, pingIntervalMillis);

        Log.e("LiveWebSocketClient", "Ping:" + json);
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Seconds to milliseconds, e.g. 30 gives 30,000; zero or negative values are ignored.
     */
    public void setPingInterval(int second) {
        if (second <= 0) return;
        pingIntervalMillis = second * 1000;
    }

    /**
     * Static with a weak reference so queued messages don't keep the client alive; messages
     * arriving after it is collected are dropped.
     */
    private static class ReconnectHandler extends Handler {

        WeakReference<LiveWebSocketClient> owner;

        public ReconnectHandler(LiveWebSocketClient owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LiveWebSocketClient reference = owner.get();
            if (reference == null) return;

            int what = msg.what;

            if (what == 4353) {
                reference.sendPing();
            } else if (what == 4354) {
                reference.reconnect();
            }

        }
    }

}
