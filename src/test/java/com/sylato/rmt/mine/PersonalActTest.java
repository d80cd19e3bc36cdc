/*
 * Checks the personal pages reached from the Mine tab's user card. It covers the own page's intro
 * name and edit button into SettingsActivity, the fans list in MemberListActivity with its follow
 * button toggled, the feed's comment opening its article, and another user's page followed and
 * unfollowed from its toolbar. Most tests start from ownPage() as 13800000001. They wait with
 * Screens.until for text that loads after each screen opens, because asserting at once could read
 * the screen before it is filled.
 */
package com.sylato.rmt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.mine.activity.PersonalActActivity;
import com.sylato.rmt.mine.members.MemberListActivity;
import com.sylato.rmt.settings.SettingsActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** Personal pages: the own page's intro, feed and edit button; the fans list, following from it; another user's page followed from its toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalActTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /**
   * Logs in, taps the card and waits for the intro name before asserting PersonalActActivity, so
   * callers get a page whose intro is already drawn.
   */
  private static Host ownPage() throws Exception {
    Host host = MineSteps.loggedIn("13800000001");
    host.perform("tap mineInfoLayer");
    Screens.until(host, "personalActIntroNameTv");
    assertEquals(PersonalActActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void ownPageShowsTheIntroAndEditsTheAccount() throws Exception {
    Host host = ownPage();
    assertTrue(host.screen(), host.screen().contains("personalActIntroNameTv: 晨跑的老张"));
    host.perform("tap personalActToolbarEditBtn");
    assertEquals(SettingsActivity.class, host.top().getClass());
  }

  @Test
  public void fansListOpensFromTheIntroAndFollowsBack() throws Exception {
    Host host = ownPage();
    // The fans label appears only once the intro's counts have loaded, so it is awaited before the
    // tap.
    Screens.until(host, "粉丝");
    host.perform("tap 粉丝");
    Screens.until(host, "memberListNameTv");
    assertEquals(MemberListActivity.class, host.top().getClass());
    assertTrue(host.screen(), host.screen().contains("appToolbarTitleTv: 粉丝"));
    assertTrue(host.screen(), host.screen().contains("memberListNameTv: 小雨"));
    // The follow button is toggled twice and awaited after each tap: first to 已关注, then back to +
    // 关注. The test therefore ends with the button where it began.
    host.perform("tap memberListSubBtn");
    Screens.until(host, "已关注");
    assertTrue(host.screen(), host.screen().contains("memberListSubBtn: 已关注"));
    host.perform("tap memberListSubBtn");
    Screens.until(host, "+ 关注");
    assertTrue(host.screen(), host.screen().contains("memberListSubBtn: + 关注"));
  }

  @Test
  public void theFeedListsTheOwnCommentsAndOpensTheirArticle() throws Exception {
    Host host = ownPage();
    Screens.until(host, "personalActItemCommentTv");
    String screen = host.screen();
    assertTrue(screen, screen.contains("终于通车了，上班能省半小时！"));
    // Tapping the content area of the listed comment must open that comment's article in
    // NewsDetailActivity.
    host.perform("tap personalActContentLayer");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
  }

  @Test
  public void anotherUsersPageIsFollowedAndUnfollowedFromItsToolbar() throws Exception {
    Host host = ownPage();
    Screens.until(host, "粉丝");
    host.perform("tap 粉丝");
    Screens.until(host, "memberListNameTv");
    host.perform("tap 小雨");
    Screens.until(host, "personalActIntroNameTv");
    assertTrue(host.screen(), host.screen().contains("personalActIntroNameTv: 小雨"));
    assertTrue(host.screen(), host.screen().contains("personalActToolbarSubBtn: + 关注"));
    host.perform("tap personalActToolbarSubBtn");
    // Waits for the toolbar button's own label rather than the bare text 已关注, which could also
    // match some other view on the page.
    Screens.until(host, () -> host.screen().contains("personalActToolbarSubBtn: 已关注"));
    assertTrue(host.screen(), host.screen().contains("personalActToolbarSubBtn: 已关注"));
    host.perform("tap personalActToolbarSubBtn");
    Screens.until(host, () -> host.screen().contains("personalActToolbarSubBtn: + 关注"));
    assertTrue(host.screen(), host.screen().contains("personalActToolbarSubBtn: + 关注"));
  }


  /** Someone the user follows shows as followed in the user's follows list and on that person's page. */
  @Test
  public void aFollowedUserShowsFollowedInTheListAndOnTheirPage() throws Exception {
    // Account 13800000002's own page is opened, and its follows list is expected to include 晨跑的老张
    // as already followed.
    Host host = MineSteps.loggedIn("13800000002"); // 小雨 follows 晨跑的老张
    host.perform("tap mineInfoLayer");
    Screens.until(host, "personalActIntroNameTv");
    // Waits for the intro counts (粉丝) so the 关注 entry beside them is drawn before it is tapped.
    Screens.until(host, "粉丝");
    host.perform("tap 关注");
    Screens.until(host, "memberListNameTv");
    // Both the name and the 已关注 label must show on the same list screen.
    assertTrue(host.screen(), host.screen().contains("memberListNameTv: 晨跑的老张") && host.screen().contains("memberListSubBtn: 已关注"));
    host.perform("tap 晨跑的老张");
    // Waits on the toolbar title naming that user, which confirms the other page has replaced the
    // follows list before its follow button is read.
    Screens.until(host, () -> host.screen().contains("personalActToolbarTitleTv: 晨跑的老张"));
    assertTrue(host.screen(), host.screen().contains("personalActToolbarSubBtn: 已关注"));
  }
}
