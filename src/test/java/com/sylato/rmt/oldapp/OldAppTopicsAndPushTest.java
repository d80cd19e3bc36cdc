package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadator.taishan.activity.POQDSubscribeActivity;
import com.quadator.taishan.activity.POQDWelcomeActivity;
import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The older version's special topics and subscriptions, and the push link's way back into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldAppTopicsAndPushTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** The special topic lists its articles below its header picture. */
  @Test
  public void specialTopicListsItsArticles() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide();
    OldAppHost.until(host, "专题：泰山冬季旅游攻略").perform("tap 专题：泰山冬季旅游攻略");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "listview_special_topics_layout_title: "));
    assertTrue(screen, screen.contains("listview_special_topics_layout_title: 泰山温泉度假指南"));
  }

  /** The subscription screen shows its two pages, its list loaded with the screen's context. */
  @Test
  public void subscriptionPagesLoad() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDSubscribeActivity");
    host.waitMillis(1000);
    assertEquals(POQDSubscribeActivity.class, host.top().getClass());
    assertTrue(OldAppHost.topScreen(host), OldAppHost.topScreen(host).contains(": 推荐订阅"));
  }

  /** The push link page's back button reopens the app at its welcome screen. */
  @Test
  public void pushLinkBackReopensTheApp() throws Exception {
    Host host = new Host();
    host.perform("start com.melnedor.mqtt.PushLinkActivity url=http://mapp.news.example/m/newdetail.aspx?id=3101");
    host.perform("tap title_leftBtn");
    assertEquals(POQDWelcomeActivity.class, host.top().getClass());
  }
}
