/*
 * Walks the settings page, opened from the Mine tab through openSettings, and checks each option's
 * effect outside the page. Text size shows on an article title, and the cache size is shown and
 * then cleared from disk. The update check gives a toast and the agreement opens a browser. Logout
 * and account deletion both end the login, and the deletion page survives a failed sub-resource.
 * The push switch toggles the push service, and browsing mode hides the push row. Video autoplay
 * keeps playing on mobile data, and night mode lays a mask over activity windows. Settings state
 * is read back through SettingsManager.INSTANCE.
 */
package com.sylato.rmt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.baidu.android.pushservice.PushManager;
import com.sylato.rmt.R;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedUtils;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.mine.MineSteps;
import com.sylato.rmt.settings.store.SettingsManager;
import com.sylato.rmt.webkit.BrowserActivity;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;
import standin.host.Host;

/** Settings from the Mine tab: text size, video autoplay, night mode, cache size and clearing, update check, agreement page, logout, push switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static Host openSettings(Host host) throws Exception {
    // Scrolls the Mine list so the settings entry can be tapped; callers pass a host already on
    // the Mine tab.
    host.perform("scroll mineListContainer");
    host.perform("tap 调试");
    assertEquals(SettingsActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void textSizeIsAppliedAtOnce() throws Exception {
    Host host = MineSteps.loggedIn("13800000001");
    host.perform("tap 收藏与历史");
    // The title size is measured before the change so the later check compares the same view type
    // under the same screen qualifiers.
    float before = ((android.widget.TextView) host.find("normalArticleTitle")).getTextSize();
    host.perform("back");
    openSettings(host);
    host.perform("tap 正文字号");
    // The @ form targets the check box in the 标准 row, so the dialog must open with the current
    // size preselected.
    assertTrue("the current size is checked", host.find("selectDialogItemCB@标准") != null);
    host.perform("tap 特大");
    assertEquals(ItemSize.PLUS.getType(), SettingsManager.INSTANCE.getTextSize());
    host.perform("back");
    // Scrolls back up because openSettings left the Mine list scrolled down.
    host.perform("scroll mineListContainer up");
    host.perform("tap 收藏与历史");
    float after = ((android.widget.TextView) host.find("normalArticleTitle")).getTextSize();
    assertTrue(before + " -> " + after, after > before);
  }

  @Test
  public void clearCacheShowsTheSizeAndEmptiesTheCache() throws Exception {
    // A sparse file of 3 × 1024 × 1024 bytes, made with setLength, is placed under image_cache so
    // the size row reads 3MB; after clearing, the row must read 0MB and the file must be gone.
    File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache/cached.bin");
    cached.getParentFile().mkdirs();
    try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
      file.setLength(3L * 1024 * 1024);
    }
    Host host = openSettings(MineSteps.openMineTab());
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 3MB"));
    host.perform("tap 清除缓存");
    host.perform("tap 确定");
    host.waitMillis(500);
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 0MB"));
    assertFalse(cached.exists());
  }

  @Test
  public void updateCheckAndAgreementPage() throws Exception {
    Host host = openSettings(MineSteps.openMineTab());
    host.perform("scroll settingsListContent");
    host.perform("tap 当前版本");
    host.waitMillis(500);
    // Only the presence of a toast is asserted; its text serves as the failure message.
    assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getLatestToast() != null);
    host.perform("tap 用户服务协议");
    assertEquals(BrowserActivity.class, host.top().getClass());
  }

  @Test
  public void logoutReturnsTheMineTabToTheLoginCard() throws Exception {
    Host host = openSettings(MineSteps.loggedIn("13800000003"));
    host.perform("scroll settingsListContent");
    host.perform("tap 退出登录");
    host.perform("tap 确定");
    host.waitMillis(500);
    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    host.perform("scroll mineListContainer up");
    assertTrue(host.screen(), host.screen().contains("mineUserNickName: 点击登录"));
  }

  @Test
  public void accountDeletionLogsTheUserOut() throws Exception {
    Host host = openSettings(MineSteps.loggedIn("13800000002"));
    host.perform("scroll settingsListContent");
    host.perform("tap 注销账号");
    assertEquals(WriteOffActivity.class, host.top().getClass());
    // The page load is completed before the confirm button is tapped, followed by the dialog's
    // positive button.
    host.perform("page load");
    host.perform("tap writeOffSureTv");
    host.perform("tap md_button_positive");
    // Polls up to 100 times at 200 ms until the deletion page is no longer on top.
    for (int i = 0; i < 100 && host.top().getClass() == WriteOffActivity.class; i++) {
      host.waitMillis(200);
    }
    assertEquals(SettingsActivity.class, host.top().getClass());
    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
  }

  @Test
  public void aPictureThatFailsToLoadLeavesTheAccountDeletionPageShown() throws Exception {
    Host host = openSettings(MineSteps.loggedIn("13800000004"));
    host.perform("scroll settingsListContent");
    host.perform("tap 注销账号");
    WebView web = host.top().findViewById(R.id.writeOffWebView);
    // A non-main-frame GET for an image on the server: a failure of such a sub-resource must not
    // replace the page with the network error tip.
    WebResourceRequest picture = new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(StandInServer.HOST + "/img/c1.png"); }
      public boolean isForMainFrame() { return false; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return false; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
    // Calls the page's own WebViewClient directly with a connection-refused error, the callback a
    // failed image load would reach.
    web.getWebViewClient().onReceivedError(web, picture, new WebResourceError() {
      public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
      public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
    });
    host.perform("page load");
    assertFalse(host.screen(), host.screen().contains(host.top().getString(R.string.web_net_error_tip_text)));
  }

  @Test
  public void pushSwitchStopsAndStartsThePushService() throws Exception {
    Host host = openSettings(MineSteps.openMineTab());
    Screens.until(host, "推送通知");
    // The message records the expectation that opening the Mine tab follows consent, so push is
    // already running here.
    assertTrue("started after consent", PushManager.isPushEnabled(RuntimeEnvironment.getApplication()));
    // Each tap must flip both the stored flag and the push service: off first, then on again.
    host.perform("tap settingSwitchBtn@推送通知");
    assertFalse(SettingsManager.INSTANCE.isPushEnabled());
    assertFalse("stopped when switched off", PushManager.isPushEnabled(RuntimeEnvironment.getApplication()));
    host.perform("tap settingSwitchBtn@推送通知");
    assertTrue(SettingsManager.INSTANCE.isPushEnabled());
    assertTrue("started when switched on", PushManager.isPushEnabled(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void browsingModeHasNoPushRow() throws Exception {
    // Declining consent enters browsing mode, and the settings page reached from there must have
    // no push row at all.
    Host host = new Host().launch();
    Screens.until(host, "privateInfoDisagreeBtn");
    host.perform("tap privateInfoDisagreeBtn");
    host.perform("tap 我的");
    openSettings(host);
    Screens.until(host, "正文字号");
    View push = host.find("推送通知");
    assertTrue(host.screen(), push == null);
  }

  /** The player of the short video on screen (the video tab's pager). */
  private static Player shownPlayer(Host host) {
    View view = host.find("videoPlayerView");
    // Null when no video view is on screen; callers wait until it returns a player set to play.
    return view == null ? null : ((PlayerView) view).getPlayer();
  }

  /** The video tab plays its first short video; then the phone changes to mobile data. */
  private static Host videoTabOnMobileData(Host host) throws Exception {
    host.perform("tap 视频");
    // Waits for the first video to be playing before the network changes, so later checks see the
    // reaction to mobile data and not to startup.
    Screens.until(host, () -> shownPlayer(host) != null && shownPlayer(host).getPlayWhenReady());
    host.perform("network mobile");
    return host;
  }

  @Test
  public void videoAutoplayOnAnyNetworkKeepsPlayingOnMobileData() throws Exception {
    Host host = openSettings(MineSteps.openMineTab());
    host.perform("tap 视频自动播放");
    host.perform("tap 移动网络和 WiFi");
    assertTrue(host.screen(), host.screen().contains("settingsItemDescribeTv: 移动网络和 WiFi"));
    host.perform("back");
    videoTabOnMobileData(host);
    // With autoplay on any network, switching to mobile data must show no resume button and leave
    // the player playing.
    assertNull(host.find("articleVideoResumeBtn"));
    assertTrue(shownPlayer(host).getPlayWhenReady());
  }

  /** The night mask the app lays over an activity's window (a plain View on its decor), or null. */
  private static View nightMask(Activity activity) {
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    for (int i = 0; i < decor.getChildCount(); i++) {
      // An exact class match skips every subclass such as layouts and text views, so only a plain
      // View child of the decor counts; the first one found is returned.
      if (decor.getChildAt(i).getClass() == View.class) {
        return decor.getChildAt(i);
      }
    }
    return null;
  }

  @Test
  public void nightModeMasksTheScreensAtOnce() throws Exception {
    Host host = openSettings(MineSteps.openMineTab());
    Screens.until(host, "夜间模式");
    // The mask exists but is hidden before the switch.
    assertEquals(View.GONE, nightMask(host.top()).getVisibility());
    host.perform("tap settingSwitchBtn@夜间模式");
    assertTrue(SettingsManager.INSTANCE.isNightMode());
    assertEquals(View.VISIBLE, nightMask(host.top()).getVisibility());
    host.perform("back");
    // After back, the activity underneath must also show the mask, so the mode reaches screens
    // that were already open.
    assertEquals(View.VISIBLE, nightMask(host.top()).getVisibility());
  }
}
