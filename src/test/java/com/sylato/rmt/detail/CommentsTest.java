/*
 * Covers a comment's thread page and the per-comment menu. Tests reach the thread by tapping a
 * reply preview or the "view all" link, then reply, like, and open the author, and check that a
 * like made in the thread shows on the article's row with only one request sent. The menu tests
 * check that copy and report are offered for another user's comment and delete for one's own.
 * DetailTestSupport.tapInRow climbs from a visible text up through its ancestors to the first one
 * holding the wanted id, so the tap lands in that comment's row.
 */
package com.sylato.rmt.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.webkit.BrowserActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;

/** A comment's thread (replies, reply, like, author) and its menu (copy, delete your own, report). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsTest {

  private static final String ARTICLE = "城市轨道交通三号线今日开通试运营";

  @BeforeClass
  public static void server() {
    // Runs once for the class; the tests share this server.
    StandInServerRule.start();
  }

  @Test
  public void theThreadShowsTheRepliesTakesAReplyAndALike() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000041");
    DetailTestSupport.openArticle(host, ARTICLE);
    Screens.until(host, "newsDetailListUi");
    host.perform("scroll newsDetailListUi down");
    Screens.until(host, "吃货阿明 回复 小雨：换乘通道不出站，很方便。");
    // Tapping a reply preview opens the comment's thread screen.
    host.perform("tap 吃货阿明 回复 小雨：换乘通道不出站，很方便。");
    assertEquals(CommentDetailActivity.class, host.top().getClass());
    String screen = Screens.until(host, "新高铁站那一站的换乘方便吗？").screen();
    assertTrue(screen, screen.contains("换乘通道不出站，很方便。") && screen.contains("新高铁站那一站的换乘方便吗？"));

    host.perform("tap commentDetailBottomEt");
    host.perform("type commentDialogET 谢谢，明天去试试");
    host.perform("tap commentDialogBtn");
    // The reply must appear in the thread after sending.
    assertTrue(host.screen(), Screens.until(host, "谢谢，明天去试试").screen().contains("谢谢，明天去试试"));

    DetailTestSupport.tapInRow(host, "新高铁站那一站的换乘方便吗？", "commentLikeBtn");
    // The new count arrives after the server answers, so it is polled.
    DetailTestSupport.until(host, () -> host.screen().contains("commentLikeNum: 4"));
    assertTrue(host.screen(), host.screen().contains("commentLikeNum: 4"));

    DetailTestSupport.tapInRow(host, "新高铁站那一站的换乘方便吗？", "authorIcon");
    // The author's icon opens the person's page.
    assertEquals(com.sylato.rmt.mine.activity.PersonalActActivity.class, host.top().getClass());
  }

  /** A like of the thread's comment shows on the article's list, which sends no like of its own. */
  @Test
  public void theThreadsLikeShowsOnTheArticleAndIsSentOnce() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000044");
    DetailTestSupport.openArticle(host, ARTICLE);
    host.perform("scroll newsDetailListUi down");
    Screens.until(host, "吃货阿明 回复 小雨：换乘通道不出站，很方便。");
    host.perform("tap 吃货阿明 回复 小雨：换乘通道不出站，很方便。");
    Screens.until(host, "新高铁站那一站的换乘方便吗？");
    String log = DetailTestSupport.serverLog(() -> {
      host.perform("tap commentLikeBtn@新高铁站那一站的换乘方便吗？");
      // the thread's row and, under it, the article's row of the comment
      DetailTestSupport.until(host, () -> DetailTestSupport.count(host.screen(), "commentLikeNum: 4") == 2);
      host.perform("back");
      // Back and a pause let a like sent by the article's list reach the log.
      host.perform("wait 1000");
    });
    // count matches substrings, so one hit means one /comment/like request in total.
    assertEquals(log, 1, DetailTestSupport.count(log, "/comment/like"));
    assertTrue(host.screen(), host.screen().contains("commentLikeNum: 4"));
  }

  @Test
  public void anotherUsersCommentCanBeCopiedAndReportedButNotDeleted() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000042");
    DetailTestSupport.openArticle(host, ARTICLE);
    Screens.until(host, "newsDetailListUi");
    host.perform("scroll newsDetailListUi down");
    Screens.until(host, "终于通车了，上班能省半小时！");
    DetailTestSupport.tapInRow(host, "终于通车了，上班能省半小时！", "commentMenuBtn");
    // No delete entry for another user's comment.
    assertFalse(host.screen(), host.screen().contains(": 删除"));
    host.perform("tap 复制");
    assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    // The clipboard must hold the comment's exact text.
    assertEquals("终于通车了，上班能省半小时！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    DetailTestSupport.tapInRow(host, "终于通车了，上班能省半小时！", "commentMenuBtn");
    host.perform("tap 举报");
    // Report opens a web page in BrowserActivity.
    assertEquals(BrowserActivity.class, host.top().getClass());
  }

  @Test
  public void yourOwnCommentIsDeletedAfterConfirming() throws Exception {
    Host host = DetailTestSupport.startLoggedIn("13800000043");
    DetailTestSupport.openArticle(host, ARTICLE);
    host.perform("tap articleCommentEdit");
    host.perform("type commentDialogET 这条我要删掉");
    // Posts a comment first, so the menu below belongs to one's own comment.
    host.perform("tap commentDialogBtn");
    Screens.until(host, "这条我要删掉");
    DetailTestSupport.tapInRow(host, "这条我要删掉", "commentMenuBtn");
    // One's own comment offers no report.
    assertFalse(host.screen().contains(": 举报"));
    host.perform("tap 删除");
    assertTrue(host.screen(), host.screen().contains("确定删除这条评论吗？"));
    host.perform("tap 确定");
    // Removal follows the server's answer, so the wait polls until find returns null.
    DetailTestSupport.until(host, () -> host.find("这条我要删掉") == null);
    assertFalse(host.screen(), host.screen().contains("这条我要删掉"));
  }
  /** A thread of more than a page of replies: its end loads the rest. */
  @Test
  public void theEndOfALongThreadLoadsTheRestOfItsReplies() throws Exception {
    Host host = DetailTestSupport.start();
    DetailTestSupport.openWarmWinterGroup(host);
    DetailTestSupport.openArticle(host, "社区食堂开进老旧小区");
    host.perform("scroll newsDetailListUi down");
    Screens.until(host, "查看全部 8 条回复");
    host.perform("tap 查看全部 8 条回复");
    assertEquals(CommentDetailActivity.class, host.top().getClass());
    Screens.until(host, "回复 小雨：需要的，可以去社区居委会报名。");
    // The first page holds fewer than 8 replies, so this reply is still missing.
    assertNull(host.find("回复 小雨：带身份证和一张照片。")); // the seventh reply comes on the next page
    String log = DetailTestSupport.serverLog(() -> {
      // a fling at the thread's end, stopped by the finger: the list hears its end as it settles and as it stops,
      // before the page comes
      androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.find("commentDetailList");
      // Jumps to the thread's end, starts a one-pixel settle, and stops it, so the end is reported
      // twice before the next page arrives.
      list.scrollBy(0, 10000);
      list.smoothScrollBy(0, 1);
      list.stopScroll();
      Screens.until(host, "回复 小雨：带身份证和一张照片。");
      host.perform("scroll commentDetailList down");
      host.perform("wait 1000");
    });
    String screen = Screens.until(host, "回复 小雨：谢谢李老师，周六见。").screen();
    assertTrue(screen, screen.contains("commentText: 回复 小雨：谢谢李老师，周六见。"));
    // Despite the two end reports, page 2 is requested exactly once.
    assertEquals(log, 1, DetailTestSupport.count(log, "/comment/detail?comment_id=c207&page=2")); // the next page came once
  }
}
