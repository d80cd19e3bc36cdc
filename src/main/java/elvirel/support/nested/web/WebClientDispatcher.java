/*
 * Fans every WebViewClient callback out to an ordered list of registered clients, so one WebView
 * can carry several clients at once. The registration methods edit the list, and each callback
 * walks it from front to back. Most notification callbacks call every client and then the base
 * class. Callbacks that pass a handler, message or callback object to answer (form resubmission,
 * client certificate, HTTP auth, SSL error, Safe Browsing) call the base only when the list is
 * empty. shouldInterceptRequest and shouldOverrideUrlLoading stop at the first client that returns
 * a non-null response or true, while the key-event and render-process callbacks ask every client.
 */
package elvirel.support.nested.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 绑定WebView add 多个<code>WebViewClient</code>
 * </p>
 */
public class WebClientDispatcher extends WebViewClient {

    /**
     * List order is dispatch order. Duplicates are allowed, and a client added twice gets each
     * callback twice. A client that adds or removes clients from inside a callback changes this
     * ArrayList during the for-each loop, which can throw ConcurrentModificationException.
     */
    @NonNull
    private List<WebViewClient> clients = new ArrayList<>();

    /**
     * 队尾添加<code>WebViewClient</code>
     */
    public void addClient(@NonNull WebViewClient viewHolder) {
        // Appends, so a later client is asked after earlier ones and can be pre-empted by them in
        // the methods that stop at the first handler.
        addClientOrdered(viewHolder, false);
    }

    /**
     * 指定添加顺序的 {@link WebViewClient}
     *
     * @param first      是否加到第一个
     */
    public void addClientOrdered(@NonNull WebViewClient client, boolean first) {
        if (first) {
            // Inserting at index 0 shifts the others back, so the client most recently added with
            // first set to true runs before all the others.
            clients.add(0, client);
        } else {
            clients.add(client);
        }
    }

    /**
     * 清除所有注册的{@link WebViewClient}
     */
    public void clearClients() {
        clients.clear();
    }

    /**
     * 移除注册的clients
     */
    public boolean removeClient(@NonNull WebViewClient client) {
        // Removes only the first equal entry and returns false if the client is absent. A client
        // that was added twice stays registered once.
        return clients.remove(client);
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final
    boolean isReload) {
        for (WebViewClient client : clients) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(final WebView view, final Message dontResend, final
    Message resend) {
        for (WebViewClient client : clients) {
            client.onFormResubmission(view, dontResend, resend);
        }
        // The base answer to the same messages is used only when no client is registered to answer
        // them.
        if (clients.isEmpty()) {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        for (WebViewClient client : clients) {
            client.onLoadResource(view, url);
        }
        super.onLoadResource(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(final WebView view, final String url) {
        for (WebViewClient client : clients) {
            client.onPageCommitVisible(view, url);
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        for (WebViewClient client : clients) {
            client.onPageFinished(view, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap
            favicon) {
        for (WebViewClient client : clients) {
            client.onPageStarted(view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(final WebView view, final
    ClientCertRequest request) {
        for (WebViewClient client : clients) {
            client.onReceivedClientCertRequest(view, request);
        }
        // As with the other handler-bearing callbacks, the base runs only for an empty list, so
        // registered clients alone decide how the request is answered.
        if (clients.isEmpty()) {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String
            description, final String failingUrl) {
        for (WebViewClient client : clients) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler
            handler, final String host, final String realm) {
        for (WebViewClient client : clients) {
            client.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
        // With at least one client registered, the handler is left entirely to the clients and the
        // base is skipped.
        if (clients.isEmpty()) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest
            request, final WebResourceResponse errorResponse) {
        for (WebViewClient client : clients) {
            client.onReceivedHttpError(view, request, errorResponse);
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(final WebView view, final String realm, final
    @Nullable String account, final String args) {
        for (WebViewClient client : clients) {
            client.onReceivedLoginRequest(view, realm, account, args);
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                   final SslError error) {
        // Every client receives the same handler object. The base implementation runs only when
        // no client is registered.
        for (WebViewClient client : clients) {
            client.onReceivedSslError(view, handler, error);
        }
        if (clients.isEmpty()) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail
            detail) {
        // The result is true if any client returns true. Otherwise it comes from the base
        // implementation.
        boolean handled = false;
        // Every client is still called after one returns true, unlike shouldOverrideUrlLoading,
        // which stops at the first true.
        for (WebViewClient client : clients) {
            if (client.onRenderProcessGone(view, detail)) {
                handled = true;
            }
        }
        return handled || super.onRenderProcessGone(view, detail);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onSafeBrowsingHit(final WebView view, final WebResourceRequest request,
                                  final int threatType, final SafeBrowsingResponse callback) {
        for (WebViewClient client : clients) {
            client.onSafeBrowsingHit(view, request, threatType, callback);
        }
        // The callback object is left to the clients, and the base handles it only when the list
        // is empty.
        if (clients.isEmpty()) {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public void onScaleChanged(final WebView view, final float oldScale, final float
            newScale) {
        for (WebViewClient client : clients) {
            client.onScaleChanged(view, oldScale, newScale);
        }
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
        for (WebViewClient client : clients) {
            client.onUnhandledKeyEvent(view, event);
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String
            url) {
        // The first non-null response wins and later clients never see this URL. Example: if A
        // returns null and B returns a response, B's response is returned and C is not called.
        for (WebViewClient client : clients) {
            WebResourceResponse response = client.shouldInterceptRequest(view, url);
            if (response != null) {
                return response;
            }
        }
        // The base is asked only when every client returned null, including when no client is
        // registered.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
        // The result is true if any client returns true. Otherwise it comes from the base
        // implementation.
        boolean handled = false;
        for (WebViewClient client : clients) {
            if (client.shouldOverrideKeyEvent(view, event)) {
                handled = true;
            }
        }
        return handled || super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Stops at the first true, so once one client takes over the navigation, later clients are
        // not consulted.
        for (WebViewClient client : clients) {
            if (client.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        for (WebViewClient client : clients) {
            if (client.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
        }
        // The fallback calls the base String overload with the request's URL, not the
        // WebResourceRequest overload.
        return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request,
                                final WebResourceError error) {
        // Each client's own base forwards a main-frame error to its deprecated overload, so the
        // base is not called here as well.
        for (WebViewClient client : clients) {
            client.onReceivedError(view, request, error);
        }
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final
    WebResourceRequest request) {
        // Same first-non-null rule as the String overload. A client returning a response hides the
        // request from all clients after it.
        for (WebViewClient client : clients) {
            WebResourceResponse response = client.shouldInterceptRequest(view, request);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
