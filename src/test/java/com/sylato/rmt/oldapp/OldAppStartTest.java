package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import com.quadator.taishan.activity.GuideActivity;
import com.quadator.taishan.activity.POQDTabHostActivity;
import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The older version's start: its welcome screen, the first start's guide, then its tab host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldAppStartTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** Camera and storage granted: the first start shows the guide, whose button opens the tab host. */
  @Test
  public void firstStartShowsTheGuideThenTheTabHost() throws Exception {
    Host host = OldAppHost.pastTheWelcomeScreen();
    assertEquals(GuideActivity.class, host.top().getClass());
    host.perform("tap 立即体验");
    host.waitMillis(1000);
    assertEquals(POQDTabHostActivity.class, host.top().getClass());
  }

  /** The tab host shows its four tabs with the news tab's channels; a tap on 我 shows the user center's menu. */
  @Test
  public void tabHostShowsItsTabsAndTheUserCenter() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide();
    String screen = OldAppHost.until(host, ": 头条").screen();
    for (String tab : new String[] {"首页", "直播", "电台", "我"}) {
      assertTrue(screen, screen.contains("activity_tabhost_layout_indicator_title: " + tab + "\n"));
    }
    assertTrue(screen, screen.contains(": 头条\n"));
    host.perform("tap 我");
    screen = OldAppHost.until(host, "listview_user_item_text: 我的消息").screen();
    assertEquals(POQDTabHostActivity.class, host.top().getClass());
    assertTrue(screen, screen.contains("listview_user_item_text: 清除缓存"));
    assertTrue(screen, screen.contains("activity_user_layout_login_bg_text22: 点击登录"));
  }

  /** The referrer screen shows its two pages' tabs. */
  @Test
  public void referrerScreenShowsItsTabs() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDRecommendedActivity");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, ": 我的推广"));
    assertTrue(screen, screen.contains(": 推荐人\n"));
    assertTrue(screen, screen.contains(": 我的推广\n"));
  }

  /** A denied permission shows its dialog over the welcome screen, which closes with the dialog: nothing goes on to the guide. */
  @Test
  public void deniedPermissionsEndTheStart() throws Exception {
    Host host = new Host();
    host.perform("start com.quadator.taishan.activity.POQDWelcomeActivity");
    android.app.Activity welcome = host.top();
    welcome.onRequestPermissionsResult(1233, new String[] {Manifest.permission.CAMERA},
        new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
    assertFalse(welcome.isFinishing());
    host.perform("tap 确定");
    assertTrue(welcome.isFinishing());
  }
}
