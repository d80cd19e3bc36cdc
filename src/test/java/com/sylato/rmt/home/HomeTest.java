package com.sylato.rmt.home;

import static com.sylato.rmt.main.Screens.lastToast;
import static com.sylato.rmt.main.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.sylato.rmt.R;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.detail.NewsDetailActivity;
import com.sylato.rmt.live.main.LiveActivity;
import com.sylato.rmt.report.SpecialReportActivity;
import com.sylato.rmt.main.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import sylato.banner.BannerItem;
import sylato.banner.BannerView;
import sylato.banner.adapter.DataListAdapter;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** The home portal: its carousel, its media columns (subscribe both ways, behind sign-in), the message dot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static <T extends View> T first(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = first(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Taps the view with this id inside the row that shows this text. */
  private static void tapIn(Host host, String rowText, int id) {
    View text = host.find(rowText);
    View row = text;
    while (row.findViewById(id) == null) {
      row = (View) row.getParent();
    }
    row.findViewById(id).performClick();
    host.idle();
  }

  /** Signs in with the phone and the code the server sent, from the personal tab. */
  private static void signIn(Host host, String phone) throws Exception {
    LoginSteps.openLoginPage(host);
    LoginSteps.submitPhoneAndCode(host, phone);
  }

  /** The carousel turns by itself, comes round to its first item again, shows its indicator; a tap opens its item. */
  @Test
  public void theCarouselTurnsByItselfAndLoops() throws Exception {
    Host host = Screens.mainScreen();
    BannerView banner = first(host.find("listContentContainer").getRootView(), BannerView.class);
    assertNotNull(banner);
    assertNotNull(banner.findViewById(R.id.zcbIndicator));
    ViewPager2 pages = first(banner, ViewPager2.class);
    int size = banner.getBannerSize();
    assertEquals(3, size);
    int start = pages.getCurrentItem();
    host.waitMillis(5500);
    assertNotEquals(start, pages.getCurrentItem());
    for (int i = 0; i < 20 && pages.getCurrentItem() % size != start % size; i++) {
      host.waitMillis(1000); // it comes back to the first item after the last
    }
    assertEquals(start % size, pages.getCurrentItem() % size);

    View shown = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(pages.getCurrentItem()).itemView;
    String title = ((TextView) shown.findViewById(R.id.zcbBannerTitleMainTv)).getText().toString();
    shown.performClick(); // a tap on the item in view opens it
    host.idle();
    Class<?> opened = title.startsWith("【专题】") ? SpecialReportActivity.class
        : title.startsWith("直播") ? LiveActivity.class : NewsDetailActivity.class;
    assertEquals(title, opened, host.top().getClass());
  }

  /** Items added to the carousel as it shows join its indicator. */
  @Test
  @SuppressWarnings("unchecked")
  public void itemsAddedToTheCarouselJoinItsIndicator() throws Exception {
    Host host = Screens.mainScreen();
    BannerView banner = first(host.find("listContentContainer").getRootView(), BannerView.class);
    View indicator = banner.findViewById(R.id.zcbIndicator);
    int width = indicator.getWidth();
    BannerItem added = new BannerItem() {
      @Override public String getImgUrl() { return "http://api-dev.portal-one.example/img/c1.png"; }
      @Override public String getMainTitle() { return "冬季暖心活动报名"; }
      @Override public String getSubTitle() { return null; }
    };
    ((DataListAdapter<BannerItem, RecyclerView.ViewHolder>) banner.getAdapter()).addDate(java.util.Collections.singletonList(added));
    host.waitMillis(100);

    assertEquals(4, banner.getBannerSize());
    assertTrue(indicator.getWidth() + " after " + width, indicator.getWidth() > width);
  }

  /** The media column row (热门圈子) sends the show stats of the columns it shows as soon as home shows it, unscrolled (on a tall phone, where the row is on the first screen). */
  @Test
  @Config(qualifiers = "w360dp-h960dp-xxhdpi")
  public void theMediaColumnRowSendsItsShowStats() throws Exception {
    java.io.PrintStream out = System.out;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setProperty("standin.server.log", "true");
    System.setOut(new java.io.PrintStream(printed, true, java.nio.charset.StandardCharsets.UTF_8));
    try {
      Host host = Screens.mainScreen();
      until(host, "摄影爱好者");
      Screens.until(host, () -> printed.toString(java.nio.charset.StandardCharsets.UTF_8).contains("event_id=ColumnShow&pk=d1"));
    } finally {
      System.setOut(out);
      System.clearProperty("standin.server.log");
    }
    String log = printed.toString(java.nio.charset.StandardCharsets.UTF_8);
    assertTrue(log.lines().filter(l -> l.contains("event_stat") || l.contains("mss")).collect(java.util.stream.Collectors.joining("\n")),
        log.contains("event_id=ColumnShow&pk=d1"));
  }

  /** Subscribing from home asks for sign-in first. */
  @Test
  public void subscribingAsksForSignInFirst() throws Exception {
    Host host = Screens.mainScreen();
    until(host, "科技前沿");
    tapIn(host, "科技前沿", R.id.mssItemSubBtn);
    assertNotNull(host.find("请先登录"));
    host.perform("tap 确定");
    assertEquals(AuthorizedActivity.class, host.top().getClass());
  }

  /** A signed-in user subscribes to a media column from home, then unsubscribes from it there. */
  @Test
  public void aColumnIsSubscribedAndUnsubscribedFromHome() throws Exception {
    Host host = Screens.mainScreen();
    signIn(host, "13800000001");
    host.perform("tap 首页");
    until(host, "科技前沿");
    tapIn(host, "科技前沿", R.id.mssItemSubBtn);
    for (int i = 0; i < 50 && !lastToast().contains("关注成功"); i++) {
      host.waitMillis(200);
    }
    assertTrue(lastToast(), lastToast().contains("关注成功"));
    tapIn(host, "科技前沿", R.id.mssItemSubBtn);
    for (int i = 0; i < 50 && !lastToast().contains("已取消关注"); i++) {
      host.waitMillis(200);
    }
    assertTrue(lastToast(), lastToast().contains("已取消关注"));
  }

  /** A reply to the user lights the dot on the personal tab; opening the tab clears it. */
  @Test
  public void theMessageDotShowsAndClears() throws Exception {
    Host host = Screens.mainScreen();
    signIn(host, "13800000002");
    host.perform("tap 首页");
    for (int i = 0; i < 50 && host.find("bottomTabDot") == null; i++) {
      host.waitMillis(200);
      Thread.sleep(50);
    }
    assertNotNull(host.find("bottomTabDot"));
    host.perform("tap 我的");
    host.waitMillis(500);
    assertEquals(null, host.find("bottomTabDot"));
  }

  /** The toolbar's search bar and the channel tab row are drawn above the home list, which starts below them. */
  @Test
  public void theToolbarAndTabsLieAboveTheList() throws Exception {
    Host host = Screens.mainScreen();
    until(host, "城市轨道交通三号线今日开通试运营");
    View list = Screens.list(Screens.currentChannel(host));
    View pager = host.find("childViewPager2");
    ViewGroup page = (ViewGroup) pager.getParent();
    int[] at = new int[2];
    list.getLocationOnScreen(at);
    int listTop = at[1];
    for (String id : new String[] {"mainTabSearchBarTxtTv", "childTabLayout"}) {
      View bar = host.find(id);
      bar.getLocationOnScreen(at);
      assertTrue(id + " " + at[1] + "+" + bar.getHeight() + " list " + listTop, bar.getHeight() > 0 && at[1] + bar.getHeight() <= listTop);
      View child = bar;
      while (child.getParent() != page) {
        child = (View) child.getParent();
      }
      assertTrue(id, child.getZ() > pager.getZ()); // drawn over the pages
    }
  }
}
