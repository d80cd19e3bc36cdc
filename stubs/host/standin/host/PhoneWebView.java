// Stand-in for the phone's WebView drawing: Robolectric's WebView keeps no visual-state callbacks; here they
// wait until the page is drawn (the host's "page load") and then complete, as the phone's WebView does.
package standin.host;

import android.webkit.WebView;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView, plus the visual-state callbacks the app posts to it. */
@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {
  private final Map<Long, WebView.VisualStateCallback> waiting = new LinkedHashMap<>();

  @Implementation
  protected void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
    waiting.put(requestId, callback);
  }

  /** The page is drawn: each callback posted so far completes with its own request id. */
  public void drawn() {
    Map<Long, WebView.VisualStateCallback> done = new LinkedHashMap<>(waiting);
    waiting.clear();
    done.forEach((id, callback) -> callback.onComplete(id));
  }
}
