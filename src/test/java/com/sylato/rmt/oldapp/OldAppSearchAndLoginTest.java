package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.CommonUserSharedPreferences;
import com.quadator.taishan.activity.LoginActivity;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.main.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** The older version's news search and its e-mail sign-in, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldAppSearchAndLoginTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** The search lists the posts whose title holds the words. */
  @Test
  public void searchListsTheMatchingPosts() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("SearchList");
    host.perform("type search_view_edit 泰山");
    host.perform("tap 搜索");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "tv_title: "));
    assertTrue(screen, screen.contains("tv_title: 泰山景区今日起实行分时段预约游览"));
    assertTrue(screen, screen.contains("tv_title: 泰山国际登山节志愿者招募启动"));
    assertFalse(screen, screen.contains("高铁站"));
  }

  /** The right e-mail and password sign the user in: the page closes and the user's name is kept. */
  @Test
  public void rightPasswordSignsIn() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("LoginActivity");
    host.perform("type FeedbackUserNameEdit taishan@news.example");
    host.perform("type FeedbackPwdEdit ts123456");
    host.perform("tap FeedbackButton");
    host.waitMillis(500);
    assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    assertFalse(host.top() instanceof LoginActivity);
    assertEquals("true", POQDConstant.LoginBoolean);
    assertEquals("泰山小编", CommonUserSharedPreferences.getUserNick());
  }

  /** The login page opened again after a sign-in shows the phone kept from it. */
  @Test
  public void loginPageKeepsTheSignedInPhone() throws Exception {
    Host host = OldAppHost.signedIn();
    host.perform("start com.quadator.taishan.activity.LoginActivity");
    assertEquals("13800000001", ((android.widget.EditText) host.find("FeedbackUserNameEdit")).getText().toString());
  }

  /** 微博 signs in through the server's third-party login: the page closes and the name the server gives is held. */
  @Test
  public void weiboSignsInThroughThirdLogin() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("LoginActivity");
    POQDConstant.LoginBoolean = "false";
    host.perform("tap imageButton1");
    assertTrue(Screens.until(host, () -> "true".equals(POQDConstant.LoginBoolean)));
    assertFalse(host.top() instanceof LoginActivity);
    assertTrue(POQDConstant.LoginUserName, POQDConstant.LoginUserName.startsWith("微博用户"));
    assertEquals(POQDConstant.LoginUserName, CommonUserSharedPreferences.getUserNick());
  }

  /** A wrong password is refused with the server's reason; an empty one is not sent at all. */
  @Test
  public void wrongOrEmptyPasswordIsRefused() throws Exception {
    Host host = new Host();
    host.perform("start com.quadator.taishan.activity.LoginActivity");
    host.perform("type FeedbackUserNameEdit taishan@news.example");
    host.perform("tap FeedbackButton");
    assertEquals("请填写您的密码！", ShadowToast.getTextOfLatestToast());
    host.perform("type FeedbackPwdEdit 000000");
    host.perform("tap FeedbackButton");
    host.waitMillis(500);
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    assertTrue(host.top() instanceof LoginActivity);
  }
}
