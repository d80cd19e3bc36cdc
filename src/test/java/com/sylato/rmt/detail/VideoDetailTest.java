package com.sylato.rmt.detail;

import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The vertical short-video pager of the video tab: each page's player gets the media the server named. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoDetailTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void theVideoTabPagesThroughTheFlowVideos() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 视频");
    String screen = host.screen();
    assertTrue(screen, screen.contains("videoPagerItemTitleTv: 视频｜跟着非遗传承人学做剪纸"));
    assertTrue(DetailTestSupport.mediaOf(DetailTestSupport.playerOf(host, "videoPlayerView")).endsWith("/media/vd1.mp4"));

    host.perform("swipe videoPagerContainer up");
    assertTrue(DetailTestSupport.mediasOf(host, "videoPlayerView").toString(),
        DetailTestSupport.mediasOf(host, "videoPlayerView").stream().anyMatch(m -> m.endsWith("/media/vd2.mp4")));
  }
}
