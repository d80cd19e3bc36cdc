// Stand-in for the phone's tab screens: Robolectric's own TabActivity/TabHost shadows hand the app a detached
// TabHost and keep tabs as records; here the platform's TabActivity and TabHost run, and each tab's activity is
// created, started and resumed by the host in the tab's content, as the phone's LocalActivityManager does.
package standin.host;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/** The platform's TabActivity, TabHost and TabSpec, unshadowed; the tabs' activities embedded by the host. */
public final class PhoneTabs {

  private PhoneTabs() {
  }

  @Implements(TabActivity.class)
  public static class Activity extends ShadowActivityGroup {
  }

  @Implements(TabHost.class)
  public static class Host extends ShadowViewGroup {
  }

  @Implements(TabHost.TabSpec.class)
  public static class Spec {
  }

  /**
   * Starts (or brings back) the tab's activity; the one shown before is paused. Its window goes into the tab. The
   * tab's activity pauses and resumes with the tab host (the group's onPause and onResume dispatch to it).
   */
  @Implements(LocalActivityManager.class)
  public static class Pages {
    private final Map<String, ActivityController<? extends android.app.Activity>> pages = new HashMap<>();
    private ActivityController<? extends android.app.Activity> resumed;
    private boolean paused;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
      ActivityController<? extends android.app.Activity> page = pages.get(id);
      if (resumed != null && resumed != page && !paused) {
        resumed.pause();
      }
      if (page == null) {
        Class<? extends android.app.Activity> type =
            Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        page = Robolectric.buildActivity(type, intent);
        pages.put(id, page);
        page.create().start().postCreate(null).resume().postResume();
      } else if (resumed != page || paused) {
        page.resume();
      }
      resumed = page;
      paused = false;
      return page.get().getWindow();
    }

    @Implementation
    protected void dispatchResume() {
      if (resumed != null && paused) {
        resumed.resume();
        paused = false;
      }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
      if (resumed != null && !paused) {
        resumed.pause();
        paused = true;
      }
    }

    @Implementation
    protected android.app.Activity getCurrentActivity() {
      return resumed == null ? null : resumed.get();
    }
  }
}
