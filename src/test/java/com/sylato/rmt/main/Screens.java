package com.sylato.rmt.main;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.sylato.rmt.R;
import java.util.ArrayList;
import java.util.List;
import standin.host.Host;

/** Test helper: starts the app past its cover and consent, and waits for what the server sends. */
public final class Screens {

  private Screens() {
  }

  /** The main screen after the first start: the cover skipped, the privacy terms agreed to. */
  public static Host mainScreen() throws Exception {
    Host host = new Host().launch();
    for (int i = 0; i < 100 && host.find("privateInfoAgreeBtn") == null; i++) {
      if (host.find("coverVideoSkipBtn") != null) {
        host.perform("tap coverVideoSkipBtn");
      }
      pause(host);
    }
    host.perform("tap privateInfoAgreeBtn");
    until(host, () -> hasChannels(host));
    return host;
  }

  /** A later start on the same phone: the consent is kept, the cover is skipped; waits for the channel pager's channels. */
  public static Host again() throws Exception {
    Host host = new Host().launch();
    for (int i = 0; i < 100 && !hasChannels(host); i++) {
      if (host.find("coverVideoSkipBtn") != null) {
        host.perform("tap coverVideoSkipBtn");
      }
      pause(host);
    }
    return host;
  }

  private static boolean hasChannels(Host host) {
    View pager = host.find("childViewPager2");
    return pager instanceof ViewPager2 && ((ViewPager2) pager).getAdapter() != null
        && ((ViewPager2) pager).getAdapter().getItemCount() > 0;
  }

  /**
   * Lets app time pass until this holds (the server answers in real time, the app's timers run): 100 short
   * rounds, and on a loaded machine more, up to 15 s of real time; tells whether it does.
   */
  public static boolean until(Host host, java.util.function.BooleanSupplier done) throws Exception {
    long end = System.currentTimeMillis() + 15_000;
    for (int i = 0; (i < 100 || System.currentTimeMillis() < end) && !done.getAsBoolean(); i++) {
      pause(host);
    }
    return done.getAsBoolean();
  }

  /** Lets app time pass until the view with this id or text shows (the server answers in real time). */
  public static Host until(Host host, String key) throws Exception {
    until(host, () -> host.find(key) != null);
    return host;
  }

  private static void pause(Host host) throws InterruptedException {
    host.waitMillis(200);
    Thread.sleep(50);
  }

  /** The page the channel pager shows: the child of the channel's SecondaryTabFragment. */
  public static Fragment currentChannel(Host host) {
    int current = ((ViewPager2) host.find("childViewPager2")).getCurrentItem();
    for (Fragment f : fragments(((FragmentActivity) host.top()).getSupportFragmentManager())) {
      if (f instanceof SecondaryTabFragment && f.isResumed() && ((SecondaryTabFragment) f).getPositionInParent() == current) {
        return f.getChildFragmentManager().findFragmentById(R.id.secondaryContainerView);
      }
    }
    return null;
  }

  static List<Fragment> fragments(FragmentManager manager) {
    List<Fragment> all = new ArrayList<>();
    for (Fragment f : manager.getFragments()) {
      all.add(f);
      if (f.isAdded()) {
        all.addAll(fragments(f.getChildFragmentManager()));
      }
    }
    return all;
  }

  /** The list of a page (news list, home portal). */
  public static RecyclerView list(Fragment page) {
    return page.requireView().findViewById(R.id.listContentContainer);
  }

  /** The texts of the list's rows, as "id: text" lines. */
  public static String rows(RecyclerView list) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < list.getChildCount(); i++) {
      texts(list.getChildAt(i), out);
    }
    return out.toString();
  }

  private static void texts(View view, StringBuilder out) {
    if (view instanceof android.widget.TextView) {
      out.append(Host.idName(view)).append(": ").append(((android.widget.TextView) view).getText()).append('\n');
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        texts(((android.view.ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  /** The text of the last toast the app showed (its own toast view), or "". */
  public static String lastToast() {
    android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
    if (toast == null) {
      return "";
    }
    StringBuilder out = new StringBuilder();
    if (toast.getView() != null) {
      texts(toast.getView(), out);
    }
    String shown = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    return out + (shown == null ? "" : shown);
  }
}
