package com.sylato.rmt.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

  @Test
  public void aSwipeOpensTheNextArticleOfTheList() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    host.perform("tap privateInfoAgreeBtn");
    host.perform("tap 本地");
    host.perform("tap 县区新闻：古镇修缮工程完工");
    androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) host.find("newsDetailPager");
    int first = pager.getCurrentItem();
    assertFalse(DetailTestSupport.topScreen(host).contains("normalArticleTitle: 县区新闻：古镇修缮工程完工"));

    host.perform("swipe newsDetailPager left");
    assertEquals(first + 1, pager.getCurrentItem());
    String screen = DetailTestSupport.topScreen(host.waitMillis(2000));
    assertTrue(screen, screen.contains("normalArticleTitle: 县区新闻：古镇修缮工程完工"));
  }

  @Test
  public void theVoiceOfAnArticlePlaysAndStops() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    host.perform("tap privateInfoAgreeBtn");
    for (int i = 0; i < 10 && host.find("冬季供暖全面启动 热线24小时值守") == null; i++) {
      host.waitMillis(1000); // the rolling headlines turn until this one shows
    }
    host.perform("tap 冬季供暖全面启动 热线24小时值守");
    host.perform("tap newsDetailAudioBtn");
    com.google.android.exoplayer2.Player player = audioPlayer(host);
    assertTrue(DetailTestSupport.mediaOf(player), DetailTestSupport.mediaOf(player).endsWith("/media/au1.mp3"));
    assertTrue(player.getPlayWhenReady());
    host.perform("tap newsDetailAudioBtn");
    assertFalse(player.getPlayWhenReady());
  }

  /** The voice player of the article page. */
  private static com.google.android.exoplayer2.Player audioPlayer(Host host) throws Exception {
    NewsDetailFragment page = null;
    for (androidx.fragment.app.Fragment f
        : ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
      page = f instanceof NewsDetailFragment ? (NewsDetailFragment) f : page;
    }
    java.lang.reflect.Field observer = NewsDetailFragment.class.getDeclaredField("audioPlayer");
    observer.setAccessible(true);
    java.lang.reflect.Field lazy = AudioPlayerObserver.class.getDeclaredField("playerLazy");
    lazy.setAccessible(true);
    return (com.google.android.exoplayer2.Player) ((kotlin.Lazy<?>) lazy.get(observer.get(page))).getValue();
  }
}
