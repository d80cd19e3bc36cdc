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
}
