/*
 * Robolectric tests that drive the app through a Host, tapping and swiping views by their text or
 * id name, and check ExoPlayer state for the detail page's top video, an album's episodes and the
 * vertical short-video pager. The server is started once for the class, and each test then starts
 * its own app through DetailTestSupport. Media and page content arrive only after loading, so
 * every step that depends on them first polls with an until call. The helpers openVideo,
 * topPlayer, showController and openRobotVideo bring the app into a known state before any
 * assertion.
 */
package com.sylato.rmt.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import com.google.android.exoplayer2.Player;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.flow.VideoPagerActivity;
import com.sylato.rmt.main.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** Videos: the detail's top player and an album's episodes; the vertical short-video pager and its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoDetailTest {

  /**
   * The landscape video's title: openVideo waits for it and taps it, and the album test taps it as
   * the other episode whenever vd1 is the one playing.
   */
  private static final String VIDEO = "视频｜航拍湿地公园候鸟翔集";

  @BeforeClass
  public static void server() {
    // Runs once before any test of the class, so every test talks to the same server.
    StandInServerRule.start();
  }

  @Test
  public void theVideoTabPagesThroughTheFlowVideos() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 视频");
    // Screens.until waits for the text and returns the host, whose screen() lists one "id: text"
    // line per visible text view.
    String screen = Screens.until(host, "视频｜跟着非遗传承人学做剪纸").screen();
    assertTrue(screen, screen.contains("videoPagerItemTitleTv: 视频｜跟着非遗传承人学做剪纸"));
    // The feed's first video must be loaded into the pager's player with vd1.
    assertTrue(DetailTestSupport.mediaOf(DetailTestSupport.playerOf(host, "videoPlayerView")).endsWith("/media/vd1.mp4"));

    host.perform("swipe videoPagerContainer up");
    // Several pager pages can hold a player at the same time, so mediasOf collects the media of
    // every view named videoPlayerView, and the check passes when any of them holds vd2.
    DetailTestSupport.until(host, () -> DetailTestSupport.mediasOf(host, "videoPlayerView").stream().anyMatch(m -> m.endsWith("/media/vd2.mp4")));
    assertTrue(DetailTestSupport.mediasOf(host, "videoPlayerView").toString(),
        DetailTestSupport.mediasOf(host, "videoPlayerView").stream().anyMatch(m -> m.endsWith("/media/vd2.mp4")));
  }

  /** At the end of the video tab's feed, whose last page gives no next-page address, no further page is asked for. */
  @Test
  public void theVideoTabAsksForNoPageAfterItsLast() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 视频");
    Screens.until(host, "视频｜跟着非遗传承人学做剪纸");
    // serverLog returns what the server logged while the lambda ran. Three swipes, each with a
    // one-second wait, go past the last item, and a request for an address the server does not
    // serve would show up as "no route".
    String log = DetailTestSupport.serverLog(() -> {
      for (int i = 0; i < 3; i++) {
        host.perform("swipe videoPagerContainer up");
        host.waitMillis(1000);
      }
    });
    assertFalse(log, log.contains("no route"));
  }

  /** The channel's landscape video opens in the detail, its top player given the server's media. */
  private static Host openVideo(Host host) throws Exception {
    // Opens the local channel, waits for the title and taps it.
    host.perform("tap 本地");
    Screens.until(host, VIDEO);
    host.perform("tap " + VIDEO);
    // Returns only once the top player holds vd2, so callers can use the player at once.
    DetailTestSupport.until(host, () -> DetailTestSupport.mediaOf(topPlayer(host)).endsWith("/media/vd2.mp4"));
    return host;
  }

  private static Player topPlayer(Host host) {
    NewsDetailFragment page = DetailTestSupport.currentPage(host);
    // Null while no detail page or view binding exists yet, for example just after the tap and
    // before the page is built.
    return page == null || page.getBinding() == null ? null : page.getBinding().topVideoUi.getPlayer();
  }

  /** A tap on the video shows its controls (when hidden). */
  private static void showController(Host host) throws Exception {
    // The tap on the video is made only while the sounds control is absent; callers call this
    // before every control tap.
    if (host.find("controllerSounds") == null) {
      host.perform("tap newsDetailTopVideoUi");
    }
  }

  @Test
  public void theTopPlayerPlaysWithMuteAndFullscreen() throws Exception {
    Host host = openVideo(DetailTestSupport.start());
    Player player = topPlayer(host);
    assertTrue(DetailTestSupport.mediaOf(player), DetailTestSupport.mediaOf(player).endsWith("/media/vd2.mp4"));
    // Playback is requested as soon as the media is set.
    assertTrue(player.getPlayWhenReady());

    showController(host);
    host.perform("tap controllerSounds");
    // The sounds control mutes by setting the volume to 0; the second tap at the end sets it back
    // to 1.
    assertEquals(0f, player.getVolume(), 0f);
    host.perform("tap controllerFullscreenAction");
    // Fullscreen is requested as landscape orientation on the top activity.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());
    View video = host.find("newsDetailTopVideoUi");
    // In fullscreen the video takes its parent's full height.
    assertEquals(((View) video.getParent()).getHeight(), video.getHeight());

    // The controls may have hidden since the last tap, so they are shown again before each further
    // control tap.
    showController(host);
    host.perform("tap controllerFullscreenAction"); // leaves fullscreen
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.top().getRequestedOrientation());
    showController(host);
    host.perform("tap controllerSounds");
    assertEquals(1f, player.getVolume(), 0f);
  }

  /** The app keeps where a video was left (its video state store) and its player starts there the next time. */
  @Test
  public void aReopenedVideoResumesWhereItWasLeft() throws Exception {
    Host host = openVideo(DetailTestSupport.start());
    Player player = topPlayer(host);
    // Waits for at least 4000 ms of playback, so the kept position cannot be mistaken for a fresh
    // start at 0.
    DetailTestSupport.until(host, () -> player.getCurrentPosition() >= 4000);
    assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= 4000);

    host.perform("back"); // leaving pauses the video: the app keeps its position
    // The store is keyed by the media Uri, so parsing the player's media gives the key under which
    // the position was kept.
    android.net.Uri media = android.net.Uri.parse(DetailTestSupport.mediaOf(player));
    Long kept = VideoStatePreference.Companion.getInstance().getPosition(media);
    assertNotNull(kept);
    assertTrue(String.valueOf(kept), kept >= 4000);

    // Reopens the same video from the list on the same host; the new player must start at or past
    // the kept position, e.g. at least 4000 if 4000 was kept.
    Player reopened = topPlayer(openVideo(host));
    assertTrue(reopened.getCurrentPosition() + " < " + kept, reopened.getCurrentPosition() >= kept);
  }

  /**
   * In the pager over the list's articles, back leaves fullscreen first, then closes the page; the neighbouring
   * album page, seen on the way, has its own player and web page on the same activity.
   */
  @Test
  public void backLeavesFullscreenBeforeThePage() throws Exception {
    Host host = openVideo(DetailTestSupport.start());
    // The pager moves to the neighbouring album article a205; waiting for its comment bar makes
    // sure that page is built before swiping back to a204.
    host.perform("swipe newsDetailPager left");
    DetailTestSupport.until(host, () -> "a205".equals(DetailTestSupport.currentPage(host).getOpenInfoPk())
        && DetailTestSupport.currentPage(host).getCommentBar() != null);
    host.perform("swipe newsDetailPager right");
    DetailTestSupport.until(host, () -> "a204".equals(DetailTestSupport.currentPage(host).getOpenInfoPk()));
    showController(host);
    host.perform("tap controllerFullscreenAction");
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());

    // The first back only leaves fullscreen: the activity stays NewsDetailActivity, is not
    // finishing and is portrait again; only the second back closes it.
    host.perform("back");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
    assertFalse(host.top().isFinishing());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.top().getRequestedOrientation());
    host.perform("back");
    assertFalse(host.top() instanceof NewsDetailActivity);
  }

  @Test
  public void onMobileDataTheVideoWaitsForTheUser() throws Exception {
    Host host = openVideo(DetailTestSupport.start());
    Player player = topPlayer(host);
    assertTrue(player.getPlayWhenReady());

    // Switching the connection to mobile data pauses the video (playWhenReady becomes false) and
    // shows the resume button.
    host.perform("network mobile");
    assertNotNull(host.find("articleVideoResumeBtn"));
    assertFalse(player.getPlayWhenReady());

    // Tapping resume starts playback again and removes the button.
    host.perform("tap articleVideoResumeBtn");
    assertTrue(player.getPlayWhenReady());
    assertEquals(null, host.find("articleVideoResumeBtn"));
  }

  @Test
  public void anAlbumsEpisodeIsPickedFromItsList() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 本地");
    // The album row is further down the local channel's list, so its RecyclerView is scrolled to
    // the last position to bring it into view.
    androidx.recyclerview.widget.RecyclerView list = Screens.list(Screens.currentChannel(Screens.until(host, VIDEO)));
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    Screens.until(host, "合集｜湿地四季");
    host.perform("tap 合集｜湿地四季");
    // The test does not fix which episode the album starts with, so it records the media that is
    // playing.
    DetailTestSupport.until(host, () -> !DetailTestSupport.mediaOf(topPlayer(host)).isEmpty());
    String playing = DetailTestSupport.mediaOf(topPlayer(host));
    Screens.until(host, "newsDetailAlbumBtn");

    host.perform("tap newsDetailAlbumBtn");
    Screens.until(host, "videoAlbumListContent");
    // Picks the other episode. If vd2 is playing, the paper-cut video (vd1, as in the first test)
    // is tapped; otherwise VIDEO (vd2, as in openVideo).
    String other = playing.endsWith("/media/vd2.mp4") ? "视频｜跟着非遗传承人学做剪纸" : VIDEO;
    host.perform("tap " + other); // the sheet's row (the sheet is the top window)
    DetailTestSupport.until(host, () -> !DetailTestSupport.mediaOf(topPlayer(host)).equals(playing));
    assertEquals(playing.endsWith("/media/vd2.mp4") ? "vd1.mp4" : "vd2.mp4",
        DetailTestSupport.mediaOf(topPlayer(host)).replaceAll(".*/", ""));
  }

  @Test
  public void aFlowVideoOfAListOpensInTheVerticalPager() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 视听");
    Screens.until(host, "视频｜机器人如何识别设备故障");
    host.perform("tap 视频｜机器人如何识别设备故障");
    // A flow video tapped in a list opens VideoPagerActivity, not the detail page.
    assertEquals(VideoPagerActivity.class, host.top().getClass());
    DetailTestSupport.until(host, () -> DetailTestSupport.mediaOf(DetailTestSupport.playerOf(host, "videoPlayerView")).endsWith("/media/vd3.mp4"));
    assertTrue(DetailTestSupport.mediaOf(DetailTestSupport.playerOf(host, "videoPlayerView")).endsWith("/media/vd3.mp4"));
    assertTrue(host.screen(), host.screen().contains("videoPagerItemTitleTv: 视频｜机器人如何识别设备故障"));
  }

  @Test
  public void aVideosCommentSheetShowsItsCommentsWithTheirReplies() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 视频");
    Screens.until(host, "视频｜跟着非遗传承人学做剪纸");
    // tapOnVideoPage taps the view with this id on the pager's current page; the comment layer
    // opens the comment sheet.
    DetailTestSupport.tapOnVideoPage(host, com.sylato.rmt.R.id.videoPagerItemCommentLayer);
    // Waits for a reply's text, which appears only after the comments and their replies have
    // loaded.
    String screen = Screens.until(host, "文化馆每周六上午有公益课，欢迎带孩子来。").screen();
    assertTrue(screen, screen.contains("commentText: 剪纸太有意思了，周末带孩子去学。"));
    assertTrue(screen, screen.contains("文化馆每周六上午有公益课，欢迎带孩子来。"));
  }

  @Test
  public void aFlowVideoIsLikedSharedAndCollected() throws Exception {
    // Liking and collecting need a logged-in user, so the app starts logged in with this phone.
    Host host = DetailTestSupport.startLoggedIn("13800000036");
    host.perform("tap 视频");
    Screens.until(host, "视频｜跟着非遗传承人学做剪纸");
    // Waits for the count of 87 before tapping, so 88 afterwards is an increase of exactly one.
    DetailTestSupport.until(host, () -> host.screen().contains("videoPagerItemLikeTv: 87"));
    DetailTestSupport.tapOnVideoPage(host, com.sylato.rmt.R.id.videoPagerItemLikeLayer);
    DetailTestSupport.until(host, () -> host.screen().contains("videoPagerItemLikeTv: 88"));
    assertTrue(host.screen(), host.screen().contains("videoPagerItemLikeTv: 88"));

    DetailTestSupport.tapOnVideoPage(host, com.sylato.rmt.R.id.videoPagerItemShareLayer);
    String sheet = host.screen();
    // The share sheet offers WeChat, report and collect among its entries.
    assertTrue(sheet, sheet.contains(": 微信") && sheet.contains(": 举报") && sheet.contains(": 收藏"));
    host.perform("tap 收藏");
    DetailTestSupport.until(host, () -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    // Collecting is recorded locally in NewsHistoryPreference under the article key a106.
    assertTrue(new NewsHistoryPreference().isCollected("a106"));
  }
  /** The vertical pager's overlay: a guest's subscribe and like ask for login first. */
  @Test
  public void aGuestsSubscribeAndLikeOfAFlowVideoAskForLogin() throws Exception {
    Host host = DetailTestSupport.start();
    openRobotVideo(host);
    DetailTestSupport.tapOnVideoPage(host, com.sylato.rmt.R.id.videoPagerItemSubBtn);
    // A guest's subscribe brings up a dialog whose title view, md_text_title, asks for login.
    assertTrue(host.screen(), host.screen().contains("md_text_title: 请先登录"));
    // Cancel closes the dialog; confirm, tapped after the like below, opens AuthorizedActivity.
    host.perform("tap 取消");
    assertFalse(host.screen(), host.screen().contains("请先登录"));

    DetailTestSupport.tapOnVideoPage(host, com.sylato.rmt.R.id.videoPagerItemLikeLayer);
    assertTrue(host.screen(), host.screen().contains("md_text_title: 请先登录"));
    host.perform("tap 确定");
    assertEquals(com.sylato.rmt.authorized.AuthorizedActivity.class, host.top().getClass());
  }

  /** The vertical pager's overlay: the user follows the video's column, whose avatar opens the column. */
  @Test
  public void aFlowVideosAuthorIsFollowedAndOpened() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000113");
    openRobotVideo(host);
    DetailTestSupport.tapOnVideoPage(host, com.sylato.rmt.R.id.videoPagerItemSubBtn);
    // Following is confirmed only by the toast, which comes once the server has answered.
    DetailTestSupport.until(host, () -> "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

    DetailTestSupport.tapOnVideoPage(host, com.sylato.rmt.R.id.videoPagerItemAvatarIv);
    // The avatar opens the column's page in BlockActivity.
    assertEquals(com.sylato.rmt.content.BlockActivity.class, host.top().getClass());
  }

  /** The 视听 channel's flow video of a subscribable column, in the vertical pager. */
  private static void openRobotVideo(Host host) throws Exception {
    host.perform("tap 视听");
    Screens.until(host, "视频｜机器人如何识别设备故障");
    host.perform("tap 视频｜机器人如何识别设备故障");
    // The author label appears only once the pager's overlay has loaded.
    DetailTestSupport.until(host, () -> host.screen().contains("videoPagerItemAuthorTv"));
  }
}
