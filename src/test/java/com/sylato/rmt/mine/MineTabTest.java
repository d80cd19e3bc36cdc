/*
 * Drives the Mine tab through Host's text commands and reads its screen dump, where each visible
 * view shows as "id: text". The tests cover the logged-out user card and its rows, the logged-in
 * card with its nickname and its tap through to PersonalActActivity, and the clue center's login
 * prompt leading to AuthorizedActivity.
 */
package com.sylato.rmt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.mine.activity.PersonalActActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The Mine tab: the user card logged out and logged in, its rows, and the clue center's login gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

  @BeforeClass
  public static void server() {
    // Runs once before any test in the class. Each test then builds its own Host through
    // MineSteps.
    StandInServerRule.start();
  }

  @Test
  public void loggedOutCardAndRows() throws Exception {
    Host host = MineSteps.openMineTab();
    String screen = host.screen();
    assertTrue(screen, screen.contains("mineUserNickName: 点击登录"));
    assertTrue(screen, screen.contains("settingsItemTitleTv: 收藏与历史"));
    assertTrue(screen, screen.contains("settingsItemTitleTv: 我的互动"));
    // The 消息中心 and 推送消息 rows are checked only after this scroll, so the list is moved before they
    // are looked for.
    host.perform("scroll mineListContainer");
    // The screen is read again because the earlier string is a snapshot taken before the scroll.
    screen = host.screen();
    assertTrue(screen, screen.contains("settingsItemTitleTv: 消息中心"));
    assertTrue(screen, screen.contains("settingsItemTitleTv: 推送消息"));
  }

  @Test
  public void loggedInCardShowsTheUserAndOpensTheOwnPage() throws Exception {
    // Logs in as 13800000003, the account whose nickname the next assertion expects on the card.
    Host host = MineSteps.loggedIn("13800000003");
    assertTrue(host.screen(), host.screen().contains("mineUserNickName: 吃货阿明"));
    host.perform("tap mineInfoLayer");
    assertEquals(PersonalActActivity.class, host.top().getClass());
  }

  @Test
  public void clueCenterAsksForLoginFirst() throws Exception {
    Host host = MineSteps.openMineTab();
    // While logged out, the tap is expected to raise a dialog. Its positive button, tapped next,
    // must bring AuthorizedActivity to the top.
    host.perform("tap 我的爆料");
    host.perform("tap md_button_positive");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }
}
