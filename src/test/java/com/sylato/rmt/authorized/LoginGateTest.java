/*
 * Covers the login gate on the Mine tab's 我的爆料 entry while logged out. A dialog (md_text_title)
 * asks first, and confirming opens AuthorizedActivity. After a phone login the gated action runs
 * on its own and opens BrowserActivity on that page. Cancelling instead leaves MainActivity on top
 * with no login.
 */
package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.sylato.rmt.MainActivity;
import com.sylato.rmt.mine.MineSteps;
import com.sylato.rmt.webkit.BrowserActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The login gate (performAfterAuthorized): asks first, opens the login page, then runs what needed the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginGateTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  @Test
  public void theGatedPageOpensAfterLogin() throws Exception {
    Host host = MineSteps.openMineTab();
    host.perform("tap 我的爆料");
    assertNotNull(host.find("md_text_title"));
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());

    LoginSteps.submitPhoneAndCode(host, "13800000502");

    // No further tap is made after submit, so BrowserActivity being on top shows the gate ran its
    // pending action itself.
    assertEquals(BrowserActivity.class, host.top().getClass());
    assertNotNull(host.find("我的爆料"));
  }

  @Test
  public void cancellingTheGateRunsNothing() throws Exception {
    Host host = MineSteps.openMineTab();
    host.perform("tap 我的爆料");
    host.perform("tap 取消");

    assertEquals(MainActivity.class, host.top().getClass());
    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
  }
}
