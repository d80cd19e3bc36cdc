/*
 * Phone login from the Mine head. LoginSteps.requestCode taps get-code and reads the code the
 * server printed, and the tests type it with the agreement ticked. A correct code logs in and
 * returns to MainActivity, while a fixed wrong code leaves the user on AuthorizedActivity and
 * logged out. A number replaced with setText after typing still gets its own code. Each test uses
 * its own phone.
 */
package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.host.Host;

/** Phone login from the Mine tab: the code the server "sends" (prints) logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  @Test
  public void theCodeTheServerSentLogsTheUserIn() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    assertEquals(AuthorizedActivity.class, host.top().getClass());

    host.perform("type authorizedPhoneEditV 13800000009");
    String code = LoginSteps.requestCode(host);
    // An empty code means nothing was printed within requestCode's wait of about five seconds, so
    // the login below could not work.
    assertFalse(code.isEmpty());
    host.perform("type authorizedCodeEditV " + code);
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedLoginBtn");

    assertTrue(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals(MainActivity.class, host.top().getClass());
  }

  @Test
  public void aWrongCodeIsRefused() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    host.perform("type authorizedPhoneEditV 13800000008");
    // A code is asked for first, so the server holds one for this phone; the fixed code typed next
    // is expected to be refused.
    LoginSteps.requestCode(host);
    host.perform("type authorizedCodeEditV 000000");
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedLoginBtn");

    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }

  /** A number pasted over another valid one gets the code, which logs it in. */
  @Test
  public void aNumberPastedOverAnotherGetsTheCode() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    host.perform("type authorizedPhoneEditV 13800000006");
    ((android.widget.EditText) host.find("authorizedPhoneEditV")).setText("13800000005");
    host.perform("type authorizedCodeEditV " + LoginSteps.requestCode(host));
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedLoginBtn");

    assertTrue(AuthorizedUtils.Companion.isLoggedIn());
  }
}
