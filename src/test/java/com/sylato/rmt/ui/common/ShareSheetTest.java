/*
 * Checks the share sheet a browser page offers once it has answered the app's share-info request.
 * Each test opens the activity centre page, fires its load callbacks and then feeds SHARE_INFO to
 * the app's last page script through Host. The first test checks two things: the copy-link row
 * puts default_share.link on the clipboard and leads to a stat line on standard output, and the
 * WeChat row sends an ACTION_SEND intent to that package. The second test checks that a platform
 * with no installed package only shows a failure toast.
 */
package com.sylato.rmt.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.webkit.BrowserTest;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** The share sheet (AppShareBottomDialog, ShareConfig) of a page that offers share info: copy link, WeChat, the share stat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSheetTest {

  /**
   * Runs once for the class, before any test opens a page.
   */
  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void copyLinkAndWeChatShareThePageAndSendTheStat() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Host host = BrowserTest.openActivityCenter();
    host.perform("page load");
    // Host.page("reply") passes this JSON to the callback of the last script the app evaluated on
    // the WebView, which stands in for the page's answer.
    host.perform("page reply " + BrowserTest.SHARE_INFO);

    // The stat can only be seen as a line printed to standard output, so output is captured while
    // the sheet is used.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      host.perform("tap articleCommentShare");
      host.perform("tap 复制链接");
      // The real sleep gives background threads time to send the stat, and waitMillis then
      // advances the main looper 500 ms and idles it.
      Thread.sleep(500);
      host.waitMillis(500);
    } finally {
      // Restored in finally so a failed tap does not leave later output captured.
      System.setOut(out);
    }
    ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
    // This is the default_share.link of SHARE_INFO.
    assertEquals(BrowserTest.H + "/saas/activity/index.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(printed.toString(StandardCharsets.UTF_8), printed.toString(StandardCharsets.UTF_8).contains("[server] stat event: ShareToSystem"));

    // WeChat is installed on this phone: the page goes to it
    PackageInfo weChat = new PackageInfo();
    weChat.packageName = "com.tencent.mm";
    // With the package installed, the sheet's check finds it, so the share goes out as an intent
    // instead of failing.
    shadowOf(app.getPackageManager()).installPackage(weChat);
    host.perform("tap articleCommentShare");
    // This calls tap directly rather than perform, because perform ends in idle(), whose settle()
    // drains getNextStartedActivity and would start the intent before it could be read.
    host.tap("微信");
    Intent sent = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    assertEquals("com.tencent.mm", sent.getPackage());
    // The shared text carries default_share.title from SHARE_INFO.
    assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("冬季暖心活动报名"));
  }

  @Test
  public void aPlatformThatIsNotInstalledFails() throws Exception {
    Host host = BrowserTest.openActivityCenter();
    host.perform("page load");
    host.perform("page reply " + BrowserTest.SHARE_INFO);
    host.perform("tap articleCommentShare");
    // No package for this platform is installed in this test.
    host.perform("tap 微博");
    String toast = ShadowToast.getTextOfLatestToast();
    assertTrue(toast, toast.startsWith("分享失败"));
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
