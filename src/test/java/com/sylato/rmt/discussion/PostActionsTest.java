/*
 * Robolectric tests of a post's menu on its detail page and of a post's video. openPostMenu goes
 * from the community tab to a circle, then to a post's NewsDetailActivity, and opens its menu once
 * the detail has loaded. The single menu text shows what the logged-in user may do: 删除 for their
 * own post, 举报 for another's. Reporting needs login, and a guest's tap opens the login activity.
 * The video test opens VideoActivity from a post's thumbnail and reads its player.
 */
package com.sylato.rmt.discussion;

import static com.sylato.rmt.main.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.discussion.ui.detail.DiscussionActivity;
import com.sylato.rmt.interest.VideoActivity;
import com.sylato.rmt.webkit.BrowserActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;
import standin.server.StandInServer;

/** A post's menu on its detail page (delete your own, report another's) and its video played full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostActionsTest {

  @BeforeClass
  public static void server() {
    // Runs once before any test of the class.
    StandInServerRule.start();
  }

  /** Lets app time pass until the condition holds (the server answers on its own thread). */
  /** On a circle's page, opens the post showing the text, and then its menu once the detail has loaded. */
  private static Host openPostMenu(Host host, String circle, String post) throws Exception {
    host.perform("tap 圈子");
    // The statically imported Screens.until polls the condition while app time passes.
    until(host, () -> host.find(circle) != null);
    host.perform("tap " + circle);
    until(host, () -> host.find(post) != null);
    host.perform("tap " + post);
    // A circle's post opens in NewsDetailActivity.
    assertEquals(NewsDetailActivity.class, host.top().getClass());
    // The menu button is looked for only after the detail has loaded.
    until(host, () -> host.find("newsDetailMenuBtn") != null);
    host.perform("tap newsDetailMenuBtn");
    return host;
  }

  @Test
  public void yourOwnPostIsDeletedFromItsMenu() throws Exception {
    Host host = openPostMenu(SignIn.startLoggedIn("13800000001"), "摄影爱好者", "湿地公园的白鹭，长焦拍的。");
    // The menu's single entry shows the action for the logged-in user's own post.
    assertEquals("删除", ((TextView) host.find("newsDetailMenuTv")).getText().toString());
    host.perform("tap 删除");
    // Deleting closes the detail and returns to the circle's DiscussionActivity.
    until(host, () -> host.top() instanceof DiscussionActivity);

    assertEquals(DiscussionActivity.class, host.top().getClass());
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    // Only the top activity's texts are read, so texts of activities underneath cannot satisfy or
    // fail the checks; the deleted post is gone while another post remains.
    String circle = SignIn.topScreen(host);
    assertFalse(circle, circle.contains("湿地公园的白鹭，长焦拍的。"));
    assertTrue(circle, circle.contains("雪后的城墙"));
  }

  @Test
  public void anotherUsersPostIsReportedFromItsMenu() throws Exception {
    Host host = openPostMenu(SignIn.startLoggedIn("13800000002"), "跑步打卡", "今天零下两度，照样五公里。");
    assertEquals("举报", ((TextView) host.find("newsDetailMenuTv")).getText().toString());
    host.perform("tap 举报");

    assertEquals(BrowserActivity.class, host.top().getClass());
    // Reporting opens BrowserActivity, which is passed the report page's address, built on
    // StandInServer.HOST, in the arg_load_url_key extra.
    assertEquals(StandInServer.HOST + "/saas/clue/news.html", host.top().getIntent().getStringExtra("arg_load_url_key"));
  }

  @Test
  public void reportingAPostAsksForLoginFirst() throws Exception {
    Host host = openPostMenu(SignIn.start(), "跑步打卡", "今天零下两度，照样五公里。");
    // A guest's report goes to the login activity instead of the report page.
    host.perform("tap 举报");

    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }

  @Test
  public void aPostsVideoPlaysFullScreenWithItsAuthor() throws Exception {
    Host host = SignIn.start();
    host.perform("tap 圈子");
    until(host, () -> host.find("跑步打卡") != null);
    host.perform("tap 跑步打卡");
    until(host, () -> host.find("滨江步道晨跑，跟拍了一段。") != null);
    // tapNear taps the video thumbnail in that post's own row.
    SignIn.tapNear(host, "滨江步道晨跑，跟拍了一段。", "postItemVideoIv");

    assertEquals(VideoActivity.class, host.top().getClass());
    Player player = ((PlayerView) host.top().findViewById(com.sylato.rmt.R.id.videoPlayerView)).getPlayer();
    // The media item is set only after the activity has started, so the test waits for it.
    until(host, () -> player.getCurrentMediaItem() != null);
    // The media item's playbackProperties.uri is the address being played.
    assertEquals(StandInServer.HOST + "/media/vd2.mp4", String.valueOf(player.getCurrentMediaItem().playbackProperties.uri));
    assertTrue(player.getPlayWhenReady());
    assertEquals("晨跑的老张", ((TextView) host.find("videoAuthorNameTv")).getText().toString());
  }
}
