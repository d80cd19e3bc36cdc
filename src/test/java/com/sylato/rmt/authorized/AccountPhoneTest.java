/*
 * Checks the phone change started from the account settings. onVerifyPage logs in with a phone and
 * walks from the Mine head to the phone item; each test then types a number on the verify page.
 * The current number moves on to the bind page, where a new phone and its code end on
 * SettingsActivity with the new phone stored. A different number is refused with a toast, and the
 * stored phone stays the same. Each test uses its own phone, so their accounts do not mix.
 */
package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;

import com.sylato.rmt.image.UserInfoPrefs;
import com.sylato.rmt.mine.MineSteps;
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
    // The tap order matters: the Mine head, its edit button, the phone row, then the dialog's
    // confirm, which opens the verify page.
    Host host = MineSteps.loggedIn(phone);
    host.perform("tap mineInfoLayer");
    host.perform("tap personalActToolbarEditBtn");
    host.perform("tap 手机号");
    host.perform("tap 确定");
    return host;
  }

  @Test
  public void theCurrentPhoneIsVerifiedThenTheNewOneBound() throws Exception {
    Host host = onVerifyPage("13800000511");
    host.perform("type authorizedPhoneEditV 13800000511");
    host.perform("tap authorizedLoginBtn");
    assertEquals(AuthorizedActivity.class, host.top().getClass());

    // Binding goes like a login: the new phone, the code the server printed for it, the agreement,
    // then submit.
    LoginSteps.submitPhoneAndCode(host, "13800000512");

    assertEquals(SettingsActivity.class, host.top().getClass());
    assertEquals("13800000512", new UserInfoPrefs().getMobile());
  }

  @Test
  public void anotherPhoneThanTheCurrentIsRefused() throws Exception {
    Host host = onVerifyPage("13800000513");
    host.perform("type authorizedPhoneEditV 13800000519");
    host.perform("tap authorizedLoginBtn");

    assertEquals("手机号与账号不符", LoginSteps.latestToast());
    assertEquals("13800000513", new UserInfoPrefs().getMobile());
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }
}
