package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sylato.rmt.R;
import com.sylato.rmt.mine.MineSteps;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import standin.host.Host;

/** A login the server no longer honours: cleared by the launch check, or logged out on the API's UNAUTHORIZED. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginExpiryTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  @Test
  public void theLaunchCheckClearsAnExpiredLogin() throws Exception {
    Host host = MineSteps.loggedIn("13800000503");
    LoginSteps.endLoginOnServer();

    host.perform("launch");
    host.waitMillis(6000);

    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.authorized_expire_tip), LoginSteps.latestToast());
  }

  @Test
  public void unauthorizedLogsOutAndOffersLogin() throws Exception {
    Host host = MineSteps.loggedIn("13800000504");
    LoginSteps.endLoginOnServer();

    // the user's own page asks for the user's feed, which needs the login
    host.perform("tap mineInfoLayer");

    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }
}
