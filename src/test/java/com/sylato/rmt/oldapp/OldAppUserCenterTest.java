/*
 * Drives the user center reached through the tab host's 我 tab: each test first passes the guide,
 * then taps menu rows, grid cells or login fields and checks which activity is on top or what the
 * screen dump holds. The private userCenter helper is the shared way in, so most tests start on
 * the same menu. Checks that depend on the server's data are preceded by OldAppHost.until or
 * Screens.until, which keep polling for a text or a condition, since the screen can still be
 * filling in when a tap returns.
 */
package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.melnedor.models.POQDApplicationModel;
import com.quadator.taishan.activity.POQDApplicationActivity;
import com.quadator.taishan.activity.POQDBidActivity;
import com.quadator.taishan.activity.POQDCollectionActivity;
import com.quadator.taishan.activity.POQDTabHostActivity;
import com.quadator.taishan.activity.R;
import com.sylato.rmt.StandInServerRule;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The older version's user center (the tab host's 我 tab): its menu rows and its sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldAppUserCenterTest {

  /**
   * Runs once before any test in the class, so every test talks to the same server and its data.
   */
  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /**
   * Returns a host already showing the menu; waiting for the 我 indicator before tapping matters
   * because taps find views by their shown text, and waiting for 我的爆料 makes sure the rows exist
   * before a caller taps one.
   */
  private static Host userCenter() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide();
    OldAppHost.until(host, "activity_tabhost_layout_indicator_title: 我");
    host.perform("tap 我");
    return OldAppHost.until(host, "listview_user_item_text: 我的爆料");
  }

  /** 我的收藏 opens the favourites, 我的爆料 the 爆料 screen. */
  @Test
  public void menuRowsOpenTheirScreens() throws Exception {
    Host host = userCenter();
    host.perform("tap 我的收藏");
    assertEquals(POQDCollectionActivity.class, host.top().getClass());
    // Going back to the tab host is needed before the next tap, otherwise 我的爆料 would be looked for
    // on the favourites screen.
    host.perform("back");
    host.perform("tap 我的爆料");
    assertEquals(POQDBidActivity.class, host.top().getClass());
  }

  /** 应用 opens the grid of the server's apps. */
  @Test
  public void applicationsRowOpensTheAppGrid() throws Exception {
    Host host = userCenter();
    host.perform("tap 应用");
    assertEquals(POQDApplicationActivity.class, host.top().getClass());
    GridView grid = host.top().findViewById(R.id.activity_application_layout_gridview);
    // The adapter can still be null right after the screen opens, so the loop below must not read
    // its count or items before this wait succeeds.
    com.sylato.rmt.main.Screens.until(host, () -> grid.getAdapter() != null);
    List<String> names = new ArrayList<>();
    // Each item is cast to POQDApplicationModel and its name kept in adapter order, so the
    // assertion checks both which apps the grid holds and their order.
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      names.add(((POQDApplicationModel) grid.getAdapter().getItem(i)).getName());
    }
    assertEquals(List.of("扫一扫", "爆料", "推荐人", "景区预约"), names);
  }

  /** A recommender saved on 推荐人 counts on 我的推广 once that phone is bound there. */
  @Test
  public void savedRecommenderCountsForItsPhone() throws Exception {
    Host host = userCenter();
    host.perform("tap 应用");
    // The cell is picked by index once it is shown; the phone typed next is saved as the
    // recommender and the 确定 tap confirms it.
    com.sylato.rmt.main.Screens.until(host, "gridview_app_item_image#3").perform("tap gridview_app_item_image#3");
    host.perform("type fragment_promotion_layout_editText 13900000031");
    host.perform("tap 保存");
    host.perform("tap 确定");
    // Gives the save time to finish before 我的推广 is opened and its count is read.
    host.waitMillis(500);
    host.perform("tap 我的推广");
    host.perform("tap fragment_mypromotion_layout_textView_edit_telephone_button");
    host.perform("type activity_binding_phone_layout_editText_telephone 13900000031");
    // The verification field is filled with what OldAppHost.code returns for the send button, so
    // the binding is done with the code issued for the phone typed above.
    host.perform("type activity_binding_phone_layout_editText_verification "
        + OldAppHost.code(host, "activity_binding_phone_layout_button"));
    host.perform("tap activity_binding_phone_layout_save_button");
    // Binding the same phone that was saved as recommender is what makes the access count read 1,
    // while the telephone line shows the newly bound number.
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "fragment_mypromotion_layout_textView_my_phone_access_num"));
    assertTrue(screen, screen.contains("fragment_mypromotion_layout_textView_telephone: 13900000031\n"));
    assertTrue(screen, screen.contains("fragment_mypromotion_layout_textView_my_phone_access_num: 1\n"));
  }

  /** 账号绑定 keeps the account bound last: QQ bound after 微博 is the bound one when the page opens again. */
  @Test
  public void accountBoundLastStaysBound() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDAccountBindActivity");
    host.perform("tap 新浪微博");
    host.perform("tap QQ");
    // Starting the page again gives a fresh activity that must read the binding from what was
    // kept; QQ's right-hand text 解绑 marks it as the bound account.
    host.perform("start com.quadator.taishan.activity.POQDAccountBindActivity");
    assertEquals("解绑", ((android.widget.TextView) host.find("account_title_right@QQ")).getText().toString());
  }

  /** Signed in from the user center, the tab shows the user's name when it comes back. */
  @Test
  public void signInShowsTheUser() throws Exception {
    Host host = userCenter();
    host.perform("tap activity_user_layout_login_bg_ImageVIew22");
    host.perform("type FeedbackUserNameEdit taishan@news.example");
    host.perform("type FeedbackPwdEdit ts123456");
    host.perform("tap FeedbackButton");
    // Waiting on the nickname text, not on the activity, covers both the login request and the
    // return from the login page to the tab host.
    String screen = OldAppHost.until(host, "activity_user_layout_login_bg_text22: 泰山小编").screen();
    assertEquals(POQDTabHostActivity.class, host.top().getClass());
    assertTrue(screen, screen.contains("activity_user_layout_login_bg_text22: 泰山小编"));
  }
}
