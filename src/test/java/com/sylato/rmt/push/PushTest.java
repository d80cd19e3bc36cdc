/*
 * Drives the app through a Robolectric host to check push. After the privacy consent tap, the push
 * service must be enabled, and its token must be both stored in settings and reported to the
 * server. A push then surfaces in one of two ways: as an in-app notice when the app is in front,
 * or as a system notification when it is in the background. Tapping either one opens the article
 * and records a click event. Server traffic is checked through what it prints to standard output,
 * which printed captures around a run of host actions. Each test calls start first so the consent
 * button exists before it is tapped.
 */
package com.sylato.rmt.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.android.pushservice.PushManager;
import com.sylato.rmt.MainActivity;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.settings.store.SettingsStorage;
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
import standin.host.Host;

/** Push: the service starts after consent and sends its token; a push arriving in front shows a notice that opens the content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

  /**
   * A host action string: the word push followed by a JSON payload whose custom_content holds the
   * article to open (open_info) and the click statistics URL. The tests look for its title on
   * screen and for a PushClick stat event.
   */
  static final String PUSH = "push {\"title\":\"城市轨道交通三号线今日开通试运营\",\"description\":\"三号线全长28公里，设站22座。\","
      + "\"custom_content\":{\"open_info\":{\"type\":\"article\",\"article\":{\"pk\":\"a101\",\"title\":\"城市轨道交通三号线今日开通试运营\","
      + "\"url\":\"http://api-dev.portal-one.example/article/page?pk=a101\",\"detail_info_url\":\"http://api-dev.portal-one.example/article/detail?pk=a101\"}},"
      + "\"statClickUrl\":\"http://api-dev.portal-one.example/api/event_stat?event_id=PushClick&pk=a101\"}}";

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  public static String printed(Host host, String... actions) throws Exception {
    // Keeps the real stdout so the finally block can restore it even if an action throws;
    // otherwise later tests would keep printing into this buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush is on so each printed line reaches the buffer before it is read, and UTF-8 matches
    // the decoding on the return line so the Chinese text survives.
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      for (String action : actions) {
        host.perform(action);
      }
    } finally {
      System.setOut(out);
    }
    return printed.toString(StandardCharsets.UTF_8);
  }

  /** The first start shows the cover, then the consent dialog (a first test in a fresh JVM may take a while). */
  static Host start() throws Exception {
    // Waits 6 s after launch, then polls once a second for at most 20 more seconds until the
    // consent button appears; the host is returned even if it never shows.
    Host host = new Host().launch().waitMillis(6000);
    for (int i = 0; i < 20 && host.find("privateInfoAgreeBtn") == null; i++) {
      host.waitMillis(1000);
    }
    return host;
  }

  @Test
  public void consentStartsPushAndTheTokenIsKeptAndSent() throws Exception {
    Host host = start();
    // The wait keeps the capture open long enough for the token report to be printed.
    String printed = printed(host, "tap privateInfoAgreeBtn", "wait 1000");

    assertTrue(PushManager.isPushEnabled(RuntimeEnvironment.getApplication()));
    String token = new SettingsStorage().getPushToken();
    assertNotNull(token);
    // The whole capture is the failure message, so a mismatch shows what the server did receive.
    assertTrue(printed, printed.contains("[server] push channel: " + token));
  }

  @Test
  public void aPushInFrontShowsANoticeWhoseTapOpensTheContent() throws Exception {
    Host host = start();
    host.perform("tap privateInfoAgreeBtn");
    host.perform(PUSH);
    String screen = host.screen();
    assertTrue(screen, screen.contains("notificationTitleTv: 城市轨道交通三号线今日开通试运营"));

    String printed = printed(host, "tap notificationTitleTv", "wait 1000");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
    assertTrue(printed, printed.contains("[server] stat event: PushClick"));
  }

  @Test
  public void aPushInTheBackgroundShowsNoNoticeAndItsNotificationStillOpensTheContent() throws Exception {
    Host host = start();
    host.perform("tap privateInfoAgreeBtn");
    // Going home before the push makes it arrive in the background, so no in-app notice may appear
    // and the tap has to go through the system notification instead.
    host.perform("home");
    host.perform(PUSH);
    assertTrue(host.screen(), host.find("notificationTitleTv") == null);

    String printed = printed(host, "push tap", "wait 1000");
    assertTrue(printed, printed.contains("[server] stat event: PushClick"));
    assertEquals(NewsDetailActivity.class, host.top().getClass()); // the content over the cover the tap starts under it
  }
}
