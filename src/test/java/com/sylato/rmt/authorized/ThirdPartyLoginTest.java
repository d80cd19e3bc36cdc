/*
 * Third-party sign-in from the login page. WeChat needs "install com.tencent.mm" first; it logs in
 * as 微信用户 and then shows the bind-phone page. Weibo goes to bind-phone and, after a phone and
 * code, back to MainActivity with the phone and nickname stored, while QQ logs in directly. A
 * WeChat answer without a code is also posted by hand through LiveEventBus on the login fragment's
 * identity key, to check that the next WeChat tap still works. Without the agreement tick, or with
 * WeChat missing, a toast is shown and no one is logged in.
 */
package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sylato.rmt.MainActivity;
import com.sylato.rmt.R;
import com.sylato.rmt.image.UserInfoPrefs;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import standin.host.Host;

/** WeChat, Weibo and QQ sign-in from the login page: the platform hands over a code or token, the server logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdPartyLoginTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  /**
   * Reads the login page's title; it throws when unauthorizedImageTitle is not on screen.
   */
  private static String title(Host host) {
    return ((TextView) host.find("unauthorizedImageTitle")).getText().toString();
  }

  @Test
  public void weChatAnswersThroughWxEntryActivityAndLogsIn() throws Exception {
    Host host = LoginSteps.start();
    // Marks WeChat as installed before the login page opens; withoutWeChatInstalledTheUserIsTold
    // shows that a WeChat tap without this only gives the install tip.
    host.perform("install com.tencent.mm");
    LoginSteps.openLoginPage(host);
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedWeChatIcon");

    assertTrue(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals("微信用户", new UserInfoPrefs().getNickname());
    // an account without a phone is asked to bind one next
    assertEquals(AuthorizedActivity.class, host.top().getClass());
    assertEquals("绑定手机号", title(host));
  }

  @Test
  public void aWeChatAnswerWithoutACodeLeavesTheNextSignInWorking() throws Exception {
    Host host = LoginSteps.start();
    host.perform("install com.tencent.mm");
    LoginSteps.openLoginPage(host);
    host.perform("tap agreeCheckBtn");
    // WeChat's answer as the app hands it to the login page, here without its code
    Fragment page = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.rootContainer);
    Bundle noCode = new Bundle();
    noCode.putString("SharePlatform", "WX_PLATFORM");
    // The Bundle names only the platform, with no code, and idle delivers it before the check that
    // no login happened.
    LiveEventBus.get(((AuthorizedFragment) page).getIdentityValue()).post(noCode);
    host.idle();
    assertFalse(AuthorizedUtils.Companion.isLoggedIn());

    // This second tap takes the normal WeChat path and must still log in, so the codeless answer
    // may not leave the page stuck.
    host.perform("tap authorizedWeChatIcon");
    assertTrue(AuthorizedUtils.Companion.isLoggedIn());
  }

  @Test
  public void weiboLoginThenBindsThePhoneTheServerAskedFor() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedSinaIcon");
    assertEquals("绑定手机号", title(host));

    // Binds the phone the server asked for; the nickname from the Weibo login is kept, as checked
    // below.
    LoginSteps.submitPhoneAndCode(host, "13800000501");

    assertEquals(MainActivity.class, host.top().getClass());
    assertTrue(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals("13800000501", new UserInfoPrefs().getMobile());
    assertEquals("微博用户", new UserInfoPrefs().getNickname());
  }

  @Test
  public void qqLogsIn() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedQQIcon");

    assertTrue(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals("QQ用户", new UserInfoPrefs().getNickname());
  }

  @Test
  public void withoutTheAgreementNoPlatformIsAsked() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    // There is no agreeCheckBtn tap here, so the QQ icon only gives the agreement tip.
    host.perform("tap authorizedQQIcon");

    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_of_authorized_declaration),
        LoginSteps.latestToast());
  }

  @Test
  public void withoutWeChatInstalledTheUserIsTold() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedWeChatIcon");

    assertFalse(AuthorizedUtils.Companion.isLoggedIn());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wechat_install_tips), LoginSteps.latestToast());
  }
}
