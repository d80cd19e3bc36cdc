package com.sylato.rmt.discussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.discussion.ui.detail.DiscussionActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** The community tab (the square), a circle's page with join and quit, and the actions on a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  @Test
  public void communityTabShowsTheSquarePosts() throws Exception {
    Host host = SignIn.start();
    host.perform("tap 圈子");
    String screen = host.waitMillis(1000).screen();
    assertTrue(screen, screen.contains("discussionSquareTitleTv: 圈子广场"));
    assertTrue(screen, screen.contains("discussionPostContentView: 今天零下两度，照样五公里。"));
  }

  @Test
  public void circlePageShowsItsIntroAndPosts() throws Exception {
    Host host = SignIn.start();
    host.perform("tap 圈子");
    host.perform("tap 跑步打卡");
    assertEquals(DiscussionActivity.class, host.top().getClass());
    String screen = host.waitMillis(1000).screen();
    assertTrue(screen, screen.contains("discussionIntroduction: 每天五公里"));
    assertTrue(screen, screen.contains("discussionPostContentView: 新手求带，周末有一起跑的吗？"));
  }
}
