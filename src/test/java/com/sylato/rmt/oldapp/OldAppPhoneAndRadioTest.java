package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;
import com.melnedor.constant.POQDConstant;
import com.quadator.taishan.activity.POQDBindingPhoneActivity;
import com.quadator.taishan.activity.POQDJiFenDetailActivity;
import com.sylato.rmt.StandInServerRule;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** The older version's channels, its phone accounts (with the code the server prints), the 我 tab's 签到, favourites and mall, messages, events and its radio's playback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldAppPhoneAndRadioTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** The sign-in the older version keeps in its statics ends with the test's phone (a later test's phone starts without it). */
  @After
  public void signedOut() {
    POQDConstant.LoginBoolean = "false";
    POQDConstant.LoginUserName = "";
    POQDConstant.LoginUserID = "";
    POQDConstant.LoginUserEmail = "";
    POQDConstant.LoginPass = "";
  }

  /** A channel lists its own posts: 泰山's post shows, and 头条's first post only in 头条's list. */
  @Test
  public void eachChannelShowsItsOwnPosts() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDMainActivity");
    OldAppHost.until(host, ": 泰山\n").perform("tap 泰山");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "泰山索道冬季运营时间调整"));
    assertEquals(screen, 1, screen.split("泰山景区今日起实行分时段预约游览", -1).length - 1);
  }

  /** A phone registered with the code sent to it signs in under its nickname. */
  @Test
  public void registeredPhoneSignsIn() throws Exception {
    Host host = OldAppHost.pastTheWelcomeScreen();
    register(host, "13900000021", "abc123");
    OldAppHost.signIn(host, "13900000021", "abc123");
    assertEquals("新读者", POQDConstant.LoginUserName);
  }

  /** A password reset with the code sent to the phone is the one that signs in next. */
  @Test
  public void recoveredPasswordSignsIn() throws Exception {
    Host host = OldAppHost.pastTheWelcomeScreen();
    register(host, "13900000022", "abc123");
    host.perform("start com.quadator.taishan.activity.RecoverActivity");
    host.perform("type et_email 13900000022");
    host.perform("type et_auth_code " + OldAppHost.code(host, "btn_send_auth_code"));
    host.perform("type et_pw xyz789");
    host.perform("tap FeedbackButton");
    OldAppHost.until(host, "FeedbackUserNameEdit"); // back on the sign-in page the reset was opened over
    OldAppHost.signIn(host, "13900000022", "xyz789");
    assertEquals("新读者", POQDConstant.LoginUserName);
  }

  /** Binding a phone: the code sent to it is accepted and the page closes; a wrong one keeps it open. */
  @Test
  public void phoneBindsWithItsCode() throws Exception {
    Host host = OldAppHost.pastTheWelcomeScreen();
    host.perform("start com.quadator.taishan.activity.POQDBindingPhoneActivity");
    host.perform("type activity_binding_phone_layout_editText_telephone 13900000023");
    String code = OldAppHost.code(host, "activity_binding_phone_layout_button");
    host.perform("type activity_binding_phone_layout_editText_verification " + (code.equals("0000") ? "1111" : "0000"));
    host.perform("tap activity_binding_phone_layout_save_button");
    host.waitMillis(1000);
    assertEquals(POQDBindingPhoneActivity.class, host.top().getClass());
    host.perform("type activity_binding_phone_layout_editText_verification " + code); // the code button counts down: the sent code stands
    host.perform("tap activity_binding_phone_layout_save_button");
    com.sylato.rmt.main.Screens.until(host, () -> !(host.top() instanceof POQDBindingPhoneActivity));
    assertNotEquals(POQDBindingPhoneActivity.class, host.top().getClass());
  }

  /** A programme tapped on the radio tab plays: its elapsed time moves on. */
  @Test
  public void programmePlays() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDRadioStationActivity");
    OldAppHost.until(host, "radio_station_content_gridview_title: 泰安早新闻").perform("tap 泰安早新闻");
    com.sylato.rmt.main.Screens.until(host, () -> host.find("song_time_start") != null
        && !"00:00".equals(((TextView) host.find("song_time_start")).getText().toString()));
    assertTrue(host.screen(), host.screen().matches("(?s).*song_time_start: 00:0[1-9].*"));
  }

  /** A signed-in user's 签到 on the 我 tab is sent: the server's answer shows. */
  @Test
  public void signInOnTheMeTabIsSent() throws Exception {
    Host host = OldAppHost.signedIn();
    host.perform("tap 我");
    host.perform("tap 签到");
    assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), com.sylato.rmt.main.Screens.until(host,
        () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功")));
  }

  /** The 我 tab's 收藏 lists the signed-in user's favourites. */
  @Test
  public void favouritesList() throws Exception {
    Host host = OldAppHost.signedIn();
    host.perform("tap 我");
    host.perform("tap 收藏");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "collection_fragment_item_title: 岱庙修缮完工重新开放"));
    assertTrue(screen, screen.contains("collection_fragment_item_title: 岱庙修缮完工重新开放"));
  }

  /** The 我 tab's 积分商城 lists the goods under its explanation; a good tapped opens its page, where the user's points exchange it. */
  @Test
  public void mallGoodOpensAndIsExchanged() throws Exception {
    Host host = OldAppHost.signedIn();
    host.perform("tap 我");
    host.perform("tap 积分商城");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "泰山景区门票一张"));
    assertTrue(screen, screen.contains("tv_goods_exchange_des: 签到每天")); // the mall's explanation heads the goods
    host.perform("tap 泰山景区门票一张");
    assertEquals(POQDJiFenDetailActivity.class, host.top().getClass());
    OldAppHost.until(host, "do_enrol_title2: 泰山门票").perform("tap 立即兑换");
    com.sylato.rmt.main.Screens.until(host, () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
  }

  /** The messages screen lists the messages. */
  @Test
  public void messagesList() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDMyInformationActivity");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "listview_information_layout_title_desc: 泰山国际登山节报名开始"));
    assertTrue(screen, screen.contains("listview_information_layout_title_desc: 泰山国际登山节报名开始"));
  }

  /** An event tapped in the 活动 grid opens its sign-up page. */
  @Test
  public void eventOpensItsSignUp() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide();
    OldAppHost.until(host, ": 活动\n").perform("tap 活动");
    OldAppHost.until(host, "tv_gridview_item_title: 泰山国际登山节报名").perform("tap 泰山国际登山节报名");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "do_enrol: 我要报名"));
    assertTrue(screen, screen.contains("do_enrol: 我要报名"));
  }

  /** An ordinary link on a vote page (not a further vote page) is left to the web view, which opens it. */
  @Test
  public void voteLinkOpens() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDSubscribeWebViewForVoteActivity"
        + " urlValue=http://mapp.news.example/api/nv.aspx?id=4001 titleName=投票 flag_vote=fromact");
    WebView web = (WebView) host.find("activity_subscribe_webview_layout_WebView_native");
    assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mapp.news.example/api/newdetail.aspx?id=3101"));
  }

  /**
   * The live radio plays as its page opens: the programme's picture turns; its play/pause button
   * pauses the stream that plays (the service's).
   */
  @Test
  public void liveRadioPlaysAndPauses() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDRadionStationZhiboDetailListActivity3");
    assertTrue(host.screen(), com.sylato.rmt.main.Screens.until(host,
        () -> host.find("radio_station_detail_title_photo_zhibo") != null
            && host.find("radio_station_detail_title_photo_zhibo").getAnimation() != null));
    host.perform("tap radio_station_detail_title_start");
    java.lang.reflect.Field binder = host.top().getClass().getDeclaredField("mp3Binder");
    binder.setAccessible(true);
    assertFalse(((com.galveza.service.PlayMp3Service.NatureBinder) binder.get(host.top())).isPlaying());
  }

  private static void register(Host host, String phone, String password) throws Exception {
    host.perform("start com.quadator.taishan.activity.LoginActivity");
    host.perform("start com.quadator.taishan.activity.RegistActivity");
    host.perform("type FeedbackMailEdit " + phone);
    host.perform("type FeedbackMailValidate " + OldAppHost.code(host, "btn_sendValidate"));
    host.perform("type FeedbackNameEdit 新读者");
    host.perform("type FeedbackPwdEdit " + password);
    host.perform("tap FeedbackButton");
    OldAppHost.until(host, "FeedbackUserNameEdit");
  }

  /** Signs in on the sign-in page; the user's id and name are those the server answers (the registration sets the name too). */
}
