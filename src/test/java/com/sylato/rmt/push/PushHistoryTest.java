package com.sylato.rmt.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.NewsDetailActivity;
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
    host.perform("tap 推送消息");
    assertEquals(PushHistoryActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void theNextPageComesAtTheListsEnd() throws Exception {
    Host host = history();
    String screen = host.screen();
    System.out.println(screen);
    assertTrue(screen, screen.contains("pushHistoryTitleTv: 城市轨道交通三号线今日开通试运营"));
    assertFalse(screen, screen.contains("快讯：明日起部分公交线路调整"));

    host.perform("scroll listContentContainer");
    host.perform("scroll listContentContainer");
    screen = host.screen();
    System.out.println(screen);
    assertTrue(screen, screen.contains("pushHistoryTitleTv: 快讯：明日起部分公交线路调整"));
  }

  @Test
  public void anItemOpensItsContent() throws Exception {
    Host host = history();
    host.perform("tap 城市轨道交通三号线今日开通试运营");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
  }
}
