/*
 * Checks that the article page is loaded with the text size from the settings. The test sets
 * SettingsManager's text size to ItemSize.PLUS before it opens an article from the home list. It
 * then finds the AppBaseWebView in the detail activity's window and expects the loaded URL to
 * carry the article's pk and text_size=4.
 */
package com.sylato.rmt.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.settings.ItemSize;
import com.sylato.rmt.settings.store.SettingsManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.sylato.rmt.authorized.LoginSteps;
import com.sylato.rmt.main.Screens;
import standin.host.Host;

/** The article page loads with the text size of the settings (WebViewTextSizeDelegate). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageTextSizeTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /**
   * Depth-first search in child order; it returns the first AppBaseWebView found, or null if there
   * is none.
   */
  private static AppBaseWebView webView(View view) {
    if (view instanceof AppBaseWebView) {
      return (AppBaseWebView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        AppBaseWebView found = webView(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void theArticlePageFollowsTheTextSizeSetting() throws Exception {
    // Waits on the home screen until the article's title shows, so the tap below can find it.
    Host host = Screens.until(LoginSteps.start(), "城市轨道交通三号线今日开通试运营");
    // The size is set before the article opens, because the page reads it when it loads.
    SettingsManager.INSTANCE.setTextSize(ItemSize.PLUS.getType());
    host.perform("tap 城市轨道交通三号线今日开通试运营");
    assertEquals(NewsDetailActivity.class, host.top().getClass());

    AppBaseWebView page = webView(host.top().getWindow().getDecorView());
    assertNotNull(page);
    String url = shadowOf(page).getLastLoadedUrl();
    // After PLUS is set, the loaded URL is expected to carry text_size=4.
    assertTrue(url, url.contains("/article/page?pk=a101") && url.contains("text_size=4"));
  }
}
