/*
 * Exercises the article's bottom bar: sending a comment, liking and bookmarking with their undo,
 * the share sheet, the login prompt for guests, and the comment dialog's refusal of blank and
 * overlong text. Each logged-in test uses a different phone number, so each runs as its own user.
 * Request counts come from the log DetailTestSupport.serverLog captures, and toasts are read
 * through ShadowToast.
 */
package com.sylato.rmt.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.main.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** The article's bottom bar: comment, like, bookmark, share; the gated actions ask for login first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentBarTest {

  private static final String ARTICLE = "城市轨道交通三号线今日开通试运营";

  /**
   * Runs once for the class, so all tests share one server.
   */
  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void aWrittenCommentIsSentAndShownInTheList() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000031");
    DetailTestSupport.openArticle(host, ARTICLE);
    host.perform("tap articleCommentEdit");
    host.perform("type commentDialogET 三号线开通，出行更方便了");
    // Sends the typed text; the new comment must then show in the article's list.
    host.perform("tap commentDialogBtn");

    String screen = Screens.until(host, "三号线开通，出行更方便了").screen();
    assertTrue(screen, screen.contains("commentText: 三号线开通，出行更方便了"));
  }

  @Test
  public void likeThenUnlikeAndBookmarkThenUnbookmark() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000032");
    DetailTestSupport.openArticle(host, ARTICLE);
    // Local store of liked items, read to check the like is recorded on the device too.
    NewsHistoryPreference prefs = new NewsHistoryPreference();
    Screens.until(host, "newsDetailLikeTxt");

    String log = DetailTestSupport.serverLog(() -> {
      host.perform("tap newsDetailLikeTxt");
      Screens.until(host, "已赞");
      // The pause gives any repeated request time to reach the log, so a double send would be
      // counted.
      host.perform("wait 2000");
    });
    // Exactly one like request per tap.
    assertEquals(log, 1, DetailTestSupport.count(log, "/article/like?")); // one tap, one like
    assertTrue(prefs.isLikedItem("a101"));
    assertTrue(host.screen(), host.screen().contains("newsDetailLikeTxt: 已赞"));
    log = DetailTestSupport.serverLog(() -> {
      host.perform("tap newsDetailLikeTxt");
      // Both the stored flag and the label must clear, since either can lag behind the other.
      DetailTestSupport.until(host, () -> !prefs.isLikedItem("a101") && !host.screen().contains("newsDetailLikeTxt: 已赞"));
      host.perform("wait 2000");
    });
    // Exactly one unlike request.
    assertEquals(log, 1, DetailTestSupport.count(log, "/article/unlike?"));
    assertFalse(prefs.isLikedItem("a101"));
    assertFalse(host.screen(), host.screen().contains("newsDetailLikeTxt: 已赞"));

    host.perform("tap articleCommentCollect");
    // The toast comes after the server answers, so the wait polls for it.
    DetailTestSupport.until(host, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    host.perform("tap articleCommentCollect");
    // A second tap undoes the bookmark with its own toast.
    DetailTestSupport.until(host, () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theShareSheetOffersTheChannels() throws Exception {
    Host host = DetailTestSupport.start();
    DetailTestSupport.openArticle(host, ARTICLE);
    host.perform("tap articleCommentShare");
    // The sheet is read straight after the tap, with no wait.
    String screen = host.screen();
    assertTrue(screen, screen.contains("shareMoreTitle: 微信") && screen.contains("shareMoreTitle: 复制链接"));
  }

  @Test
  public void writingACommentAsksAGuestToLogInFirst() throws Exception {
    Host host = DetailTestSupport.start();
    DetailTestSupport.openArticle(host, ARTICLE);
    host.perform("tap articleCommentEdit");
    // A guest gets the login prompt instead of the comment dialog.
    assertTrue(host.screen().contains("请先登录"));
    host.perform("tap 确定");
    // Confirming the prompt opens the login screen.
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }

  @Test
  public void anEmptyCommentIsNotSentAndTheDraftIsKept() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000033");
    DetailTestSupport.openArticle(host, ARTICLE);
    host.perform("tap articleCommentEdit");
    // Spaces only, which the dialog treats as empty.
    host.perform("type commentDialogET    ");
    host.perform("tap commentDialogBtn");
    assertTrue(host.screen(), host.screen().contains("评论内容不能为空"));

    host.perform("type commentDialogET 先存个草稿");
    // Closes the dialog with back instead of sending.
    ShadowDialog.getLatestDialog().onBackPressed();
    host.perform("tap articleCommentEdit");
    // Reopening shows the unsent text, so the draft outlived the closed dialog.
    assertTrue(host.screen(), host.screen().contains("commentDialogET: 先存个草稿"));
  }

  @Test
  public void aCommentOverFiveHundredCharactersIsRefused() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000034");
    DetailTestSupport.openArticle(host, ARTICLE);
    host.perform("tap articleCommentEdit");
    // 501 characters, one over the 500 limit.
    host.perform("type commentDialogET " + "长".repeat(501));
    host.perform("tap commentDialogBtn");
    assertEquals("评论最多 500 个字", ShadowToast.getTextOfLatestToast());
    // The send button is still on screen, so the dialog stayed open with its text.
    assertTrue(host.screen().contains("commentDialogBtn"));
  }
}
