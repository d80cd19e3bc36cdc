package com.sylato.rmt.authorized;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** Logging out from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  @Test
  public void logoutFromTheSettingsEndsTheLogin() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    LoginSteps.submitPhoneAndCode(host, "13800000044");
    host.perform("scroll mineListContainer");
    host.perform("tap 调试");
    host.perform("scroll settingsListContent");
    host.perform("tap 退出登录");
    host.perform("tap 确定");

    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    host.perform("scroll mineListContainer up");
    assertNotNull(host.find("点击登录"));
  }
}
