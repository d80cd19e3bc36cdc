package com.sylato.rmt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylato.rmt.StandInServerRule;
import com.sylato.rmt.mine.activity.PersonalActActivity;
import com.sylato.rmt.settings.SettingsActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.host.Host;

/** Personal pages: the own page's intro and its edit button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalActTest {

  @BeforeClass
  public static void server() {
    StandInServerRule.start();
  }

  private static Host ownPage() throws Exception {
    Host host = MineSteps.loggedIn("13800000001");
    host.perform("tap mineInfoLayer");
    host.waitMillis(1000);
    assertEquals(PersonalActActivity.class, host.top().getClass());
    return host;
  }

  @Test
  public void ownPageShowsTheIntroAndEditsTheAccount() throws Exception {
    Host host = ownPage();
    assertTrue(host.screen(), host.screen().contains("personalActIntroNameTv: 晨跑的老张"));
    host.perform("tap personalActToolbarEditBtn");
    assertEquals(SettingsActivity.class, host.top().getClass());
  }
}
