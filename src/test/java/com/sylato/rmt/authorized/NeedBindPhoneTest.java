/*
 * Logs in by QQ, which gives an account with no phone, then comments on the home carousel's
 * article. A dialog asks for a bound phone first, and confirming opens AuthorizedActivity. There a
 * phone and its code become the account's stored mobile.
 */
package com.sylato.rmt.authorized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sylato.rmt.image.UserInfoPrefs;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The server asks for a bound phone (NEED_BIND_PHONE): the app offers the bind page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeedBindPhoneTest {

  @BeforeClass
  public static void server() {
    com.sylato.rmt.StandInServerRule.start();
  }

  @Test
  public void aCommentWithoutAPhoneLeadsToBindingOne() throws Exception {
    Host host = LoginSteps.openLoginPage(LoginSteps.start());
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedQQIcon");
    // Closes the login page to get back to the main screen, still logged in through QQ.
    host.perform("tap authorizedCloseBtn");
    host.perform("tap 首页");
    host.perform("tap 城市轨道交通三号线今日开通试运营");
    host.perform("tap articleCommentEdit");
    host.perform("type commentDialogET 出行更方便了");
    host.perform("tap commentDialogBtn");

    assertNotNull(host.find("发表评论前请先绑定手机号"));
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
    LoginSteps.submitPhoneAndCode(host, "13800000515");

    assertEquals("13800000515", new UserInfoPrefs().getMobile());
  }
}
