package com.sylato.rmt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.main.Screens;
import com.sylato.rmt.mine.fav.FavAndHistoryActivity;
import com.sylato.rmt.mine.fav.FavAndHistorySearchActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import standin.host.Host;
import sylato.support.adapter.widget.CircleCheckBox;

/** Favourites and history: both tabs list the user's articles page by page, two selected favourites are deleted together, one unbookmarked in its article leaves the list, a history entry is deleted, the search key sends a typed query and refuses an empty one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavAndHistoryTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static Host openFavourites() throws Exception {
    Host host = MineSteps.loggedIn("13800000001");
    host.perform("tap 收藏与历史");
    // This is a fixed wait, not a poll: the activity check below assumes the tap has opened the
    // screen within one second of app time.
    host.waitMillis(1000);
    assertEquals(FavAndHistoryActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void favouritesAndHistoryAreListed() throws Exception {
    Host host = openFavourites();
    String screen = host.screen();
    assertTrue(screen, screen.contains("normalArticleTitle: 高新区新增两家省级实验室"));
    assertTrue(screen, screen.contains("normalArticleTitle: 文化：市博物馆新展开幕"));
  }

  /** The rows of the list on screen, its footer included. */
  private static int rows(Host host) {
    // The adapter count includes the list's footer row, which is why callers compare against
    // counts plus one.
    return ((RecyclerView) host.find("favHDataList")).getAdapter().getItemCount();
  }

  /** Scrolls the list on screen to its end until the row shows (the next page arrives from the server in real time). */
  private static void scrollUntil(Host host, String title) throws Exception {
    // Each round scrolls once and then waits 200 ms of app time and 50 ms of real time, for at
    // most 50 rounds. If the title never shows it returns quietly, so callers assert afterwards.
    for (int i = 0; i < 50 && host.find(title) == null; i++) {
      host.perform("scroll favHDataList");
      host.waitMillis(200);
      Thread.sleep(50);
    }
  }

  @Test
  public void eachListsEndLoadsItsNextPage() throws Exception {
    Host host = openFavourites();
    // the server's first page holds six of the user's favourites (eight, unless another test deleted one), the oldest last
    Screens.until(host, "高新区新增两家省级实验室");
    // Six favourites plus the footer give 7 rows before any further page is loaded.
    assertEquals(6 + 1, rows(host));
    scrollUntil(host, "城市轨道交通三号线今日开通试运营");
    assertNotNull(host.screen(), host.find("城市轨道交通三号线今日开通试运营"));
    assertTrue(String.valueOf(rows(host)), rows(host) > 6 + 1);

    host.perform("tap 历史");
    // The history tab loads its own first page, so this waits for its six entries plus the footer.
    Screens.until(host, () -> rows(host) == 6 + 1);
    scrollUntil(host, "体育：城市马拉松报名开启");
    assertNotNull(host.screen(), host.find("体育：城市马拉松报名开启"));
    // After paging to its end the history holds nine entries, and the footer makes 10.
    assertEquals(9 + 1, rows(host));
  }

  @Test
  public void twoSelectedFavouritesAreDeletedTogether() throws Exception {
    String first = "城市轨道交通三号线今日开通试运营";
    String second = "冬季供暖全面启动 热线24小时值守"; // among the article's related ones
    Host host = openFromHome("13800000064", first);
    host.perform("tap articleCommentCollect");
    Screens.until(host, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    // Clearing the toast keeps the wait at the second bookmark from passing at once on the first
    // "收藏成功".
    ShadowToast.reset();
    host.perform("tap " + second);
    Screens.until(host, "articleCommentCollect");
    host.perform("tap articleCommentCollect");
    Screens.until(host, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    // The first back leaves the related article for the first one, and the second returns to home.
    host.perform("back");
    host.perform("back");
    host.perform("tap 我的");
    host.perform("tap 收藏与历史");
    Screens.until(host, () -> host.find(first) != null && host.find(second) != null);
    host.perform("tap favHEditBtn");
    host.perform("tap " + first);
    host.perform("tap " + second);
    host.perform("tap zsaDeleteAllBtn");
    // onScreen is used rather than find alone, because the history tab beside this one lists the
    // same articles and could still match the title.
    Screens.until(host, () -> !onScreen(host, first) && !onScreen(host, second));
    assertFalse(host.screen(), onScreen(host, first) || onScreen(host, second));

    host.perform("back");
    host.perform("tap 收藏与历史");
    // This user favourited only these two articles, so a reload after deleting both shows the
    // empty tip.
    Screens.until(host, "loadingTipText");
    assertTrue(host.screen(), host.screen().contains("loadingTipText: 暂无内容"));
    assertFalse(host.screen(), onScreen(host, first) || onScreen(host, second));
  }

  @Test
  public void theFavouriteTappedAfterADeletionIsTheOneTicked() throws Exception {
    String deleted = "财经：前三季度地区生产总值增长5.6%";
    String tapped = "快讯：明日起部分公交线路调整";
    Host host = openFavourites();
    Screens.until(host, tapped);
    host.perform("tap favHEditBtn");
    host.perform("tap " + deleted);
    host.perform("tap zsaDeleteAllBtn");
    Screens.until(host, () -> !onScreen(host, deleted));
    host.perform("tap favHEditBtn");
    host.perform("tap " + tapped);
    // The checkbox is looked up by its id paired with the row's title, so the tick is checked on
    // the very row that was tapped.
    assertTrue(host.screen(), ((CircleCheckBox) host.find("zaItemCheckBox@" + tapped)).isChecked());
    // Another row stays unticked, so the selection follows the tapped row and not its position
    // from before the deletion.
    assertFalse(((CircleCheckBox) host.find("zaItemCheckBox@社区食堂开进老旧小区")).isChecked());
  }

  /** Whether the text shows on the screen (the history page beside it lists the same articles). */
  private static boolean onScreen(Host host, String text) {
    android.view.View view = host.find(text);
    // getGlobalVisibleRect returns false for a view that is not drawn on screen, such as one in
    // the pager's other tab.
    return view != null && view.getGlobalVisibleRect(new android.graphics.Rect());
  }

  /** The address the search's result page loaded last, or null. */
  private static String resultPage(Host host) {
    android.view.View web = host.find("searchResultWeb");
    // The shadow records the last URL loaded into the web view. Null means either no result page
    // exists or nothing has been loaded yet.
    return web == null ? null : ((ShadowWebView) Shadow.extract(web)).getLastLoadedUrl();
  }

  @Test
  public void searchBarSearchesTheFavourites() throws Exception {
    Host host = openFavourites();
    host.perform("tap favHSearchBar");
    assertEquals(FavAndHistorySearchActivity.class, host.top().getClass());
    host.perform("tap searchEditText");
    // With the field empty, the search key should only show the empty-query toast and load no
    // result page.
    host.perform("key search");
    assertEquals(RuntimeEnvironment.getApplication().getString(com.sylato.rmt.R.string.search_empty_tip), ShadowToast.getTextOfLatestToast());
    assertNull(resultPage(host));
    host.perform("type searchEditText 实验室");
    host.perform("key search");
    Screens.until(host, () -> resultPage(host) != null);
    String url = resultPage(host);
    // The keyword is compared in its UTF-8 URL-encoded form, as it appears in the query string.
    assertTrue(url, url.contains("scope=fav") && url.contains("keyword=" + java.net.URLEncoder.encode("实验室", java.nio.charset.StandardCharsets.UTF_8)));
  }

  /** Signs in with this phone and opens the article from home, until its comment bar shows. */
  private static Host openFromHome(String phone, String title) throws Exception {
    Host host = MineSteps.loggedIn(phone);
    host.perform("tap 首页");
    Screens.until(host, title);
    host.perform("tap " + title);
    Screens.until(host, "articleCommentCollect");
    return host;
  }

  @Test
  public void aFavouriteUnbookmarkedInItsArticleLeavesTheList() throws Exception {
    String title = "城市轨道交通三号线今日开通试运营";
    Host host = openFromHome("13800000062", title);
    host.perform("tap articleCommentCollect");
    Screens.until(host, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    host.perform("back");
    host.perform("tap 我的");
    host.perform("tap 收藏与历史");
    Screens.until(host, title);
    host.perform("tap " + title);
    Screens.until(host, "articleCommentCollect");
    host.perform("tap articleCommentCollect");
    Screens.until(host, () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    host.perform("back");
    assertEquals(FavAndHistoryActivity.class, host.top().getClass());
    // After the unbookmark and back, the list no longer holds the title, so it has refreshed
    // without reopening the screen.
    assertNull(host.screen(), host.find(title));
  }

  @Test
  public void aSelectedHistoryEntryIsDeleted() throws Exception {
    String title = "城市轨道交通三号线今日开通试运营";
    Host host = openFromHome("13800000063", title);
    host.perform("back");
    host.perform("tap 我的");
    host.perform("tap 收藏与历史");
    host.perform("tap 历史");
    Screens.until(host, title);
    host.perform("tap favHEditBtn");
    host.perform("tap " + title);
    host.perform("tap zsaDeleteAllBtn");
    Screens.until(host, () -> host.find(title) == null);
    assertNull(host.screen(), host.find(title));

    host.perform("back");
    host.perform("tap 收藏与历史");
    host.perform("tap 历史");
    // both tabs empty: the favourites and the history loaded again from the server
    Screens.until(host, () -> host.screen().split("loadingTipText: 暂无内容", -1).length == 3);
    assertNull(host.screen(), host.find(title));
  }
}
