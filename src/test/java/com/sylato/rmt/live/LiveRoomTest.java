package com.sylato.rmt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.live.main.LiveActivity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** The live room opened from the home carousel's live item, at the second of the room's schedule the server is put at. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomTest {

  static final String LIVE_ITEM = "直播｜全市重点项目集中开工仪式";

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @After
  public void clock() {
    System.clearProperty("standin.live.second");
  }

  /** Starts the app, agrees, optionally logs in with the code the server prints, and opens the live item. */
  static Host openRoom(String second, String phone) throws Exception {
    System.setProperty("standin.live.second", second);
    Host host = new Host().launch().waitMillis(6000);
    for (int i = 0; i < 5 && host.find("privateInfoAgreeBtn") == null; i++) {
      host.waitMillis(1000);
    }
    host.perform("tap privateInfoAgreeBtn");
    if (phone != null) {
      LoginSteps.openLoginPage(host);
      LoginSteps.submitPhoneAndCode(host, phone);
      host.perform("tap 首页");
    }
    host.perform("tap " + LIVE_ITEM);
    assertEquals(LiveActivity.class, host.top().getClass());
    return host.waitMillis(1000);
  }

  static String printed(Host host, String... actions) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      for (String action : actions) {
        host.perform(action);
      }
    } finally {
      System.setOut(out);
    }
    return printed.toString(StandardCharsets.UTF_8);
  }

  @Test
  public void aLiveRoomShowsItsStatusTabsAndPolledComments() throws Exception {
    Host host = openRoom("130", null);
    host.perform("wait 6000");
    String screen = host.screen();
    assertTrue(screen, screen.contains("vLiveTitleTv: 融媒体中心"));
    assertTrue(screen, screen.contains("hLiveStatusDescribeTv: 直播中"));
    assertTrue(screen, screen.contains("topTabTitle: 直播"));
    assertTrue(screen, screen.contains("topTabTitle: 互动"));
    assertTrue(screen, screen.contains("topTabTitle: 简介"));
    assertTrue(screen, screen.contains("v_live_title: 全市重点项目集中开工仪式"));
    assertTrue(screen, screen.contains("hLiveTimelineContentTv: 直播将于整点开始，敬请关注。"));

    host.perform("swipe hLiveViewPager2 left");
    host.perform("wait 6000");
    screen = host.screen();
    assertTrue(screen, screen.contains("hLiveTimelineContentTv: 来了来了"));
  }

  @Test
  public void commentingAndFollowingAskForLoginFirst() throws Exception {
    Host host = openRoom("130", null);
    host.perform("tap v_live_host_sub_btn");
    String screen = host.screen();
    System.out.println(screen);
    assertTrue(screen, screen.contains("请先登录"));
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }

  @Test
  public void aLikeCountsUp() throws Exception {
    Host host = openRoom("130", null);
    Thread.sleep(1500); // the emoji socket connects on its own thread
    String printed = printed(host, "tap v_like_btn", "wait 1000");
    assertTrue(host.screen(), host.screen().contains("v_like_num: 1025"));
  }

  @Test
  public void bookingBeforeTheStartAddsACalendarReminder() throws Exception {
    Host host = openRoom("10", null);
    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
        android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
    host.perform("wait 2000");
    host.perform("tap v_live_wait_book_btn");
    host.perform("wait 1000");
    android.database.Cursor events = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
        .query(android.provider.CalendarContract.Events.CONTENT_URI, null, null, null, null);
    assertEquals(1, events.getCount());
    events.moveToFirst();
    String title = events.getString(events.getColumnIndex(android.provider.CalendarContract.Events.TITLE));
    assertTrue(title, title.contains("全市重点项目集中开工仪式"));
  }
}
