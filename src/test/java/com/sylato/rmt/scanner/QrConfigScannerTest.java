/*
 * Checks the QR config scan end to end. The initializer screen is started by name, and its start
 * button plus the camera permission lead to the scanner. The host camera is then fed the config
 * URL. The scanner must finish with RESULT_OK and that URL in its s_scan_result_key extra, and the
 * initializer must then close as well.
 */
package com.sylato.rmt.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import com.sylato.rmt.StandInServerRule;
import com.sylato.scanner.InitializerActivity;
import com.sylato.scanner.ScannerActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The config scanner (InitializerActivity, ScannerActivity): the camera films a QR code and ZXing reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrConfigScannerTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void theScannerReturnsTheConfigUrlOfTheQrCode() throws Exception {
    String config = "http://api-dev.portal-one.example/app/config?app_id=rmt";
    Host host = new Host().launch().waitMillis(6000);
    host.perform("start com.sylato.scanner.InitializerActivity");
    Activity initializer = host.top();
    assertEquals(InitializerActivity.class, initializer.getClass());
    host.perform("tap scannerStartBtn");
    host.perform("allow");
    Activity scanner = host.top();
    assertEquals(ScannerActivity.class, scanner.getClass());

    host.camera(config);
    // Polls at most 30 rounds, each a 200 ms real sleep plus 100 ms of host time, so roughly 9 s
    // pass before the result checks run; the loop ends early once the scanner is finishing.
    for (int i = 0; i < 30 && !scanner.isFinishing(); i++) {
      Thread.sleep(200);
      host.waitMillis(100);
    }
    assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
    assertEquals(config, shadowOf(scanner).getResultIntent().getStringExtra("s_scan_result_key"));
    // InitializerActivity passes the result on to whoever asked for the config, and closes (once the result reaches it)
    for (int i = 0; i < 30 && !initializer.isFinishing() && !initializer.isDestroyed(); i++) {
      // Up to 30 rounds of 100 ms of host time; either finishing or already destroyed counts as
      // closed.
      host.waitMillis(100);
    }
    assertTrue(initializer.isFinishing() || initializer.isDestroyed());
  }
}
