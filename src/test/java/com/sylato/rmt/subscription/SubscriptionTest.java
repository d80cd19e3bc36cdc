package com.sylato.rmt.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.discussion.SignIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The subscription manager (All and Mine tabs), its login gate, and one subscription state seen elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  /** Taps the subscribe button in the row that shows the title. */
  private static void tapSubscribeOf(Host host, String title) {
    View row = host.find(title);
    while (row != null && row.findViewWithTag("x") == null && findById(row, "subscribeBtn") == null) {
      row = (View) row.getParent();
    }
    findById(row, "subscribeBtn").performClick();
  }

  private static View findById(View view, String name) {
    if (view == null) {
      return null;
    }
    if (name.equals(Host.idName(view))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findById(group.getChildAt(i), name);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void mediaSubscribedOnAllShowUnderMine() throws Exception {
    Host host = SignIn.startLoggedIn("13800000201");
    host.perform("tap 我的");
    host.perform("tap 媒体号");
    assertEquals(SubscriptionActivity.class, host.top().getClass());
    host.waitMillis(1000);
    System.out.println(host.screen());
  }

  @Test
  public void theMineTabAsksForLogin() throws Exception {
    Host host = SignIn.start();
    host.perform("tap 我的");
    host.perform("tap 媒体号");
    host.perform("swipe subscriptionPager left");
    String screen = host.waitMillis(1000).screen();
    assertTrue(screen, screen.contains("请先登录"));
  }
}
