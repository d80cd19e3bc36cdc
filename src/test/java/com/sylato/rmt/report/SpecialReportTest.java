package com.sylato.rmt.report;

import static com.sylato.rmt.main.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.main.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** A topic item opens the topic page: its banner header, its group tabs kept in step with the list, its share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialReportTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void aTopicOpensWithItsBannerGroupTabsAndShare() throws Exception {
    Host host = Screens.mainScreen();
    host.perform("tap 【专题】冬季安全出行指南");
    assertEquals(SpecialReportActivity.class, host.top().getClass());
    until(host, "secondaryItemTabTxt");
    String screen = host.screen();
    assertTrue(screen, screen.contains("secondaryItemTabTxt: 出行提示"));
    assertTrue(screen, screen.contains("secondaryItemTabTxt: 温暖过冬"));
    RecyclerView list = (RecyclerView) host.find("universalRecyclerView");
    assertEquals(ReportItemType.Banner.getItemType(), list.getAdapter().getItemViewType(0));

    TabLayout tabs = (TabLayout) host.find("specialReportTopTab");
    tabs.getTabAt(1).select();
    host.waitMillis(1000);
    LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
    int group = ((android.os.Bundle) tabs.getTabAt(1).getCustomView().getTag()).getInt("i_top_tab_skip_position_key");
    assertTrue(rows.findFirstVisibleItemPosition() + " / " + group, rows.findFirstVisibleItemPosition() > 0
        && rows.findFirstVisibleItemPosition() <= group && group <= rows.findLastVisibleItemPosition());

    host.perform("tap articleCommentShare");
    assertNotNull(host.screen(), host.find("微信"));
  }

  /** One group tab looks selected: the tapped one, then the one the user's drag of the list reaches. */
  @Test
  public void theSelectedGroupTabIsTheOneStyled() throws Exception {
    Host host = Screens.mainScreen();
    host.perform("tap 【专题】冬季安全出行指南");
    until(host, "secondaryItemTabTxt");
    TabLayout tabs = (TabLayout) host.find("specialReportTopTab");
    host.perform("tap 温暖过冬");
    host.waitMillis(1000);
    assertEquals("温暖过冬", styledTabs(host, tabs));
    RecyclerView list = (RecyclerView) host.find("universalRecyclerView");
    for (int i = 0; i < 3 && tabs.getSelectedTabPosition() != 0; i++) {
      drag(host, list); // back into the first group
    }
    assertEquals(0, tabs.getSelectedTabPosition());
    assertEquals("出行提示", styledTabs(host, tabs));
  }

  /**
   * The user's finger drags the list down a third of its height in one move once the list is dragged, and leaves it
   * there, so no scroll follows the one that reaches the group (the gesture ends in a cancel: on a lift the emulated
   * velocity tracker always starts a fling).
   */
  private static void drag(Host host, RecyclerView list) {
    long down = android.os.SystemClock.uptimeMillis();
    float x = list.getWidth() / 2f;
    float y = list.getHeight() * 0.3f;
    touch(list, down, android.view.MotionEvent.ACTION_DOWN, x, y);
    while (list.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING && y < list.getHeight() * 0.5f) {
      host.waitMillis(16);
      touch(list, down, android.view.MotionEvent.ACTION_MOVE, x, y += 10);
    }
    touch(list, down, android.view.MotionEvent.ACTION_MOVE, x, y + list.getHeight() / 3f);
    touch(list, down, android.view.MotionEvent.ACTION_CANCEL, x, y + list.getHeight() / 3f);
    host.waitMillis(1000);
  }

  private static void touch(RecyclerView list, long down, int action, float x, float y) {
    list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0));
  }

  /** The titles of the tabs in the selected colour. */
  private static String styledTabs(Host host, TabLayout tabs) {
    int selected = host.top().getColor(com.sylato.rmt.R.color.top_tab_title_selected_color);
    StringBuilder titles = new StringBuilder();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      android.widget.TextView title = tabs.getTabAt(i).getCustomView().findViewById(com.sylato.rmt.R.id.secondaryItemTabTxt);
      if (title.getCurrentTextColor() == selected) {
        titles.append(title.getText());
      }
    }
    return titles.toString();
  }
}
