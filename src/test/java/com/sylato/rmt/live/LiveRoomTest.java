/*
 * Robolectric tests that drive the live room end to end against the local server started by
 * StandInServerRule, whose place in the room's schedule is set through the system property
 * standin.live.second. Each app-level test opens the room through openRoom and then waits on the
 * rendered screen text with untilScreen, because the server and the room's pollers run in real
 * time. The tests expect second 10 to be waiting, 70 announced with a preview stream, 130 live,
 * 730 paused, 1120 ended and 1190 playback. The properties are JVM-wide state that clock clears
 * after each test. The bulletList, shownBullets and bullet helpers test LiveBulletScreenAdapter
 * directly, without the app.
 */
package com.sylato.rmt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.authorized.LoginSteps;
import com.sylato.rmt.content.BlockActivity;
import com.sylato.rmt.live.main.LiveActivity;
import com.sylato.rmt.live.main.LiveWaitView;
import com.sylato.rmt.main.Screens;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The live room opened from the home carousel's live item, at the second of the room's schedule the server is put at. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomTest {

  /**
   * Found and tapped by its text, so it must match the carousel item title exactly as the server
   * sends it.
   */
  static final String LIVE_ITEM = "直播｜全市重点项目集中开工仪式";

  @BeforeClass
  public static void server() {
    // Runs once for the class; every test here shares the same server.
    StandInServerRule.start();
  }

  @After
  public void clock() {
    // System properties live for the whole JVM, so a value left here would start the next test at
    // the wrong second or show type. @After runs whether the test passed or failed.
    System.clearProperty("standin.live.second");
    System.clearProperty("standin.live.showtype");
    System.clearProperty("standin.live.emoji.close");
  }

  /** Starts the app, agrees, optionally logs in with the code the server prints, and opens the live item. */
  static Host openRoom(String second, String phone) throws Exception {
    // Set before the app starts, so the room's first status request already sees this second.
    System.setProperty("standin.live.second", second);
    Host host = LoginSteps.start();
    // A null phone opens the room as a guest, which the login-gated tests depend on.
    if (phone != null) {
      LoginSteps.openLoginPage(host);
      LoginSteps.submitPhoneAndCode(host, phone);
      // After sign-in the screen is no longer home, so the home tab is tapped to reach the
      // carousel again.
      host.perform("tap 首页");
    }
    Screens.until(host, LIVE_ITEM);
    host.perform("tap " + LIVE_ITEM);
    // Fails at once if the tap opened some other screen, before any wait on room views.
    assertEquals(LiveActivity.class, host.top().getClass());
    return Screens.until(host, "vLiveTitleTv");
  }

  /** Lets app and real time pass (the server and the room's pollers run in real time) until the screen shows it. */
  static String untilScreen(Host host, Predicate<String> shows) throws Exception {
    String screen = host.screen();
    // Up to 100 rounds of 200 ms app time plus 100 ms real sleep. If the predicate never holds, it
    // returns the last screen anyway, so callers assert on it and the failure message shows what
    // was on screen.
    for (int i = 0; i < 100 && !shows.test(screen); i++) {
      host.waitMillis(200);
      // waitMillis only moves the app's clock; the real sleep lets the server and socket threads
      // make progress.
      Thread.sleep(100);
      screen = host.screen();
    }
    return screen;
  }

  static View shownOfClass(Class<?> type) {
    // Roots are searched in order, and the first match wins.
    for (View root : Host.roots()) {
      View found = shownOfClass(root, type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static View shownOfClass(View view, Class<?> type) {
    // A view that is not shown is skipped together with its whole subtree, so a hidden
    // LiveWaitView or WebView counts as absent.
    if (!view.isShown()) {
      return null;
    }
    if (type.isInstance(view)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = shownOfClass(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The like count the room shows. */
  static int likes(Host host) throws Exception {
    // Waits for the label, then reads its digits: "v_like_num: 12" gives 12. A value that is not
    // plain digits fails the assert, with the screen as the message.
    String screen = untilScreen(host, s -> s.contains("v_like_num: "));
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("v_like_num: (\\d+)").matcher(screen);
    assertTrue(screen, m.find());
    return Integer.parseInt(m.group(1));
  }

  /** The stream the room's player was given. */
  static String playing(Host host) {
    // The player can be null before the room has set one up.
    Player player = ((VerticalLivePlayerView) host.top().findViewById(R.id.verticalLivePlayer)).getPlayer();
    MediaItem item = player == null ? null : player.getCurrentMediaItem();
    // Gives "" when there is no player, no item or no playback properties, so endsWith checks fail
    // with a readable message instead of throwing.
    return item == null || item.playbackProperties == null ? "" : item.playbackProperties.uri.toString();
  }

  @Test
  public void aLiveRoomShowsItsStatusTabsAndPolledComments() throws Exception {
    Host host = openRoom("130", null);
    // Waits for the timeline text, then checks the other labels against that same screen snapshot.
    String screen = untilScreen(host, s -> s.contains("hLiveTimelineContentTv: 直播将于整点开始，敬请关注。"));
    assertTrue(screen, screen.contains("vLiveTitleTv: 融媒体中心"));
    assertTrue(screen, screen.contains("hLiveStatusDescribeTv: 直播中"));
    assertTrue(screen, screen.contains("topTabTitle: 直播"));
    assertTrue(screen, screen.contains("topTabTitle: 互动"));
    assertTrue(screen, screen.contains("topTabTitle: 简介"));
    assertTrue(screen, screen.contains("v_live_title: 全市重点项目集中开工仪式"));
    // playing is called twice: once as the failure message and once for the check.
    assertTrue(playing(host), playing(host).endsWith("/media/live/L1.m3u8"));
    // the live stream (HLS) prepares and plays
    Player player = ((VerticalLivePlayerView) host.top().findViewById(R.id.verticalLivePlayer)).getPlayer();
    // The predicate ignores the screen and checks player state, so untilScreen serves only as a
    // bounded real-time wait.
    untilScreen(host, s -> player.isPlaying());
    assertEquals(Player.STATE_READY, player.getPlaybackState());
    assertTrue(player.isPlaying());

    // Swiping left moves from the 直播 tab to the 互动 tab.
    host.perform("swipe hLiveViewPager2 left");
    // the audience's tab: the server's newest page of comments, the oldest of it first, the newest in view at its end
    screen = untilScreen(host, s -> s.contains("hLiveTimelineContentTv: 祝开工顺利"));
    // Order comes from text positions: the older comment must appear earlier in the screen dump
    // than the newer one.
    assertTrue(screen, screen.contains("hLiveTimelineContentTv: 希望多建停车场") && screen.indexOf("希望多建停车场") < screen.indexOf("祝开工顺利"));

    // the introduction's tab: the room's web page
    host.perform("swipe hLiveViewPager2 left");
    // shownOfClass is used so that a WebView inside a page that is not shown does not count.
    Screens.until(host, () -> shownOfClass(android.webkit.WebView.class) != null);
    android.webkit.WebView page = (android.webkit.WebView) shownOfClass(android.webkit.WebView.class);
    // Robolectric's shadow records the last URL passed to the WebView; no page is actually
    // fetched.
    String url = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl();
    assertTrue(url, url.startsWith(standin.server.StandInServer.HOST + "/live/page?live_id="));
  }

  @Test
  public void eachStatusTheServerGivesShowsItsLayer() throws Exception {
    // waiting: the wait view over the player, no status text
    Host host = openRoom("10", null);
    assertNotNull(host.screen(), shownOfClass(LiveWaitView.class));
    assertNull(host.find("hLiveStatusDescribeTv"));

    // the room polls its status: announced video, the preview stream under the player's controls
    System.setProperty("standin.live.second", "70");
    // The server reads the new second on the room's next status poll, so the wait view goes away
    // only after that poll.
    untilScreen(host, s -> shownOfClass(LiveWaitView.class) == null);
    assertNull(shownOfClass(LiveWaitView.class));
    assertTrue(playing(host), playing(host).endsWith("/media/live/L1-preview.m3u8"));
    // The player controls' position view shows that controls are attached to the preview stream.
    assertNotNull(host.find("exo_position"));

    // ended: the player stops, the non-living screen says so
    System.setProperty("standin.live.second", "1120");
    String screen = untilScreen(host, s -> s.contains("non_living_over_txt: 直播已结束"));
    assertTrue(screen, screen.contains("non_living_over_txt: 直播已结束"));
    // The test expects the player to be idle once the room has ended.
    assertEquals(Player.STATE_IDLE, ((VerticalLivePlayerView) host.top().findViewById(R.id.verticalLivePlayer)).getPlayer().getPlaybackState());

    // playback: the recorded stream with its time controls, the status text says so
    System.setProperty("standin.live.second", "1190");
    screen = untilScreen(host, s -> s.contains("hLiveStatusDescribeTv: 直播回放"));
    assertTrue(screen, screen.contains("hLiveStatusDescribeTv: 直播回放"));
    // The ended layer must be gone once playback replaces it.
    assertFalse(screen, screen.contains("non_living_over_txt"));
    assertTrue(playing(host), playing(host).endsWith("/media/live/L1.m3u8"));
    assertNotNull(host.find("exo_duration"));
  }

  @Test
  public void commentingAndFollowingAskForLoginFirst() throws Exception {
    Host host = openRoom("130", null);
    Screens.until(host, "v_live_host_sub_btn");
    // As a guest, the follow button must show the login prompt instead of following.
    host.perform("tap v_live_host_sub_btn");
    String screen = host.screen();
    assertTrue(screen, screen.contains("请先登录"));
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());

    // Back returns from the login screen to the room; the comment entrance sits on the second tab.
    host.perform("back");
    host.perform("swipe hLiveViewPager2 left");
    Screens.until(host, "hSendCommentEntrance");
    host.perform("tap hSendCommentEntrance");
    screen = host.screen();
    assertTrue(screen, screen.contains("请先登录"));
    // The comment dialog's input must not open for a guest.
    assertNull(host.find("commentDialogET"));
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }

  @Test
  public void aLoggedInViewerCommentsAndFollowsTheHost() throws Exception {
    Host host = openRoom("130", "13800000021");
    host.perform("swipe hLiveViewPager2 left");
    // Waits for the existing comments first, so the new ones can be checked to come after them.
    untilScreen(host, s -> s.contains("hLiveTimelineContentTv: 祝开工顺利"));
    Screens.until(host, "hSendCommentEntrance");
    host.perform("tap hSendCommentEntrance");
    Screens.until(host, "commentDialogET");
    host.perform("type commentDialogET 开工大吉，期待早日建成");
    host.perform("tap commentDialogBtn");
    // the poll brings each to the end of the audience's tab, where the user looks, after the older ones
    String screen = untilScreen(host, s -> s.contains("hLiveTimelineContentTv: 开工大吉，期待早日建成"));
    assertTrue(screen, screen.contains("hLiveTimelineContentTv: 开工大吉，期待早日建成"));
    host.perform("tap hSendCommentEntrance");
    Screens.until(host, "commentDialogET");
    host.perform("type commentDialogET 第二条：现场直播很清楚");
    host.perform("tap commentDialogBtn");
    screen = untilScreen(host, s -> s.contains("hLiveTimelineContentTv: 第二条：现场直播很清楚"));
    // Expected order: the existing comment, then the first sent, then the second sent.
    assertTrue(screen, screen.indexOf("祝开工顺利") < screen.indexOf("开工大吉，期待早日建成")
        && screen.indexOf("开工大吉，期待早日建成") < screen.indexOf("第二条：现场直播很清楚"));

    screen = untilScreen(host, s -> s.contains("v_live_host_sub_btn: + 关注"));
    assertTrue(screen, screen.contains("v_live_host_sub_btn: + 关注"));
    host.perform("tap v_live_host_sub_btn");
    // Following is detected by the button no longer showing "+ 关注".
    screen = untilScreen(host, s -> !s.contains("v_live_host_sub_btn: + 关注"));
    assertFalse(screen, screen.contains("v_live_host_sub_btn: + 关注"));
  }

  @Test
  public void aFollowStaysThroughTheNextStatusPoll() throws Exception {
    Host host = openRoom("130", "13800000023");
    untilScreen(host, s -> s.contains("v_live_host_sub_btn: + 关注"));
    host.perform("tap v_live_host_sub_btn");
    untilScreen(host, s -> !s.contains("v_live_host_sub_btn: + 关注"));
    // the room's next poll brings a new status and binds its toolbar again
    System.setProperty("standin.live.second", "730");
    untilScreen(host, s -> s.contains("hLiveStatusDescribeTv: 直播暂停"));
    // The extra half second gives a late rebind time to happen before the follow state is checked.
    host.waitMillis(500);
    String screen = host.screen();
    assertTrue(screen, screen.contains("hLiveStatusDescribeTv: 直播暂停"));
    assertFalse(screen, screen.contains("v_live_host_sub_btn: + 关注"));
  }

  @Test
  public void aVerticalRoomsPlayerToolbarShowsTheFollowedHostAgainToUnfollow() throws Exception {
    System.setProperty("standin.live.showtype", "V");
    Host host = openRoom("130", "13800000022");
    // The guide must be dismissed first because it covers the room's controls.
    Screens.until(host, "v_live_guide_got_it_btn");
    host.perform("tap v_live_guide_got_it_btn");
    String screen = untilScreen(host, s -> s.contains("v_live_host_sub_btn: + 关注"));
    host.perform("tap v_live_host_sub_btn");
    screen = untilScreen(host, s -> !s.contains("v_live_host_sub_btn: + 关注"));
    // In a vertical room, once the host is followed the follow button leaves the screen entirely.
    assertFalse(screen, screen.contains("v_live_host_sub_btn"));
    // the player's controls, hidden and shown again by taps on the player, bring the toolbar back with the followed host
    for (int i = 0; i < 4 && host.find("已关注") == null; i++) {
      host.perform("tap verticalLivePlayer");
      host.waitMillis(300);
    }
    screen = host.screen();
    assertTrue(screen, screen.contains("v_live_host_sub_btn: 已关注"));
    host.perform("tap v_live_host_sub_btn");
    screen = untilScreen(host, s -> s.contains("v_live_host_sub_btn: + 关注"));
    assertTrue(screen, screen.contains("v_live_host_sub_btn: + 关注"));
  }

  @Test
  public void theHostsIconOpensTheHostsPage() throws Exception {
    Host host = openRoom("130", null);
    host.perform("tap vLiveHostIcon");
    assertEquals(BlockActivity.class, host.top().getClass());
  }

  @Test
  public void aVerticalRoomShowsItsGuideThenEarlierCommentsOnScrollingUp() throws Exception {
    System.setProperty("standin.live.showtype", "V");
    Host host = openRoom("130", null);
    // the first-use guide covers the room until it is dismissed
    Screens.until(host, "v_live_guide_got_it_btn");
    host.perform("tap v_live_guide_got_it_btn");
    assertNull(host.find("v_live_guide_got_it_btn"));
    // the newest comments come as bullets; the earliest ones are on the server's earlier page
    String screen = untilScreen(host, s -> s.contains("祝开工顺利"));
    assertTrue(screen, screen.contains("v_live_bullet_item: 李老师: 祝开工顺利"));
    assertFalse(screen, screen.contains("来了来了"));
    for (int i = 0; i < 30 && !host.screen().contains("来了来了"); i++) {
      // Swiping down scrolls toward older bullets; each round gives the earlier-page request time
      // to come back.
      host.perform("swipe v_live_bullet_container down");
      host.waitMillis(300);
      Thread.sleep(100);
    }
    screen = host.screen();
    assertTrue(screen, screen.contains("来了来了"));
  }

  /** A vertical room's bullet list as the room builds it; it grows at its end. */
  private static RecyclerView bulletList(LiveBulletScreenAdapter adapter) {
    // The list is not attached to any window, so shownBullets lays it out by hand.
    RecyclerView list = new RecyclerView(org.robolectric.RuntimeEnvironment.getApplication());
    LinearLayoutManager layout = new LinearLayoutManager(list.getContext());
    // Stacking from the end keeps the newest bullets at the bottom, matching how the room grows
    // the list.
    layout.setStackFromEnd(true);
    list.setLayoutManager(layout);
    // With no animator, the layout reflects each change right away and no disappearing views
    // linger among the children.
    list.setItemAnimator(null);
    list.setAdapter(adapter);
    return list;
  }

  private static String shownBullets(RecyclerView list) {
    // The list is measured and laid out at exactly 1080 by 2000 px, so all test rows fit. Children
    // are read in layout order, top to bottom: two rows give "a|b|".
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2000);
    StringBuilder shown = new StringBuilder();
    for (int i = 0; i < list.getChildCount(); i++) {
      shown.append(((TextView) list.getChildAt(i)).getText()).append('|');
    }
    return shown.toString();
  }

  private static LiveBulletScreenViewHolder.BulletItem bullet(String text, boolean pinned) {
    Bundle extras = new Bundle();
    extras.putInt("i_item_ui_type_key", 40);
    // The pinned flag goes in under b_is_top_key; the tests expect pinned rows to stay at the top.
    extras.putBoolean("b_is_top_key", pinned);
    return new LiveBulletScreenViewHolder.BulletItem(0, text, text, null, extras);
  }

  @Test
  public void earlierCommentsComeUnderThePinnedOneEachShownOnce() {
    LiveBulletScreenAdapter adapter = new LiveBulletScreenAdapter();
    RecyclerView list = bulletList(adapter);
    adapter.appendItems(Arrays.asList(bullet("置顶: 欢迎收看", true), bullet("李老师: 祝开工顺利", false)));
    // The first layout happens before the prepend, so the prepend is applied to a list that
    // already shows rows.
    shownBullets(list);
    adapter.prependItems(Arrays.asList(bullet("小雨: 来了来了", false)));
    // The pinned row stays first; the prepended earlier comment goes below it and above the
    // existing comment, and each text appears once.
    assertEquals("置顶: 欢迎收看|小雨: 来了来了|李老师: 祝开工顺利|", shownBullets(list));
  }

  @Test
  public void aBulletRowBoundAgainIsNotOverwrittenByItsOldHostIcon() throws Exception {
    LiveBulletScreenAdapter adapter = new LiveBulletScreenAdapter();
    RecyclerView list = bulletList(adapter);
    // The row is first bound with a host icon URL, then rebound below to a plain comment with no
    // icon.
    adapter.appendItem(new LiveBulletScreenViewHolder.BulletItem(3, new SpannableStringBuilder("  主持人: 欢迎"), "h1",
        "http://127.0.0.1:9/icon.png", null));
    shownBullets(list);
    LiveBulletScreenViewHolder holder = (LiveBulletScreenViewHolder) list.findViewHolderForAdapterPosition(0);
    holder.bind(bullet("李老师: 祝开工顺利", false));
    // About three seconds of idling the main looper plus real sleeps, so any work left from the
    // first bind runs before the text is checked.
    for (int i = 0; i < 30; i++) {
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    assertEquals("李老师: 祝开工顺利", ((TextView) holder.itemView).getText().toString());
  }

  @Test
  public void aNewCommentShowsUnderThePinnedOnes() {
    LiveBulletScreenAdapter adapter = new LiveBulletScreenAdapter();
    RecyclerView list = bulletList(adapter);
    adapter.appendItems(Arrays.asList(bullet("置顶: 欢迎收看", true), bullet("置顶: 请文明发言", true), bullet("李老师: 祝开工顺利", false)));
    shownBullets(list);
    // The new comment must land after both pinned rows, not after only the first.
    adapter.insertAfterIntroduction(bullet("小雨: 来了来了", false));
    assertEquals("置顶: 欢迎收看|置顶: 请文明发言|小雨: 来了来了|李老师: 祝开工顺利|", shownBullets(list));
  }

  @Test
  public void aVerticalRoomSharesFromThePlayer() throws Exception {
    System.setProperty("standin.live.showtype", "V");
    Host host = openRoom("130", null);
    Screens.until(host, "v_live_share_btn");
    host.perform("tap v_live_share_btn");
    // The share panel is recognised by its 微信 entry.
    String screen = untilScreen(host, s -> s.contains("微信"));
    assertTrue(screen, screen.contains("微信"));
  }

  @Test
  public void aLikeCountsUpAndItsEmojiReachesTheRoomsSocket() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Output is captured before the room opens, because the socket's join line is printed while
    // the room is opening. The finally block restores System.out.
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    Host host;
    int before;
    int taps = 0;
    try {
      host = openRoom("130", null);
      // the emoji socket connects on its own thread
      for (int i = 0; i < 100 && !printed.toString(StandardCharsets.UTF_8).contains("[server] live socket: viewer joined"); i++) {
        host.waitMillis(200);
        Thread.sleep(100);
      }
      Screens.until(host, "v_like_btn");
      // The count before any tap; the expected count is built from it.
      before = likes(host);
      // a tap before the client has seen the server's greeting is kept and sent with the next one
      for (int i = 0; i < 5 && !printed.toString(StandardCharsets.UTF_8).contains("[server] live emoji: "); i++) {
        Thread.sleep(350);
        host.perform("tap v_like_btn");
        taps++;
        for (int j = 0; j < 10 && !printed.toString(StandardCharsets.UTF_8).contains("[server] live emoji: "); j++) {
          host.waitMillis(100);
          Thread.sleep(100);
        }
      }
    } finally {
      System.setOut(out);
    }
    String log = printed.toString(StandardCharsets.UTF_8);
    assertTrue(log, log.contains("[server] live emoji: "));
    String count = String.valueOf(before + taps);
    String screen = untilScreen(host, s -> s.contains("v_like_num: " + count));
    assertTrue(screen, screen.contains("v_like_num: " + count));
  }

  @Test
  public void withTheEmojiSocketClosedALikeIsCountedOverHttp() throws Exception {
    // Makes the server close the emoji socket, so likes must go over HTTP.
    System.setProperty("standin.live.emoji.close", "Y");
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Host host = openRoom("130", null);
    Screens.until(host, "v_like_btn");
    int before = likes(host);
    // Capture starts only after the room has opened, so the log holds what follows the tap.
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      host.perform("tap v_like_btn");
      for (int i = 0; i < 50 && !printed.toString(StandardCharsets.UTF_8).contains("[server] live likes: "); i++) {
        host.waitMillis(100);
        Thread.sleep(100);
      }
    } finally {
      System.setOut(out);
    }
    String log = printed.toString(StandardCharsets.UTF_8);
    // Exactly one like must reach the server: with before 12 the line reads "live likes: 13". No
    // emoji line may appear.
    assertTrue(log, log.contains("[server] live likes: " + (before + 1)));
    assertFalse(log, log.contains("[server] live emoji: "));
  }

  @Test
  public void bookingBeforeTheStartAddsACalendarReminder() throws Exception {
    // Second 10 is the waiting state, and no calendar permission is granted, so the reason dialog
    // path is exercised.
    assertBookingAddsTheRoomsReminder(openRoom("10", null), false);
  }

  @Test
  public void theBookingLayerOverAnAnnouncedVerticalRoomAddsACalendarReminder() throws Exception {
    System.setProperty("standin.live.showtype", "V");
    assertBookingAddsTheRoomsReminder(openRoom("70", null), true);
  }

  /** Books the room; without the calendar permissions granted, the app's reason dialog comes first and the user allows them. */
  private static void assertBookingAddsTheRoomsReminder(Host host, boolean granted) throws Exception {
    if (granted) {
      // With the permissions granted up front, booking is expected to skip the reason dialog.
      org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
          android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
    }
    Screens.until(host, "v_live_wait_book_btn");
    String screen = untilScreen(host, s -> s.contains("v_live_wait_time_desc: 直播将于"));
    assertTrue(screen, screen.contains("v_live_wait_time_desc: 直播将于"));
    host.perform("tap v_live_wait_book_btn");
    if (!granted) {
      Screens.until(host, "去授权");
      host.perform("tap 去授权");
      // Answers the system permission prompt after the app's own reason dialog.
      host.perform("allow");
    }
    android.database.Cursor events = null;
    // Queries the calendar provider up to 50 times, closing the previous cursor before each new
    // query.
    for (int i = 0; i < 50 && (events == null || events.getCount() == 0); i++) {
      host.waitMillis(200);
      if (events != null) {
        events.close();
      }
      events = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
          .query(android.provider.CalendarContract.Events.CONTENT_URI, null, null, null, null);
    }
    // Booking once must add exactly one event.
    assertEquals(1, events.getCount());
    events.moveToFirst();
    String title = events.getString(events.getColumnIndex(android.provider.CalendarContract.Events.TITLE));
    events.close();
    assertTrue(title, title.contains("全市重点项目集中开工仪式"));
  }
}
