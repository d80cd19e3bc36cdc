package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.quadator.taishan.activity.GuideActivity;
import com.quadator.taishan.activity.POQDTabHostActivity;
import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Host host = new Host();
    host.perform("start com.quadator.taishan.activity.POQDWelcomeActivity");
    host.waitMillis(200);
    Thread.sleep(2500); // the welcome screen shows for two seconds
    host.idle();
    assertEquals(GuideActivity.class, host.top().getClass());
    host.perform("tap 立即体验");
    host.waitMillis(1000);
    assertEquals(POQDTabHostActivity.class, host.top().getClass());
  }

  /** A denied permission closes the welcome screen: nothing goes on to the guide. */
  @Test
  public void deniedPermissionsEndTheStart() throws Exception {
    Host host = new Host();
    host.perform("start com.quadator.taishan.activity.POQDWelcomeActivity");
    android.app.Activity welcome = host.top();
    welcome.onRequestPermissionsResult(1233, new String[] {Manifest.permission.CAMERA},
        new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
    assertTrue(welcome.isFinishing());
  }
}
