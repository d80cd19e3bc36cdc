package com.sylato.rmt.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.discussion.SignIn;
import com.sylato.rmt.discussion.ui.detail.DiscussionActivity;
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
    Host host = SignIn.startLoggedIn("13800000201");
    host.perform("tap 我的");
    host.perform("tap 媒体号");
    assertEquals(SubscriptionActivity.class, host.top().getClass());
    SignIn.tapNear(host, "文化生活", "subscribeBtn");
    host.perform("swipe subscriptionPager left");
    String screen = host.waitMillis(1000).screen();
    assertTrue(screen, screen.contains("subscriptionTitle: 文化生活"));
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
    Host host = SignIn.start();
    host.perform("tap 我的");
    host.perform("tap 媒体号");
    host.perform("swipe subscriptionPager left");
    String screen = host.waitMillis(1000).screen();
    assertTrue(screen, screen.contains("请先登录"));
  }
}
