/*
 * Robolectric tests of the community tab: the square's posts, a circle's page, joining and
 * quitting, login prompts for guests, and the actions on a post. Each test starts the app through
 * SignIn, either as a guest or logged in with a phone. openCircle brings the app to the 跑步打卡
 * circle with its content loaded. untilToast waits for the server-backed toasts that confirm a
 * join or a quit.
 */
package com.sylato.rmt.discussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.discussion.ui.detail.DiscussionActivity;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.mine.activity.PersonalActActivity;
import com.sylato.rmt.preview.PreviewImageActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** The community tab (the square), a circle's page with join and quit, and the actions on a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {

  @BeforeClass
  public static void server() {
    // Runs once before any test of the class.
    StandInServerRule.start();
  }

  /** The community tab, then the circle 跑步打卡 from a post's tag, once its intro and posts have come. */
  private static void openCircle(Host host) throws Exception {
    // Opens the community tab; 跑步打卡 is tapped where it shows on the square.
    host.perform("tap 圈子");
    Screens.until(host, "跑步打卡");
    host.perform("tap 跑步打卡");
    // Nested waits: first for the join button, then for a post's text, since the intro and the
    // posts arrive separately.
    Screens.until(Screens.until(host, "discussionSubscribeBtn"), "新手求带，周末有一起跑的吗？");
  }

  private static void untilToast(Host host, String text) throws Exception {
    // Up to 100 rounds, each letting 200 ms of app time pass and sleeping 50 ms of real time so
    // the server's thread can answer. It returns quietly if the toast never comes, so callers
    // assert the toast themselves.
    for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
      host.waitMillis(200);
      Thread.sleep(50);
    }
  }

  @Test
  public void communityTabShowsTheSquarePosts() throws Exception {
    Host host = SignIn.start();
    host.perform("tap 圈子");
    String screen = Screens.until(host, "新手求带，周末有一起跑的吗？").screen();
    // The square's header title must be shown together with the post.
    assertTrue(screen, screen.contains("discussionSquareTitleTv: 圈子广场"));
    assertTrue(screen, screen.contains("discussionPostContentView: 新手求带，周末有一起跑的吗？"));
  }

  @Test
  public void aJoinedCircleHeadsTheSquareWhichLoadsItsNextPageAtItsEnd() throws Exception {
    Host host = SignIn.startLoggedIn("13800000304");
    openCircle(host);
    // Joins the circle; the back and pull-to-refresh that follow make the square list it under the
    // joined circles.
    host.perform("tap discussionSubscribeBtn");
    untilToast(host, "已加入圈子");
    host.perform("back");
    host.perform("swipe interestListRefresh down");
    // The count in the header is 1 after joining the one circle.
    String screen = Screens.until(host, "我加入的圈子（1）").screen();
    assertTrue(screen, screen.contains("interestTitle: 跑步打卡"));
    assertTrue(screen, host.find("normalArticleBannerView").isShown());
    // Before scrolling, a post from the next page is not yet in the list.
    assertNull(host.find("初雪的清晨"));

    // Scrolling to the end of the list loads the next page, which brings that post.
    host.perform("scroll interestListContainer");
    screen = Screens.until(host, "初雪的清晨").screen();
    assertTrue(screen, screen.contains("discussionPostContentView: 六点起床去拍的，老城墙上一个人都没有。"));
  }

  @Test
  public void circlePageShowsItsIntroAndPosts() throws Exception {
    Host host = SignIn.start();
    openCircle(host);
    assertEquals(DiscussionActivity.class, host.top().getClass());
    String screen = Screens.until(Screens.until(host, "每天五公里"), "新手求带，周末有一起跑的吗？").screen();
    assertTrue(screen, screen.contains("discussionIntroduction: 每天五公里"));
    assertTrue(screen, screen.contains("discussionPostContentView: 新手求带，周末有一起跑的吗？"));
  }

  @Test
  public void aCircleIsJoinedAndQuit() throws Exception {
    Host host = SignIn.startLoggedIn("13800000301");
    openCircle(host);
    host.perform("tap discussionSubscribeBtn");
    untilToast(host, "已加入圈子");
    assertEquals("已加入圈子", ShadowToast.getTextOfLatestToast());
    // Once joined, the subscribe button is gone.
    assertNull(host.find("discussionSubscribeBtn"));

    host.perform("tap discussionPostToolbarMoreBtn");
    // 退出 is tapped twice: the menu entry first, then a second view with the same text.
    host.perform("tap 退出");
    host.perform("tap 退出");
    untilToast(host, "已退出圈子");
    assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void joiningACircleAsksForLogin() throws Exception {
    Host host = SignIn.start();
    openCircle(host);
    host.perform("tap discussionSubscribeBtn");
    // A guest's join asks for login, and confirming opens the login activity.
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }

  @Test
  public void aPostIsLikedItsAuthorFollowedAndItSharesAndOpensItsAuthorAndPictures() throws Exception {
    Host host = SignIn.startLoggedIn("13800000302");
    openCircle(host);
    // tapNear taps the like inside the smallest row that also shows this post, so it hits that
    // post's button; the count then reads 3.
    SignIn.tapNear(host, "新手求带，周末有一起跑的吗？", "discussionPostLikeTv");
    String screen = host.screen();
    assertTrue(screen, screen.contains("discussionPostLikeTv: 3"));

    SignIn.tapNear(host, "新手求带，周末有一起跑的吗？", "discussionPostSubBtn");
    // Following goes through the server, so the test waits for the button's text to change.
    Screens.until(host, () -> host.screen().contains("discussionPostSubBtn: 已关注"));
    assertTrue(host.screen(), host.screen().contains("discussionPostSubBtn: 已关注"));

    SignIn.tapNear(host, "新手求带，周末有一起跑的吗？", "discussionAvatar");
    assertEquals(PersonalActActivity.class, host.top().getClass());
    host.perform("back");

    // The pictures list itself is not clickable, so tapNear descends to its first item, which
    // opens the image preview.
    SignIn.tapNear(host, "今天零下两度，照样五公里。", "discussionPostPicsRv");
    assertEquals(PreviewImageActivity.class, host.top().getClass());
    host.perform("back");

    SignIn.tapNear(host, "新手求带，周末有一起跑的吗？", "discussionPostShareTv");
    // Sharing shows the share sheet, which has a WeChat entry.
    assertNotNull(host.find("微信"));
  }
}
