/*
 * Fans every WebChromeClient callback out to an ordered list of registered clients so that several
 * independent clients can share one WebView. The callbacks are handled in three ways. Boolean
 * callbacks stop at the first client that returns true, and fall back to the base class when none
 * does. Getter callbacks return the first non-null result. Notifications go to the base class
 * first and then to every client in list order. Clients must not add or remove clients from inside
 * a callback, because the for-each iteration would then throw ConcurrentModificationException.
 */
package elvirel.support.nested.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class ChromeClientDispatcher extends WebChromeClient {
  /**
   * List order is priority order for the short-circuiting callbacks. Duplicates are allowed, and a
   * client added twice receives notifications twice.
   */
  @NonNull
  private final List<WebChromeClient> clients = new ArrayList<>();

  public void addClient(@NonNull WebChromeClient newClient) {
    this.insertClient(newClient, false);
  }

  /**
   * With clients [A, B], inserting C with first=true gives [C, A, B], so C gets the first chance
   * to claim alerts, file choosers and similar callbacks. With first=false the result is [A, B,
   * C].
   */
  public void insertClient(@NonNull WebChromeClient newClient, boolean first) {
    if (first) {
      this.clients.add(0, newClient);
    } else {
      this.clients.add(newClient);
    }
  }

  public void clearClients() {
    this.clients.clear();
  }

  /**
   * Removes only the first equal occurrence and returns false if the client was never added.
   */
  public boolean removeClient(@NonNull WebChromeClient client) {
    return this.clients.remove(client);
  }

  /**
   * The first client that supplies a non-null poster wins, and later clients are not asked. The
   * base implementation is used only when every client returns null.
   */
  @Nullable
  @Override
  public Bitmap getDefaultVideoPoster() {
    for(WebChromeClient client : clients) {
      Bitmap bitmap = client.getDefaultVideoPoster();
      if(bitmap != null) {
        return bitmap;
      }
    }
    return super.getDefaultVideoPoster();
  }

  @Nullable
  @Override
  public View getVideoLoadingProgressView() {
    for(WebChromeClient client : clients) {
      View view = client.getVideoLoadingProgressView();
      if(view != null) {
        return view;
      }
    }
    return super.getVideoLoadingProgressView();
  }

  /**
   * Unlike the other callbacks, every client and then the base class all receive the same callback
   * object, so more than one of them may deliver history to it.
   */
  @Override
  public void getVisitedHistory(ValueCallback<String[]> callback) {
    for(WebChromeClient client : clients) {
      client.getVisitedHistory(callback);
    }
    super.getVisitedHistory(callback);
  }

  @Override
  public void onCloseWindow(WebView window) {
    // Notification pattern: the base class runs first, then each client in list order, and no
    // client can stop the others.
    super.onCloseWindow(window);
    for(WebChromeClient client : clients) {
      client.onCloseWindow(window);
    }
  }

  /**
   * Short-circuit pattern: when a client returns true it has handled the message, so later clients
   * and the base class are skipped. For example, with [A, B], if A returns false and B returns
   * true, the result is true and the base class never runs.
   */
  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    for(WebChromeClient client : clients) {
      boolean handle = client.onConsoleMessage(consoleMessage);
      if(handle) return handle;
    }
    return super.onConsoleMessage(consoleMessage);
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    for(WebChromeClient client : clients) {
      boolean handle = client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
      if(handle) return handle;
    }
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }

  @Override
  public void onGeolocationPermissionsHidePrompt() {
    super.onGeolocationPermissionsHidePrompt();
    for(WebChromeClient client : clients) {
      client.onGeolocationPermissionsHidePrompt();
    }
  }

  /**
   * Every client receives the same permission callback, so any of them may answer the prompt.
   */
  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
    for(WebChromeClient client : clients) {
      client.onGeolocationPermissionsShowPrompt(origin, callback);
    }
  }

  @Override
  public void onHideCustomView() {
    super.onHideCustomView();
    for(WebChromeClient client : clients) {
      client.onHideCustomView();
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    for(WebChromeClient client : clients) {
      boolean handle = client.onJsAlert(view, url, message, result);
      if(handle) return handle;
    }
    return super.onJsAlert(view, url, message, result);
  }

  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    for(WebChromeClient client : clients) {
      boolean handle = client.onJsBeforeUnload(view, url, message, result);
      if(handle) return handle;
    }
    return super.onJsBeforeUnload(view, url, message, result);
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    for(WebChromeClient client : clients) {
      boolean handle = client.onJsConfirm(view, url, message, result);
      if(handle) return handle;
    }
    return super.onJsConfirm(view, url, message, result);
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    for(WebChromeClient client : clients) {
      boolean handle = client.onJsPrompt(view, url, message, defaultValue, result);
      if(handle) return handle;
    }
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onPermissionRequest(PermissionRequest request) {
    super.onPermissionRequest(request);
    for(WebChromeClient client : clients) {
      client.onPermissionRequest(request);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onPermissionRequestCanceled(PermissionRequest request) {
    super.onPermissionRequestCanceled(request);
    for(WebChromeClient client : clients) {
      client.onPermissionRequestCanceled(request);
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    for(WebChromeClient client : clients) {
      client.onProgressChanged(view, newProgress);
    }
  }

  @Override
  public void onReceivedIcon(WebView view, Bitmap icon) {
    super.onReceivedIcon(view, icon);
    for(WebChromeClient client : clients) {
      client.onReceivedIcon(view, icon);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    for(WebChromeClient client : clients) {
      client.onReceivedTitle(view, title);
    }
  }

  @Override
  public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
    super.onReceivedTouchIconUrl(view, url, precomposed);
    for(WebChromeClient client : clients) {
      client.onReceivedTouchIconUrl(view, url, precomposed);
    }
  }

  @Override
  public void onRequestFocus(WebView view) {
    super.onRequestFocus(view);
    for(WebChromeClient client : clients) {
      client.onRequestFocus(view);
    }
  }

  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    super.onShowCustomView(view, callback);
    for(WebChromeClient client : clients) {
      client.onShowCustomView(view, callback);
    }
  }

  /**
   * A client that returns true takes over filePathCallback and must eventually invoke it. Clients
   * after it never see the request.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    for(WebChromeClient client : clients) {
      boolean handle = client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
      if(handle) return handle;
    }
    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
  }


}
