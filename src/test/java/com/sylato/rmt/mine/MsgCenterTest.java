package com.sylato.rmt.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.sylato.rmt.R;
import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.msg.MsgCenterActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** Message center: a reply to the user shows the red dot on its row; opening the center reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MsgCenterTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static int dotOfRow(Host host, String title) {
    View row = (View) host.find(title).getParent();
    return row.findViewById(R.id.settingsItemRightDot).getVisibility();
  }

  @Test
  public void unreadRepliesShowTheDotUntilTheCenterIsOpened() throws Exception {
    // 小雨 has a reply from 晨跑的老张 in the stand-in data
    Host host = MineSteps.loggedIn("13800000002");
    host.perform("scroll mineListContainer");
    host.waitMillis(1000);
    assertEquals(View.VISIBLE, dotOfRow(host, "消息中心"));

    host.perform("tap 消息中心");
    assertEquals(MsgCenterActivity.class, host.top().getClass());
    host.perform("back");
    host.waitMillis(1000);
    assertEquals(View.GONE, dotOfRow(host, "消息中心"));
  }
}
