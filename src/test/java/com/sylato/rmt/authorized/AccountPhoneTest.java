package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;

import com.sylato.rmt.image.UserInfoPrefs;
import com.sylato.rmt.settings.SettingsActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** Changing the phone from the account settings: the current phone is verified first, then the new one bound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountPhoneTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  /** Logged in with phone, on the verify page opened from account settings. */
  private static Host onVerifyPage(String phone) throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    LoginSteps.submitPhoneAndCode(host, phone);
    host.perform("tap mineInfoLayer");
    host.perform("tap personalActToolbarEditBtn");
    host.perform("tap 手机号");
    host.perform("tap 确定");
    return host;
  }

  @Test
  public void theCurrentPhoneIsVerifiedThenTheNewOneBound() throws Exception {
    Host host = onVerifyPage("13800000041");
    host.perform("type authorizedPhoneEditV 13800000041");
    host.perform("tap authorizedLoginBtn");
    assertEquals(AuthorizedActivity.class, host.top().getClass());

    LoginSteps.submitPhoneAndCode(host, "13800000042");

    assertEquals(SettingsActivity.class, host.top().getClass());
    assertEquals("13800000042", new UserInfoPrefs().getMobile());
  }

  @Test
  public void anotherPhoneThanTheCurrentIsRefused() throws Exception {
    Host host = onVerifyPage("13800000043");
    host.perform("type authorizedPhoneEditV 13800000049");
    host.perform("tap authorizedLoginBtn");

    assertEquals("手机号与账号不符", LoginSteps.latestToast());
    assertEquals("13800000043", new UserInfoPrefs().getMobile());
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }
}
