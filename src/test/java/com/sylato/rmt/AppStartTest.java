package com.sylato.rmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.cover.CoverActivity;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.launcher.LaunchPreferences;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.sylato.rmt.authorized.LoginSteps;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.push.PushTest;
import standin.host.Host;

/** The app's start, as the phone's launcher starts it, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** Launcher, cover, main screen with the privacy dialog; Agree is kept, so the next start skips it. */
  @Test
  public void firstStartAsksForConsentOnceThenShowsTheMainScreen() throws Exception {
    Host host = new Host().launch();
    assertEquals(CoverActivity.class, host.top().getClass());
    host.waitMillis(6000);
    assertEquals(MainActivity.class, host.top().getClass());
    assertNotNull(host.find("privateInfoAgreeBtn"));

    host.perform("tap privateInfoAgreeBtn");
    LaunchPreferences choice = new LaunchPreferences();
    assertTrue(choice.getHasBrowsingChoice());
    assertFalse(choice.isBrowsingFlagUnset());
    String screen = host.screen();
    assertTrue(screen, screen.contains("首页"));

    Host again = new Host().launch().waitMillis(6000);
    assertEquals(MainActivity.class, again.top().getClass());
    assertEquals(null, again.find("privateInfoAgreeBtn"));
  }

  /** Disagree keeps the app in browsing mode: the choice is stored, no SDK is started. */
  @Test
  public void disagreeKeepsBrowsingMode() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    host.perform("tap privateInfoDisagreeBtn");
    LaunchPreferences choice = new LaunchPreferences();
    assertTrue(choice.getHasBrowsingChoice());
    assertTrue(choice.isBrowsingFlagUnset());
    assertEquals(null, host.find("privateInfoAgreeBtn"));
  }

  /** The bottom tabs come from the server's app style; the home portal shows its carousel and rolling news. */
  @Test
  public void mainScreenShowsTheAppStyleTabsAndTheHomePortal() throws Exception {
    Host host = Screens.until(LoginSteps.start(), "城市轨道交通三号线今日开通试运营");
    String screen = host.screen();
    for (String tab : new String[] {"首页", "视频", "圈子", "我的"}) {
      assertTrue(screen, screen.contains("bottomTabTitle: " + tab));
    }
    assertTrue(screen, screen.contains("zcbBannerTitleMainTv: 城市轨道交通三号线今日开通试运营"));
    assertTrue(screen, screen.contains("textCarouselItemTitle: 快讯：明日起部分公交线路调整"));
  }

  /** The cover's skip button closes it at once, before its countdown ends. */
  @Test
  public void coverSkipOpensTheMainScreen() throws Exception {
    Host host = new Host().launch();
    assertEquals(CoverActivity.class, host.top().getClass());
    host.perform("tap coverVideoSkipBtn");
    assertEquals(MainActivity.class, host.top().getClass());
  }

  /** A tap on the cover's jump tip opens the cover's content, its article, and sends the cover's click stat. */
  @Test
  public void aTapOnTheCoverOpensItsContent() throws Exception {
    Host host = new Host().launch();
    assertEquals(CoverActivity.class, host.top().getClass());
    String printed = PushTest.printed(host, "tap jumpTipTv", "wait 1000");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
    assertTrue(printed, printed.contains("[server] stat event: CoverClick"));
  }
}
