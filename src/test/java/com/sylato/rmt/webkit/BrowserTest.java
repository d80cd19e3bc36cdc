/*
 * Tests the in-app browser reached from the Mine tab: title, load progress, share button,
 * full-screen video, saving a long-pressed picture and the login gate. openActivityCenter and the
 * constants H and SHARE_INFO are shared with the share-sheet and page-bridge tests. The WebView
 * runs no script, so each test drives the page's side through Host.page and Host.bridge. Those
 * calls invoke the app's WebViewClient, WebChromeClient and BDClient interface directly.
 */
package com.sylato.rmt.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import java.io.File;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.sylato.rmt.R;
import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** The in-app browser from the Mine tab's 活动中心 row: title, progress, share button, full-screen video, login gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserTest {

  /**
   * Base URL of every page, picture and media address in these tests.
   */
  public static final String H = "http://api-dev.portal-one.example";
  /**
   * show_share_btn "Y" makes the toolbar share button visible, stat_url is the address the share
   * stat goes to, and default_share supplies the title, description and link of each share.
   */
  public static final String SHARE_INFO = "{\"show_share_btn\":\"Y\",\"stat_url\":\"" + H + "/api/event_stat?event_id=share\","
      + "\"default_share\":{\"title\":\"冬季暖心活动报名\",\"desc\":\"欢迎市民报名参加\",\"link\":\"" + H
      + "/saas/activity/index.html\",\"img_url\":\"\"}}";

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /**
   * Signs in through LoginSteps, then taps 我的 and 活动中心, and returns with BrowserActivity on top.
   */
  public static Host openActivityCenter() throws Exception {
    Host host = LoginSteps.start();
    host.perform("tap 我的");
    host.perform("tap 活动中心");
    assertEquals(BrowserActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void aPageShowsItsTitleProgressShareButtonAndFullScreenVideo() throws Exception {
    Host host = openActivityCenter();
    assertTrue(host.screen().contains("appToolbarTitleTv: 活动中心"));
    WebView web = host.top().findViewById(R.id.browserWebView);
    // The check uses startsWith because the loaded URL may carry a query after the path.
    assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(H + "/saas/activity/index.html"));

    ProgressBar bar = host.top().findViewById(R.id.browserLoadingBar);
    // Calls the chrome client directly, since the WebView reports no progress by itself; at 40 the
    // bar shows 40.
    web.getWebChromeClient().onProgressChanged(web, 40);
    assertEquals(View.VISIBLE, bar.getVisibility());
    assertEquals(40, bar.getProgress());
    // page load reports progress 50 and 100 and finishes the page, which hides the bar.
    host.perform("page load");
    assertEquals(View.GONE, bar.getVisibility());

    host.perform("page reply " + SHARE_INFO);
    assertEquals(View.VISIBLE, host.top().findViewById(R.id.articleCommentShare).getVisibility());
    host.perform("tap articleCommentShare");
    // The sheet lists 朋友圈 among its platforms.
    assertTrue(host.screen().contains("shareMoreTitle: 朋友圈"));
    host.perform("tap shareCancelBtn");

    // Hands the chrome client a new custom view, as a page's full-screen video would.
    host.perform("page video");
    FrameLayout video = host.top().findViewById(R.id.browserFullVideoPlaceholder);
    assertEquals(1, video.getChildCount());
    assertEquals(View.INVISIBLE, web.getVisibility());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());
    // Back leaves full screen: the placeholder is emptied and the browser stays on top.
    host.perform("back");
    assertEquals(0, video.getChildCount());
    assertEquals(BrowserActivity.class, host.top().getClass());
  }

  @Test
  public void thePageHasTheSizeOfTheSpaceUnderTheToolbar() throws Exception {
    View web = openActivityCenter().top().findViewById(R.id.browserWebView);
    View page = (View) web.getParent();
    // the size the layout measures it to (Robolectric's WebView keeps no frame of its own)
    assertEquals(page.getWidth(), web.getMeasuredWidth());
    // The WebView fills the page's width and the height below the toolbar's bottom edge.
    assertEquals(page.getHeight() - page.findViewById(R.id.appToolbar).getBottom(), web.getMeasuredHeight());
  }

  @Test
  public void aLongPressedPictureIsSavedToThePicturesFolder() throws Exception {
    Host host = openActivityCenter();
    // The URL does not start with data:, so the hit test result is SRC_IMAGE_ANCHOR_TYPE before
    // the context menu shows.
    host.perform("page press " + H + "/img/c1.png");
    assertTrue(host.screen().contains("保存图片"));
    host.perform("tap 保存图片");
    host.perform("tap 去授权");
    // Grants the permission the top activity asked for last, then calls its
    // onRequestPermissionsResult.
    host.perform("allow");
    String toast = "";
    // Polls up to 30 times, sleeping 200 ms of real time and advancing the looper 100 ms each
    // round, until a toast appears.
    for (int i = 0; i < 30 && toast.isEmpty(); i++) {
      Thread.sleep(200);
      host.waitMillis(100);
      toast = ShadowToast.shownToastCount() > 0 ? ShadowToast.getTextOfLatestToast() : "";
    }
    // The saved path is the part of the toast from its first '/'.
    String saved = toast.substring(toast.indexOf('/'));
    assertTrue(toast, toast.startsWith(host.top().getString(R.string.previewdownload)) && saved.endsWith(".png"));
    assertTrue(saved, saved.contains(Environment.DIRECTORY_PICTURES) && new File(saved).length() > 0);
  }

  @Test
  public void aNeedLoginPageAsksForLoginAndClosesOnCancel() throws Exception {
    Host host = openActivityCenter();
    // need_login=Y makes the opened page ask for login before it loads.
    host.perform("bridge openPage {\"url\":\"" + H + "/saas/clue/my.html?need_login=Y\",\"title\":\"我的爆料\"}");
    assertTrue(host.screen().contains("md_text_title: 请先登录"));
    BrowserActivity clues = (BrowserActivity) host.top();
    // Until login, the new browser's WebView has loaded no URL.
    assertEquals(null, shadowOf((WebView) clues.findViewById(R.id.browserWebView)).getLastLoadedUrl());

    host.perform("tap 取消");
    // Cancelling the login dialog closes that browser.
    assertTrue(clues.isFinishing() || clues.isDestroyed());
  }
}
