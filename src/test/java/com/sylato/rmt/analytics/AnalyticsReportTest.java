/*
 * Drives a web page's statEvent bridge calls through the analytics SDK and checks where they end
 * up. On a mobile network the events are only written to the NORMAL priority sink file. Once the
 * network is Wi-Fi, a further event sets off an upload, which the server reports on standard
 * output. The network helper switches the connectivity of both the test application and the SDK's
 * own application, because the SDK reads the one it was started with. The single test runs in a
 * fixed order: batch, read the sink, switch networks, capture output, then check the server log
 * and the emptied sink.
 */
package com.sylato.rmt.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import analytics.core.impl.AnalyticsLog;
import analytics.core.impl.Priority2;
import analytics.core.impl.PrioritySink;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.drarotro.analytics.DZAnalytics;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.webkit.BrowserTest;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.host.Host;

/** A page's statEvent goes StatisticsManager -> DZAnalytics: kept in the sink (batched) off Wi-Fi, then ReportScheduler uploads the batch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsReportTest {

  /**
   * Each test class restarts the server, so no events or data from other classes reach this one.
   */
  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /**
   * Sets a connected active network of the given ConnectivityManager type on both applications.
   * Setting it only on the Robolectric application would leave the SDK seeing the old state
   * whenever it holds a different instance.
   */
  private static void network(int type) {
    // the SDK keeps the application it was started with (one a process)
    for (Application app : new Application[] {RuntimeEnvironment.getApplication(), DZAnalytics.getApplication()}) {
      shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
          NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
  }

  @Test
  public void eventsAreBatchedOnAMobileNetworkThenUploadedOnWifi() throws Exception {
    Host host = BrowserTest.openActivityCenter();
    // a new phone holds no report key (the SDK keeps the application, and its preferences, of the process's first start)
    DZAnalytics.getApplication().getSharedPreferences("zyanalytics", 0).edit().remove("aes_key").commit();
    // The mobile network comes first, so the next events are kept in the sink rather than
    // uploaded.
    network(ConnectivityManager.TYPE_MOBILE);
    host.perform("bridge statEvent {\"eventId\":\"ActivityClick\",\"statParams\":{\"targetID\":\"act1\"}}");
    host.perform("bridge statEvent {\"eventId\":\"ActivityJoin\",\"statParams\":{\"targetID\":\"act1\"}}");
    // This event has no targetID in its statParams, and the assertions below expect it to be
    // missing from the sink.
    host.perform("bridge statEvent {\"eventId\":\"ActivityNoTarget\",\"statParams\":{\"from\":\"page\"}}");

    // current.log in the NORMAL sink's directory holds the batched events. It is read straight
    // after the three bridge calls, with no wait.
    File sink = new File(((PrioritySink) AnalyticsLog.sinkProtocols.get(Priority2.NORMAL)).getDir(), "current.log");
    String kept = new String(Files.readAllBytes(sink.toPath()), StandardCharsets.UTF_8);
    assertTrue(kept, kept.contains("ActivityClick") && kept.contains("ActivityJoin"));
    assertFalse(kept, kept.contains("ActivityNoTarget"));

    // System.out is swapped for a buffer because the server reports what it received by printing;
    // the finally block restores it even if the wait throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      network(ConnectivityManager.TYPE_WIFI);
      host.perform("bridge statEvent {\"eventId\":\"ActivityShare\",\"statParams\":{\"targetID\":\"act1\"}}");
      // Polls at most 40 times, 250 ms of real time plus 10 ms of app time each, so about 10
      // seconds in all, and stops as soon as the server's receipt line appears. The sleep lets the
      // upload and server threads run, while waitMillis advances the app's own clock.
      for (int i = 0; i < 40 && !printed.toString(StandardCharsets.UTF_8).contains("analytics reports received"); i++) {
        Thread.sleep(250);
        host.waitMillis(10);
      }
      // An extra half second lets the per-event lines the server prints after its receipt line be
      // captured before output is restored.
      Thread.sleep(500);
    } finally {
      System.setOut(out);
    }
    String log = printed.toString(StandardCharsets.UTF_8);
    assertTrue(log, log.contains("[server] analytics reports received"));
    // the server read the batch: each event kept on the mobile network and the new one, with their parameters
    assertTrue(log, log.contains("[server] analytics event: ActivityClick {\"targetID\":\"act1\"}"));
    assertTrue(log, log.contains("[server] analytics event: ActivityShare {\"targetID\":\"act1\"}"));
    // After the upload no non-empty .log file may remain in the sink directory; listFiles gives
    // null when the directory is gone, and that passes too.
    File[] left = sink.getParentFile().listFiles((dir, name) -> name.endsWith(".log") && new File(dir, name).length() > 0);
    assertTrue(left == null || left.length == 0);
  }
}
