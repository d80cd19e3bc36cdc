package com.sylato.rmt.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** A tap on a home carousel item opens the article (ContentOpenHelper) with recommendations and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleDetailTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void carouselItemOpensTheArticleWithRecommendationsAndComments() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    host.perform("tap privateInfoAgreeBtn");
    host.perform("tap 城市轨道交通三号线今日开通试运营");

    assertEquals(NewsDetailActivity.class, host.top().getClass());
    String screen = host.waitMillis(1000).screen();
    assertTrue(screen, screen.contains("articleRecommendHeaderTitle: 相关推荐"));
    assertTrue(screen, screen.contains("commentText: 希望早晚高峰再加密一些班次。"));
  }

}
