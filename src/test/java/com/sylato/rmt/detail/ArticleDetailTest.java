/*
 * Drives the article page through a Host that taps, swipes and reads the screen as "id: text"
 * lines. It checks what a carousel tap opens, paging to the next article, the voice player, the
 * bottom bar's jump to the comments and back, comment paging, and a column's follow card. Each
 * test starts a fresh app through DetailTestSupport and waits with Screens.until or
 * DetailTestSupport.until, because server answers and the player arrive on other threads. Server
 * effects are checked by counting request paths in the log that DetailTestSupport.serverLog
 * captures while its steps run.
 */
package com.sylato.rmt.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.exoplayer2.Player;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.main.Screens;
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

  /**
   * Title of the carousel article, used both as the text to wait for and as the tap target.
   */
  private static final String ARTICLE = "城市轨道交通三号线今日开通试运营";

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void carouselItemOpensTheArticleWithRecommendationsAndComments() throws Exception {
    Host host = DetailTestSupport.start();
    // The tap needs the title on screen, so the home list must have loaded it first.
    Screens.until(host, ARTICLE);
    host.perform("tap " + ARTICLE);

    // host.top() is the foreground activity, so this proves the tap launched the detail screen.
    assertEquals(NewsDetailActivity.class, host.top().getClass());
    // A comment's text appears only after the comments load, so waiting on it lets the
    // recommendation header and the comment be checked from one snapshot.
    String screen = Screens.until(host, "希望早晚高峰再加密一些班次。").screen();
    assertTrue(screen, screen.contains("articleRecommendHeaderTitle: 相关推荐"));
    assertTrue(screen, screen.contains("commentText: 希望早晚高峰再加密一些班次。"));
    // the loading cover hides them until the article's page is drawn
    assertNotNull(host.find("newsDetailLoadingLayout"));
    // Ends the article page's load; after it, find must return null because the cover has left the
    // view tree.
    host.perform("page load");
    assertNull(host.screen(), host.find("newsDetailLoadingLayout"));
  }

  @Test
  public void aSwipeOpensTheNextArticleOfTheList() throws Exception {
    Host host = DetailTestSupport.start();
    host.perform("tap 本地");
    Screens.until(host, "县区新闻：古镇修缮工程完工");
    host.perform("tap 县区新闻：古镇修缮工程完工");
    // The pager holds the list's articles as pages, and first is the index of the tapped one.
    ViewPager2 pager = (ViewPager2) Screens.until(host, "newsDetailPager").find("newsDetailPager");
    int first = pager.getCurrentItem();

    // A left swipe must advance exactly one page: if first is 3, the pager must now show 4.
    host.perform("swipe newsDetailPager left");
    assertEquals(first + 1, pager.getCurrentItem());
    // the next page loads its own article: its comments come from the server
    DetailTestSupport.until(host, () -> DetailTestSupport.currentPage(host) != null
        && DetailTestSupport.currentPage(host).getOpenInfoPk() != null
        && !"a201".equals(DetailTestSupport.currentPage(host).getOpenInfoPk()));
    // The wait stops on any id other than a201, so this exact check makes a wrong article fail
    // here rather than time out.
    assertEquals("a202", DetailTestSupport.currentPage(host).getOpenInfoPk());
  }

  @Test
  public void theVoiceOfAnArticlePlaysAndStops() throws Exception {
    Host host = DetailTestSupport.start();
    // Opens the topic on home and then its 温暖过冬 tab, which lists the article with a voice track.
    DetailTestSupport.openWarmWinterGroup(host);
    Screens.until(host, "冬季供暖全面启动 热线24小时值守");
    host.perform("tap 冬季供暖全面启动 热线24小时值守");
    Screens.until(host, "newsDetailAudioBtn");
    host.perform("tap newsDetailAudioBtn");
    // The player works on its own thread, so playWhenReady is polled; audioPlayer reads it again
    // on every check.
    DetailTestSupport.until(host, () -> audioPlayer(host).getPlayWhenReady());
    Player player = audioPlayer(host);
    // mediaOf gives the current item's uri, or an empty string when there is none, and the failure
    // message shows what was loaded.
    assertTrue(DetailTestSupport.mediaOf(player), DetailTestSupport.mediaOf(player).endsWith("/media/au1.mp3"));
    assertTrue(player.getPlayWhenReady());

    host.perform("tap newsDetailAudioBtn");
    // The pause from the second tap is checked with no wait.
    assertFalse(player.getPlayWhenReady());
  }

  @Test
  public void theBottomBarJumpsToTheCommentsAndBack() throws Exception {
    // openArticle returns only once the page's getCommentBar() is non-null.
    Host host = DetailTestSupport.openArticle(DetailTestSupport.start(), ARTICLE);
    Screens.until(host, "希望早晚高峰再加密一些班次。");
    RecyclerView list = (RecyclerView) host.find("newsDetailListUi");
    LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
    // Adapter position of the comment header; reading is the reader's position before the jump and
    // must lie above it, for example 0 against a header at 5.
    int header = DetailTestSupport.currentPage(host).getAdapter().indexOfCommentHeader();
    int reading = manager.findFirstVisibleItemPosition();
    assertTrue(reading < header);

    // The wait needs both an idle scroll and a first visible position past 0, because the list is
    // idle before the scroll begins too.
    host.perform("tap articleCommentInput");
    DetailTestSupport.until(host, () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
        && manager.findFirstVisibleItemPosition() > 0);
    // the list stops with the comment header in view (at the top, unless the list ends first)
    assertTrue(manager.findFirstVisibleItemPosition() > 0);
    // The header must sit between the first and last visible positions.
    assertTrue(manager.findFirstVisibleItemPosition() <= header && header <= manager.findLastVisibleItemPosition());

    // a second tap goes back to where the reader was
    host.perform("tap articleCommentInput");
    // The second tap restores the saved first position exactly.
    assertEquals(reading, manager.findFirstVisibleItemPosition());
  }

  /** More than a page of comments: the list's end loads the next page, once (its one comment, the oldest, comes last). */
  @Test
  public void theEndOfTheCommentsLoadsTheirNextPage() throws Exception {
    Host host = DetailTestSupport.start();
    DetailTestSupport.openWarmWinterGroup(host);
    DetailTestSupport.openArticle(host, "社区食堂开进老旧小区");
    // Scrolling to the list's end is what requests the next page of comments.
    host.perform("scroll newsDetailListUi down");
    String screen = Screens.until(host, "以前中午只能吃泡面，现在有热饭了。").screen();
    assertTrue(screen, screen.contains("commentText: 食堂需要志愿者吗？我可以周末帮忙。")); // the newest, on the first page
    // split with limit -1 keeps trailing empty pieces, so n matches give n+1 pieces; one match
    // means the second page was appended once, not twice.
    assertEquals(screen, 1, screen.split("commentText: 以前中午只能吃泡面，现在有热饭了。", -1).length - 1);
  }

  /** An article of a subscribable column: its tags and the column's card, which follows the column (the column's page, under it, shows it), unfollows it and opens it. */
  @Test
  public void anArticleShowsItsTagsAndItsColumnsCard() throws Exception {
    // Logs in with this phone from the Mine tab and returns to home, so the follow requests go out
    // as that user.
    Host host = DetailTestSupport.startLoggedIn("13800000112");
    Screens.until(host, "科技前沿");
    host.perform("tap 科技前沿"); // the home's recommended column
    DetailTestSupport.openArticle(host, "科技：本地企业研发的智能巡检机器人投用");
    String screen = Screens.until(host, "newsDetailSubName").screen();
    // Tags appear as lines ending in ": #tag", whatever their view id.
    assertTrue(screen, screen.contains(": #机器人") && screen.contains(": #智能制造"));
    assertTrue(screen, screen.contains("newsDetailSubName: 科技前沿") && screen.contains("newsDetailAddSubTxt: + 关注"));

    host.perform("tap newsDetailAddSubLayout");
    // The follow state comes back from the server, so the label is polled.
    DetailTestSupport.until(host, () -> host.screen().contains("newsDetailAddSubTxt: 已关注"));
    assertTrue(host.screen(), host.screen().contains("newsDetailAddSubTxt: 已关注"));
    host.perform("back");
    // Back returns to the column's page, whose header must show the same follow state.
    DetailTestSupport.until(host, () -> host.screen().contains("blockHeaderSubTxt: 已关注"));
    assertTrue(host.screen(), host.screen().contains("blockHeaderSubTxt: 已关注"));

    DetailTestSupport.openArticle(host, "科技：本地企业研发的智能巡检机器人投用");
    // Reopening the article must read the followed state back.
    DetailTestSupport.until(host, () -> host.screen().contains("newsDetailAddSubTxt: 已关注"));
    String log = DetailTestSupport.serverLog(() -> {
      host.perform("tap newsDetailAddSubLayout");
      DetailTestSupport.until(host, () -> host.screen().contains("newsDetailAddSubTxt: + 关注"));
    });
    // The unfollow must reach the server as a del request carrying the column's block id.
    assertTrue(log, log.contains("/user/blocks/del?block_id=b_tech"));
    assertTrue(host.screen(), host.screen().contains("newsDetailAddSubTxt: + 关注"));
    // Tapping the card's background opens the column itself.
    host.perform("tap newsDetailSubBg");
    assertEquals(com.sylato.rmt.content.BlockActivity.class, host.top().getClass());
  }

  /** The voice player of the article page. */
  private static Player audioPlayer(Host host) {
    try {
      // Reads the page's private audioPlayer field (an AudioPlayerObserver), then its playerLazy;
      // renaming either field breaks this lookup.
      java.lang.reflect.Field observer = NewsDetailFragment.class.getDeclaredField("audioPlayer");
      observer.setAccessible(true);
      java.lang.reflect.Field lazy = AudioPlayerObserver.class.getDeclaredField("playerLazy");
      lazy.setAccessible(true);
      // Lazy.getValue creates the player on first access, so this returns a player even before
      // playback.
      return (Player) ((kotlin.Lazy<?>) lazy.get(observer.get(DetailTestSupport.currentPage(host)))).getValue();
    } catch (ReflectiveOperationException e) {
      // Reflection failures become unchecked, so the caller needs no handler.
      throw new IllegalStateException(e);
    }
  }
}
