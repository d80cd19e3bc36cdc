package com.sylato.rmt.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.MainActivity;
import com.sylato.rmt.StandInServerRule;
import android.app.Dialog;
import android.os.Environment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** App update (UpdateAppHelper): a newer release is offered on the main screen, prompted once a day, checked at most once an hour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateAppTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** The stand-in server's release desk publishes a release. */
  private static void publish(String query) throws Exception {
    try (InputStream in = new URL("http://api-dev.portal-one.example/standin/release?" + query).openStream()) {
      in.readAllBytes();
    }
  }

  @After
  public void backToTheInstalledRelease() throws Exception {
    publish("version=4.0.2&force_update=N&force_notice=N");
  }

  private static Host start() throws Exception {
    Host host = LoginSteps.start();
    return host.waitMillis(1000);
  }

  @Test
  public void aForcedUpdateShowsItsDownloadProgressThenInstallAndCannotBeDismissed() throws Exception {
    publish("version=4.1.0&force_update=Y&force_notice=N");
    Host host = start();
    Dialog update = ShadowDialog.getLatestDialog();
    assertTrue(host.screen(), host.screen().contains("updateDialogNegativeBtn: 退出应用"));
    host.perform("back");
    assertTrue(update.isShowing());

    // 立即更新 downloads the APK (FileDownloader, in its own process): the dialog shows the progress
    host.perform("tap updateDialogPositiveBtn");
    for (int i = 0; i < 100 && host.find("updateDialogProgress") == null; i++) {
      host.waitMillis(20);
    }
    assertNotNull(host.screen(), host.find("updateDialogProgress"));
    assertNull(host.find("updateDialogNegativeBtn"));
    host.perform("back");
    assertTrue(update.isShowing());

    // then, the APK complete, the system installer is asked for it and the dialog offers to install; it still stays
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      for (int i = 0; i < 100 && host.find("立即安装") == null; i++) {
        host.waitMillis(50);
      }
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString(StandardCharsets.UTF_8),
        printed.toString(StandardCharsets.UTF_8).contains("typ=application/vnd.android.package-archive"));
    assertTrue(host.screen(), host.screen().contains("updateDialogPositiveBtn: 立即安装"));
    assertNull(host.find("updateDialogProgress"));
    File[] apks = host.top().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles((d, n) -> n.endsWith("-4.1.0.apk"));
    assertEquals(4 * 1024 * 1024, apks[0].length());
    host.perform("back");
    assertTrue(update.isShowing());
  }

  /** The screen once the app's update request has come back. */
  private static String settled(Host host) throws Exception {
    for (int i = 0; i < 10 && !host.screen().contains("版本更新"); i++) {
      Thread.sleep(200);
      host.waitMillis(100);
    }
    return host.screen();
  }

  @Test
  public void theReleaseIsPromptedOnceADayAndCheckedAtMostOnceAnHour() throws Exception {
    publish("version=4.1.0&force_update=N&force_notice=N");
    Host host = start();
    String screen = host.screen();
    assertTrue(screen, screen.contains("版本更新"));
    host.perform("tap updateDialogNegativeBtn");
    screen = host.screen();
    assertFalse(screen, screen.contains("版本更新"));

    host.perform("launch");
    host.waitMillis(6000).waitMillis(4000);
    assertEquals(MainActivity.class, host.top().getClass());
    screen = host.screen();
    assertFalse(screen, screen.contains("版本更新"));

    // a forced notice skips the once-a-day prompt, not the hourly check
    publish("force_notice=Y");
    Field field = MainActivity.class.getDeclaredField("updateAppHelper");
    field.setAccessible(true);
    UpdateAppHelper helper = (UpdateAppHelper) field.get(host.top());
    helper.checkForUpdate(false);
    assertFalse(settled(host).contains("版本更新"));
    // an hour later (the phone's clock: the last check is put an hour back)
    Field checker = UpdateAppHelper.class.getDeclaredField("intervalChecker");
    checker.setAccessible(true);
    TimerIntervalHelper timer = (TimerIntervalHelper) checker.get(helper);
    Field start = TimerIntervalHelper.class.getDeclaredField("startTimer");
    start.setAccessible(true);
    start.setLong(timer, timer.getStartTimer() - 3_600_001L);
    helper.checkForUpdate(false);
    assertTrue(settled(host).contains("版本更新"));
  }
}
