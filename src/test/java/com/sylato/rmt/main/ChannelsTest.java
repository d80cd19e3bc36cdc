package com.sylato.rmt.main;

import static com.sylato.rmt.main.Screens.currentChannel;
import static com.sylato.rmt.main.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.detail.flow.VideoPagerFragment;
import com.sylato.rmt.home.HomeFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The channel pager, channel editing and search, from the main toolbar of the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelsTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static Fragment next(Host host) throws Exception {
    host.perform("swipe childViewPager2 left");
    for (int i = 0; i < 50 && currentChannel(host) == null; i++) {
      host.waitMillis(200);
    }
    return currentChannel(host);
  }

  /** Each channel shows its page by its open type: portal, news list, block list, short videos, web. */
  @Test
  public void eachChannelShowsThePageOfItsOpenType() throws Exception {
    Host host = Screens.mainScreen();
    assertTrue(currentChannel(host) instanceof HomeFragment);
    assertTrue(next(host) instanceof NewsListContainerFragment); // 推荐
    Fragment local = next(host); // 本地, a block
    assertTrue(local instanceof NewsListContainerFragment);
    until(host, "县区新闻：古镇修缮工程完工");
    assertTrue(host.screen().contains("县区新闻：古镇修缮工程完工"));
    next(host); // 财经
    assertTrue(next(host) instanceof VideoPagerFragment); // 短视频
    Fragment web = next(host); // 活动
    assertTrue(web instanceof NewsWebContainerFragment);
    WebView page = findWeb(web.requireView());
    String url = shadowOf(page).getLastLoadedUrl();
    assertTrue(url, url.contains("/saas/activity/index.html"));
  }

  /** A channel with sons (财经) shows its second-level tabs: the first tab's list, then the tapped tab's. */
  @Test
  public void aChannelWithSonsShowsTheListOfTheTappedTab() throws Exception {
    Host host = Screens.mainScreen();
    next(host);
    next(host);
    next(host); // 财经: 行情 | 服务
    until(host, "secondaryItemTabTxt");
    assertTrue(until(host, () -> currentChannel(host) instanceof NewsListContainerFragment
        && NewsListTest.titles((NewsListContainerFragment) currentChannel(host)).contains("财经：前三季度地区生产总值增长5.6%")));
    assertTrue(until(host, () -> host.screen().contains("zcbBannerTitleMainTv: 大图｜港口集装箱吞吐量创新高"))); // its focus row
    host.perform("tap 服务");
    assertTrue(until(host, () -> currentChannel(host) instanceof NewsListContainerFragment
        && NewsListTest.titles((NewsListContainerFragment) currentChannel(host)).contains("政务服务：一网通办事项清单")));
  }

  private static WebView findWeb(View view) {
    if (view instanceof WebView) {
      return (WebView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        WebView found = findWeb(((android.view.ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static int channels(Host host) {
    ViewPager2 pager = (ViewPager2) host.find("childViewPager2");
    return pager == null ? -1 : pager.getAdapter().getItemCount();
  }

  private static String title(Host host, int position) {
    return ((MainItemFragment.MainItemPagerAdapter) ((ViewPager2) host.find("childViewPager2")).getAdapter())
        .getTabTitle(position);
  }

  /** The arrow opens channel editing: a channel removed leaves the pager, is kept so, and can be added back. */
  @Test
  public void aRemovedChannelLeavesThePagerForGoodAndComesBackWhenAdded() throws Exception {
    Host host = Screens.mainScreen();
    assertEquals(7, channels(host));
    host.perform("tap childTabArrowIv");
    assertEquals(TabsEditActivity.class, host.top().getClass());
    host.perform("tap 编辑");
    host.perform("tap tabEditDeleteBtn"); // the last of my channels: 视听
    host.perform("tap 完成");
    host.perform("back");
    assertTrue(host.screen(), until(host, () -> channels(host) == 6));

    Host second = Screens.again();
    assertTrue(second.screen(), until(second, () -> channels(second) == 6));
    second.perform("tap childTabArrowIv");
    second.perform("tap 视听"); // from the more channels
    second.perform("tap 完成");
    second.perform("back");
    assertTrue(until(second, () -> channels(second) == 7));
    assertEquals("视听", title(second, 6));
  }

  /** In editing, a channel held and dragged onto another takes its place: the order is kept and the pager follows. */
  @Test
  public void aDraggedChannelTakesItsNewPlaceForGood() throws Exception {
    Host host = Screens.mainScreen();
    assertEquals("本地", title(host, 2));
    host.perform("tap childTabArrowIv");
    host.perform("tap 编辑");
    host.perform("drag 视听 本地");
    host.perform("tap 完成");
    host.perform("back");
    assertTrue(until(host, () -> "视听".equals(title(host, 2))));
    assertEquals("本地", title(host, 3));

    Host second = Screens.again();
    assertTrue(until(second, () -> channels(second) == 7));
    assertEquals("视听", title(second, 2));
  }

  /** A channel tapped in the editor becomes the page in view. */
  @Test
  public void aChannelTappedInTheEditorIsShown() throws Exception {
    Host host = Screens.mainScreen();
    host.perform("tap childTabArrowIv");
    host.perform("tap 财经");
    assertEquals(3, ((ViewPager2) host.find("childViewPager2")).getCurrentItem());
  }

  private static Host search(Host host) throws Exception {
    host.perform("tap mainTabSearchBarGroup");
    assertEquals(SearchActivity.class, host.top().getClass());
    return until(host, "hotSearchTitle");
  }

  /** The toolbar's search bar opens search: a hot word is searched, kept in the history, and its results load. */
  @Test
  public void aHotWordIsSearchedAndKept() throws Exception {
    Host host = search(Screens.mainScreen());
    host.perform("tap 三号线");
    assertEquals("三号线", ((EditText) host.find("searchEditText")).getText().toString());
    until(host, "searchResultWeb");
    WebView result = (WebView) host.find("searchResultWeb");
    String url = shadowOf(result).getLastLoadedUrl();
    assertTrue(url, url.contains("/search/page?keyword=%E4%B8%89%E5%8F%B7%E7%BA%BF") && url.contains("init=Y"));
    assertTrue(host.screen().contains("historyTitle: 搜索历史"));

    host.perform("back");
    search(host);
    assertTrue(host.screen().contains("historyTitle: 搜索历史"));
    host.perform("tap historyClearBtn");
    assertNull(host.find("historyTitle"));
    host.perform("back");
    search(host);
    assertNull(host.find("historyTitle"));
  }

  /** The keyboard's search key: with nothing typed it sends nothing and keeps no history; a typed query is searched. */
  @Test
  public void theSearchKeySendsATypedQueryOnly() throws Exception {
    Host host = search(Screens.mainScreen());
    host.perform("tap searchEditText");
    host.perform("key search");
    host.waitMillis(500);
    assertNull(host.find("historyTitle"));
    assertNull(host.find("searchResultWeb"));
    assertFalse(host.screen().contains("searchEditText: 三号线"));

    host.perform("type searchEditText 供暖");
    host.perform("key search");
    until(host, "searchResultWeb");
    String url = shadowOf((WebView) host.find("searchResultWeb")).getLastLoadedUrl();
    assertTrue(url, url.contains("/search/page?keyword=%E4%BE%9B%E6%9A%96"));
  }
}
