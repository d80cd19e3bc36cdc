package com.sylato.rmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.cover.CoverActivity;
import com.sylato.rmt.launcher.LaunchPreferences;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
