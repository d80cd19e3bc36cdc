package com.sylato.rmt.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.discussion.SignIn;
import com.sylato.rmt.discussion.ui.detail.DiscussionActivity;
import com.sylato.rmt.main.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The subscription manager (All and Mine tabs), its login gate, and one subscription state seen elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void aMediaSubscribedOnAllShowsUnderMine() throws Exception {
    Host host = openManager(SignIn.startLoggedIn("13800000201"));
    SignIn.tapNear(host, "文化生活", "subscribeBtn");
    mineTabShows(host, "subscriptionTitle: 文化生活");
  }

  /** A column subscribed on All joins the user's own under Mine, each listed once; unsubscribed, one leaves. */
  @Test
  public void theMineTabListsEachColumnOnceAndDropsAnUnsubscribedOne() throws Exception {
    Host host = openManager(SignIn.startLoggedIn("13800000001")); // 晨跑的老张 follows 科技前沿
    SignIn.tapNear(host, "文化生活", "subscribeBtn");
    mineTabShows(host, "subscriptionTitle: 文化生活");
    host.waitMillis(1000);
    String screen = host.screen();
    assertEquals(screen, 1, mineTab(screen).split("subscriptionTitle: 科技前沿", -1).length - 1);
    SignIn.tapNear(host, "科技前沿", "subscribeBtn");
    Screens.until(host, () -> !mineTab(host.screen()).contains("subscriptionTitle: 科技前沿"));
    assertFalse(host.screen(), mineTab(host.screen()).contains("subscriptionTitle: 科技前沿"));
  }

  /**
   * A column the Mine tab lists, told of again (a login's change tells of the user's columns while their list loads), is
   * listed once, and one unsubscription removes it.
   */
  @Test
  public void aColumnToldOfAgainIsListedOnce() {
    SubscriptionAdapter.Notifier mine = new SubscriptionAdapter().getSubscriptionNotifier();
    mine.replaceData(java.util.List.of(column("b_tech")));
    mine.appendNewItems(java.util.List.of(column("b_tech"), column("b_culture")));
    mine.removeItems(java.util.List.of(column("b_tech")));
    assertEquals(1, mine.getList().size());
  }

  private static android.os.Bundle column(String pk) {
    return SubscriptionBundleBuilder.Companion.createItemBundle(new com.google.gson.Gson().fromJson(
        "{\"pk\": \"" + pk + "\"}", com.sylato.rmt.repository.SubscriptionItemModel.class), "mine",
        SubscriptionContentType.News, false);
  }

  /** The Mine tab's rows: the screen lists them after the All tab's, which ends with 体育健身. */
  private static String mineTab(String screen) {
    return screen.substring(screen.lastIndexOf("subscriptionTitle: 体育健身"));
  }

  /** The Mine tab's media entry: the subscription manager, on its All tab. */
  private static Host openManager(Host host) throws Exception {
    host.perform("tap 我的");
    host.perform("tap 媒体号");
    assertEquals(SubscriptionActivity.class, host.top().getClass());
    return host;
  }

  /** Swipes to the manager's Mine tab and waits for the text there. */
  private static void mineTabShows(Host host, String text) throws Exception {
    host.perform("swipe subscriptionPager left");
    Screens.until(host, () -> host.screen().contains(text));
    assertTrue(host.screen(), host.screen().contains(text));
  }

  @Test
  public void aCircleJoinedInTheManagerIsJoinedOnItsPage() throws Exception {
    Host host = SignIn.startLoggedIn("13800000202");
    host.perform("tap 圈子");
    host.perform("tap discussionMoveV");
    assertEquals(SubscriptionActivity.class, host.top().getClass());
    SignIn.tapNear(host, "跑步打卡", "subscribeBtn");
    host.perform("back");
    host.perform("tap 跑步打卡");
    assertEquals(DiscussionActivity.class, host.top().getClass());
    assertNull(host.find("discussionSubscribeBtn"));
  }

  @Test
  public void theMineTabAsksForLogin() throws Exception {
    mineTabShows(openManager(SignIn.start()), "请先登录");
  }
}
