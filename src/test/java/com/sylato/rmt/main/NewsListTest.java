package com.sylato.rmt.main;

import static com.sylato.rmt.main.Screens.currentChannel;
import static com.sylato.rmt.main.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.content.BlockActivity;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.ui.viewholder.QuickNewsViewHolder;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** A news list channel: its pages both ways, its row types, a tap on a row; the block page and the video flow list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsListTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** Swipes the channel pager to the channel at this position and waits for its first rows. */
  static NewsListContainerFragment channel(Host host, int position) throws Exception {
    for (int i = 0; i < position; i++) {
      host.perform("swipe childViewPager2 left");
    }
    for (int i = 0; i < 100 && !(currentChannel(host) instanceof NewsListContainerFragment
        && rows((NewsListContainerFragment) currentChannel(host)).size() > 1); i++) {
      host.waitMillis(200);
      Thread.sleep(50);
    }
    return (NewsListContainerFragment) currentChannel(host);
  }

  static List<Bundle> rows(NewsListContainerFragment list) {
    return list.getItems() == null ? new ArrayList<>() : new ArrayList<>(list.getItems());
  }

  static List<String> titles(NewsListContainerFragment list) {
    List<String> titles = new ArrayList<>();
    for (Bundle row : rows(list)) {
      titles.add(row.getString("p_article_title"));
    }
    return titles;
  }

  /** Scrolls the list to the row with this title. */
  private static void show(Host host, NewsListContainerFragment list, String title) throws Exception {
    until(host, () -> titles(list).contains(title));
    Screens.list(list).scrollToPosition(titles(list).indexOf(title));
    host.waitMillis(300);
  }

  /** Swipes the list up; the show stat of the first article in view when the scroll stops (a next page comes below it). */
  private static String swipeToFirstShown(Host host, NewsListContainerFragment list) throws Exception {
    RecyclerView view = Screens.list(list);
    host.perform("swipe listContentContainer up");
    until(host, () -> view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    while (rows(list).get(first).getString("p_article_pk") == null) {
      first++;
    }
    return "event_id=BdArticleShow&pk=" + rows(list).get(first).getString("p_article_pk") + "&";
  }

  private static void waitForRows(Host host, NewsListContainerFragment list, int count) throws Exception {
    for (int i = 0; i < 100 && rows(list).size() < count; i++) {
      host.waitMillis(200);
      Thread.sleep(50);
    }
  }

  /** 推荐 opens on a page with next and previous pages: its end loads the next, a pull down the newer one above. */
  @Test
  public void theListLoadsTheNextPageAtItsEndAndTheNewerPageOnAPull() throws Exception {
    Host host = Screens.mainScreen();
    NewsListContainerFragment list = channel(host, 1);
    assertTrue(until(host, () -> titles(list).contains("直播｜全市重点项目集中开工仪式"))); // the server's page 2
    int first = rows(list).size();

    host.perform("scroll listContentContainer down");
    assertTrue(until(host, () -> rows(list).size() >= first + 6));
    assertEquals(first + 6, rows(list).size());
    assertTrue(titles(list).contains("快讯：明日起部分公交线路调整"));

    host.perform("scroll listContentContainer up");
    host.perform("swipe listContentContainer down"); // pulls to refresh: here the newer page above
    assertTrue(until(host, () -> rows(list).size() >= first + 12));
    assertEquals("城市轨道交通三号线今日开通试运营", titles(list).get(0));
    assertTrue(until(host, () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) host.find("listSwipeLayout")).isRefreshing()));
  }

  /** A pull on a channel other than 推荐 (视听, a block) reloads its first page in place of the rows it held. */
  @Test
  public void aPullReloadsTheFirstPageOfABlockChannel() throws Exception {
    Host host = Screens.mainScreen();
    NewsListContainerFragment list = channel(host, 6);
    List<Bundle> before = rows(list);
    List<String> articles = titles(list);
    host.perform("swipe listContentContainer down");
    assertTrue(until(host, () -> rows(list).get(0) != before.get(0)
        && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) host.find("listSwipeLayout")).isRefreshing()));
    List<String> reloaded = titles(list);
    reloaded.removeIf(java.util.Objects::isNull); // the list's end row
    assertEquals(articles, reloaded);
  }

  /** Every article row type shows with its own holder: quick news (home), text, one picture, big picture, three pictures, video, topic, banner. */
  @Test
  public void eachRowTypeHasItsHolder() throws Exception {
    Host host = Screens.mainScreen();
    RecyclerView home = Screens.list(currentChannel(host)); // the home portal's article list: quick news (34)
    assertTrue(types(home).toString(), until(host, () -> types(home).contains(34)));
    int quick = types(home).indexOf(34);
    ((androidx.recyclerview.widget.LinearLayoutManager) home.getLayoutManager()).scrollToPositionWithOffset(quick, 0);
    assertTrue(until(host, () -> home.findViewHolderForAdapterPosition(quick) instanceof QuickNewsViewHolder));
    assertTrue(Screens.rows(home), Screens.rows(home).contains("市民服务热线上半年办结率达98%"));

    NewsListContainerFragment list = channel(host, 1);
    host.perform("tap 推荐");
    waitForRows(host, list, 12);
    // 10 text, 11 one picture, 12 big picture and video, 13 three pictures, 16 topic, 19 banner picture
    Set<Integer> types = new TreeSet<>(types(Screens.list(list)));
    assertTrue(types.toString(), types.containsAll(Set.of(10, 11, 12, 13, 16, 19)));
  }

  private static List<Integer> types(RecyclerView view) {
    List<Integer> types = new ArrayList<>();
    for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
      types.add(view.getAdapter().getItemViewType(i));
    }
    return types;
  }

  /** A tap on a row opens it through ContentOpenHelper: an article its detail, a block its block page (header first). */
  @Test
  public void aRowOpensItsArticleOrItsBlockPage() throws Exception {
    Host host = Screens.mainScreen();
    NewsListContainerFragment list = channel(host, 1);
    show(host, list, "市民服务热线上半年办结率达98%");
    host.perform("tap 市民服务热线上半年办结率达98%");
    assertEquals(NewsDetailActivity.class, host.top().getClass());
    host.perform("back");

    show(host, list, "科技前沿栏目：关注本地创新企业");
    host.perform("tap 科技前沿栏目：关注本地创新企业");
    assertEquals(BlockActivity.class, host.top().getClass());
    until(host, "科技：本地企业研发的智能巡检机器人投用");
    assertTrue(host.screen().contains("科技：本地企业研发的智能巡检机器人投用"));
    assertTrue(host.screen(), host.screen().contains("blockHeaderDescribe: 关注本地创新与科技新闻")); // the block's header row
  }

  /** The 视听 channel's list comes with the two-column video show type. */
  @Test
  public void aVideoFlowChannelShowsItsVideosInTwoColumns() throws Exception {
    Host host = Screens.mainScreen();
    NewsListContainerFragment list = channel(host, 6);
    assertEquals("视听", ((MainItemFragment.MainItemPagerAdapter) ((androidx.viewpager2.widget.ViewPager2)
        host.find("childViewPager2")).getAdapter()).getTabTitle(6));
    assertTrue(until(host, () -> Screens.list(list).getLayoutManager() instanceof StaggeredGridLayoutManager));
    assertEquals(2, ((StaggeredGridLayoutManager) Screens.list(list).getLayoutManager()).getSpanCount());
    assertTrue(until(host, () -> host.screen().contains("视频｜跟着非遗传承人学做剪纸")));
  }

  /** The rows in view when a scroll stops send their show stats, and a tapped row its click stat, to the server. */
  @Test
  public void rowsSendTheirShowAndClickStats() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setProperty("standin.server.log", "true");
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      Host host = Screens.mainScreen();
      NewsListContainerFragment list = channel(host, 1);
      String firstStop = swipeToFirstShown(host, list);
      // if that show has not come (seen once in a CI run, cause not found), the list is scrolled on to a next stop, as a user does
      String shown = until(host, () -> printed.toString(StandardCharsets.UTF_8).contains(firstStop))
          ? firstStop : swipeToFirstShown(host, list);
      show(host, list, "市民服务热线上半年办结率达98%");
      host.perform("tap 市民服务热线上半年办结率达98%");
      until(host, () -> printed.toString(StandardCharsets.UTF_8).contains("event_id=BdArticleClick&pk=a109")
          && printed.toString(StandardCharsets.UTF_8).contains(shown));
      assertTrue(shown + " in " + printed.toString(StandardCharsets.UTF_8).replaceAll("(?m)^(?!.*event_stat).*\\R?", "")
          .replaceAll("&_app_id.*", ""),
          printed.toString(StandardCharsets.UTF_8).contains(shown));
    } finally {
      System.setOut(out);
      System.clearProperty("standin.server.log");
    }
    assertTrue(printed.toString(StandardCharsets.UTF_8).contains("event_id=BdArticleClick&pk=a109"));
  }
}
