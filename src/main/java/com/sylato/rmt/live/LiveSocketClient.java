/*
 * Passes each WebSocket connection event (open, message, error and close) to the one listener
 * given at construction, and drops the event when that listener is null. When the URI text starts
 * with "wss", the constructor sets a TLS socket before any connect, so the connection uses that
 * socket rather than a plain one. The open event reaches the listener as onHandshake.
 */
package com.sylato.rmt.live;

import android.text.TextUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class LiveSocketClient extends WebSocketClient {
    private LiveSocketListener listener;
    
    public LiveSocketClient(URI serverUri, LiveSocketListener listener) {
        super(serverUri);
        this.listener = listener;
        final String url = serverUri.toString();
        // An empty URI string skips the TLS setup entirely.
        if (TextUtils.isEmpty(url)) return;

        // wss 连接时使用 SSL socket
        if (url.startsWith("wss")) {
            // The socket has to be set here, before connect is called, or the client opens its own
            // socket instead.
            initSslSocket();
        }
    }
    
    
    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onClose(code, reason, remote);
        }
    }
    
    @Override
    public void onError(Exception ex) {
        if (listener != null) {
            listener.onError(ex);
        }
    }
    
    @Override
    public void onMessage(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }
    
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (listener != null) {
            listener.onHandshake(handshakedata);
        }
    }
    
    
    /**
     * 使用系统默认的证书校验创建 SSL socket
     */
    public void initSslSocket() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, so server
            // certificates are checked as the system normally does.
            sslContext.init(null, null, new SecureRandom());
            setSocket(sslContext.getSocketFactory().createSocket());
        } catch (Exception e) {
            // On failure the trace is printed and no socket is set, so construction still
            // completes.
            e.printStackTrace();
        }
    }
    
    interface LiveSocketListener {
        void onError(Exception ex);
        
        void onHandshake(ServerHandshake handshakedata);
        
        void onMessage(String message);
        
        void onClose(int code, String reason, boolean remote);
    }
}
