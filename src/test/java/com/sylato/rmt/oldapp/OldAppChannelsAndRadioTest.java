package com.sylato.rmt.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadator.taishan.activity.POQDRadionStationDetailListActivity;
import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The older version's news channel strip and its radio stations, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldAppChannelsAndRadioTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** Without a saved choice the news screen's strip shows the server's first six channels. */
  @Test
  public void newsScreenShowsTheFirstSixChannels() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDMainActivity");
    String screen = OldAppHost.until(host, ": 泰山\n").screen();
    for (String channel : new String[] {"头条", "本地", "图片", "活动", "直播", "泰山"}) {
      assertTrue(screen, screen.contains(": " + channel + "\n"));
    }
    assertFalse(screen, screen.contains(": 旅游\n"));
  }

  /** A channel added in channel editing joins the tab host's news strip when the editing closes. */
  @Test
  public void addedChannelJoinsTheStrip() throws Exception {
    Host host = OldAppHost.until(OldAppHost.startedThroughTheGuide(), ": 泰山\n");
    host.perform("tap activity_main_layout_imageView_more");
    host.perform("tap 旅游");
    host.perform("tap activity_title_layout_backimg");
    String screen = OldAppHost.until(host, ": 旅游\n").screen();
    assertEquals(com.quadator.taishan.activity.POQDTabHostActivity.class, host.top().getClass());
    assertTrue(screen, screen.contains(": 旅游\n"));
  }

  /** A picture set counts the picture shown: a swipe to the second shows 2/3. */
  @Test
  public void pictureSetCountsTheShownPicture() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("PicDetailActivity urlValue=3121");
    OldAppHost.until(host, "tv_page_index: 1/3").perform("swipe vp_photo left");
    assertEquals("2/3", ((android.widget.TextView) host.find("tv_page_index")).getText().toString());
  }

  /** The radio tab lists the station's programmes from the server. */
  @Test
  public void radioListsTheProgrammes() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDRadioStationActivity");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "radio_station_content_gridview_title: 岱下夜话"));
    assertTrue(screen, screen.contains("radio_station_content_gridview_title: 泰安早新闻"));
  }

  /** A tap on a programme of the radio grid opens the station's programme list, its player bound. */
  @Test
  public void programmeOpensTheProgrammeList() throws Exception {
    Host host = OldAppHost.startedThroughTheGuide("POQDRadioStationActivity");
    OldAppHost.until(host, "radio_station_content_gridview_title: 泰安早新闻");
    host.perform("tap 泰安早新闻");
    String screen = OldAppHost.topScreen(OldAppHost.until(host, "radio_station_detail_listview_item_title: 示例电台：岱下夜话"));
    assertEquals(POQDRadionStationDetailListActivity.class, host.top().getClass());
    assertTrue(screen, screen.contains("radio_station_detail_listview_item_title: 示例电台：泰安早新闻"));
    assertTrue(screen, screen.contains("radio_station_detail_listview_item_title_count: 1280"));
  }
}
