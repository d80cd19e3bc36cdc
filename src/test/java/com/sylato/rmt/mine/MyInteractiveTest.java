/*
 * Checks the My Interaction screen reached from the Mine tab. It covers the user's comments listed
 * with their article titles and the comment replied to, deleting one by its row's button, opening
 * an article from a comment or from the likes list, and the replies tab leading to the replier's
 * PersonalActActivity. Every test logs in through MineSteps first and drives the app with Host's
 * text commands.
 */
package com.sylato.rmt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.mine.activity.PersonalActActivity;
import com.sylato.rmt.mine.interactive.MyInteractiveActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** My interaction: my comments with the article and the comment replied to, deleting one, opening the article; replies to me; my likes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyInteractiveTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /**
   * Uses account 13800000001, which the comment tests in this file expect.
   */
  private static Host openMyInteraction() throws Exception {
    return openMyInteraction("13800000001");
  }

  /**
   * Waits 1000 ms after the tap so the lists can load. It then asserts that MyInteractiveActivity
   * is on top, so a failed navigation stops here rather than at a later text lookup.
   */
  private static Host openMyInteraction(String phone) throws Exception {
    Host host = MineSteps.loggedIn(phone);
    host.perform("tap 我的互动");
    host.waitMillis(1000);
    assertEquals(MyInteractiveActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void myCommentsAreListedWithTheirArticles() throws Exception {
    Host host = openMyInteraction();
    String screen = host.screen();
    assertTrue(screen, screen.contains("commentText: 终于通车了，上班能省半小时！"));
    assertTrue(screen, screen.contains("commentItemInfoArticleText:  城市轨道交通三号线今日开通试运营"));
    host.perform("tap 终于通车了，上班能省半小时！");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
  }

  @Test
  public void aDeletedCommentLeavesTheList() throws Exception {
    Host host = openMyInteraction();
    assertTrue(host.screen(), host.screen().contains("同感，像一幅画。"));
    // Host.find returns the text view itself, not its row. The loop climbs from it to the first
    // ancestor that contains commentDeleteBtn, so the click hits the delete button of this comment
    // and not another row's.
    android.view.View row = host.find("回复 小雨：同感，像一幅画。");
    while (row.findViewById(com.sylato.rmt.R.id.commentDeleteBtn) == null) {
      row = (android.view.View) row.getParent();
    }
    row.findViewById(com.sylato.rmt.R.id.commentDeleteBtn).performClick();
    // Gives the delete request and the list refresh 1000 ms before the text is checked as gone.
    host.waitMillis(1000);
    assertFalse(host.screen(), host.screen().contains("同感，像一幅画。"));
  }

  @Test
  public void aLikedArticleIsListedInMyLikesAndOpens() throws Exception {
    // Uses account 13800000061, which no other test in this file uses, so the like added here is
    // checked on its own.
    Host host = MineSteps.loggedIn("13800000061");
    host.perform("tap 首页");
    Screens.until(host, "城市轨道交通三号线今日开通试运营");
    host.perform("tap 城市轨道交通三号线今日开通试运营");
    Screens.until(host, "newsDetailLikeTxt");
    host.perform("tap newsDetailLikeTxt");
    // Waits until the button reads 已赞, meaning the like has been shown as done, before going back.
    Screens.until(host, "已赞");
    host.perform("back");
    host.perform("tap 我的");
    host.perform("tap 我的互动");
    host.perform("tap 点赞");
    String screen = Screens.until(host, "城市轨道交通三号线今日开通试运营").screen();
    assertTrue(screen, screen.contains("normalArticleTitle: 城市轨道交通三号线今日开通试运营"));
    // The "id@text" form picks the normalArticleTitle view that holds this title, rather than any
    // view with the same text.
    host.perform("tap normalArticleTitle@城市轨道交通三号线今日开通试运营");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
  }

  @Test
  public void repliesToMeAreListedAndOpenTheRepliersPage() throws Exception {
    // 李老师 replied to 吃货阿明's comment in the stand-in data
    Host host = openMyInteraction("13800000003");
    // Switches to the 回复 tab, whose rows load on their own, so the next step waits for the reply
    // text.
    host.perform("tap 回复");
    String reply = "回复 吃货阿明：文化馆每周六上午有公益课，欢迎带孩子来。";
    String screen = Screens.until(host, reply).screen();
    assertTrue(screen, screen.contains("author: 李老师"));
    // Taps the avatar inside this reply's row, which must open the replier's own page.
    host.perform("tap authorIcon@" + reply);
    assertEquals(PersonalActActivity.class, host.top().getClass());
    Screens.until(host, "personalActIntroNameTv");
    assertTrue(host.screen(), host.screen().contains("personalActIntroNameTv: 李老师"));
  }
}
