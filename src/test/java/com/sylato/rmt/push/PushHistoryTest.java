package com.sylato.rmt.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.push.history.PushHistoryActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The pushed-news history from Mine: its first page, the next page at the list's end, and an item opening its content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushHistoryTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  static Host history() throws Exception {
    Host host = PushTest.start();
    host.perform("tap privateInfoAgreeBtn");
    host.perform("tap 我的");
    host.perform("scroll mineListContainer");
    host.perform("tap 推送消息");
    assertEquals(PushHistoryActivity.class, host.top().getClass());
    return Screens.until(host, "城市轨道交通三号线今日开通试运营");
  }

  @Test
  public void theListsEndLoadsTheNextPage() throws Exception {
    Host host = history();
    Screens.until(host, "社区食堂开进老旧小区");
    // the first page holds six of the server's seven pushes
    assertNull(host.find("快讯：明日起部分公交线路调整"));
    // the next page is asked for at the list's end; it arrives from the server in real time
    for (int i = 0; i < 50 && host.find("快讯：明日起部分公交线路调整") == null; i++) {
      host.perform("scroll listContentContainer");
      host.waitMillis(200);
      Thread.sleep(100);
    }
    assertNotNull(host.screen(), host.find("快讯：明日起部分公交线路调整"));
  }

  @Test
  public void anItemOpensItsContent() throws Exception {
    Host host = history();
    host.perform("tap 城市轨道交通三号线今日开通试运营");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
  }
}
