package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sylato.rmt.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import standin.host.Host;

/** The phone login page's checks before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginRulesTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  @Test
  public void anEmptyOrShortPhoneGetsNoCode() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    assertNull(host.find("getCodeBtn"));
    host.perform("type authorizedPhoneEditV 1380000");
    assertNull(host.find("getCodeBtn"));

    host.perform("tap authorizedLoginBtn");

    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_of_phone_number), LoginSteps.latestToast());
    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
  }

  @Test
  public void withoutTheAgreementTheCodeDoesNotLogIn() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    host.perform("type authorizedPhoneEditV 13800000025");
    host.perform("type authorizedCodeEditV " + LoginSteps.requestCode(host));
    host.perform("tap authorizedLoginBtn");

    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_of_authorized_declaration),
        LoginSteps.latestToast());
    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }
}
