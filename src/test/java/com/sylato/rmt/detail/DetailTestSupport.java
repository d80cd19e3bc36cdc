package com.sylato.rmt.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** The user's way in for the detail tests: the first start, and phone login from the Mine tab. */
final class DetailTestSupport {

  private DetailTestSupport() {}

  static Host start() throws Exception {
    return LoginSteps.start();
  }

  /** Logs in with the code the server printed, then goes back to the home tab. */
  static Host startLoggedIn(String phone) throws Exception {
    Host host = start();
    LoginSteps.openLoginPage(host);
    LoginSteps.submitPhoneAndCode(host, phone);
    host.perform("tap 首页");
    return host;
  }

  /** Lets app time pass until the condition holds (the server and the player answer on their own threads). */
  static void until(Host host, java.util.function.BooleanSupplier condition) throws Exception {
    com.sylato.rmt.main.Screens.until(host, () -> holds(condition));
  }

  private static boolean holds(java.util.function.BooleanSupplier condition) {
    try {
      return condition.getAsBoolean();
    } catch (RuntimeException notYet) {
      return false;
    }
  }

  /** What the server printed (its request log) while the steps ran. */
  static String serverLog(Steps steps) throws Exception {
    java.io.PrintStream out = System.out;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setOut(new java.io.PrintStream(printed, true, java.nio.charset.StandardCharsets.UTF_8));
    System.setProperty("standin.server.log", "true");
    try {
      steps.run();
    } finally {
      System.clearProperty("standin.server.log");
      System.setOut(out);
    }
    return printed.toString(java.nio.charset.StandardCharsets.UTF_8);
  }

  interface Steps {
    void run() throws Exception;
  }

  static int count(String text, String part) {
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }

  /** Taps the item with that title and waits until its page has loaded its comments (the bottom bar is set then). */
  /** From the home page, the topic 【专题】冬季安全出行指南 on its group tab 温暖过冬. */
  static Host openWarmWinterGroup(Host host) throws Exception {
    host.perform("tap 【专题】冬季安全出行指南");
    com.sylato.rmt.main.Screens.until(host, "secondaryItemTabTxt");
    host.perform("tap 温暖过冬");
    return host;
  }

  static Host openArticle(Host host, String title) throws Exception {
    com.sylato.rmt.main.Screens.until(host, title);
    host.perform("tap " + title);
    until(host, () -> currentPage(host).getCommentBar() != null);
    return host;
  }

  /** The article page the top screen shows (the resumed one, in a pager). */
  static NewsDetailFragment currentPage(Host host) {
    java.util.List<androidx.fragment.app.Fragment> all = new java.util.ArrayList<>(
        ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments());
    for (int i = 0; i < all.size(); i++) {
      androidx.fragment.app.Fragment f = all.get(i);
      if (f instanceof NewsDetailFragment && f.isResumed()) {
        return (NewsDetailFragment) f;
      }
      if (f.isAdded()) {
        all.addAll(f.getChildFragmentManager().getFragments());
      }
    }
    return null;
  }

  /** Taps the view with that id on the page the vertical video pager shows (its neighbours are laid out too). */
  static void tapOnVideoPage(Host host, int id) {
    java.util.List<androidx.fragment.app.Fragment> all = new java.util.ArrayList<>(
        ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments());
    for (int i = 0; i < all.size(); i++) {
      androidx.fragment.app.Fragment f = all.get(i);
      if (f instanceof com.sylato.rmt.detail.flow.VerticalPlayerFragment && f.isResumed()) {
        f.requireView().findViewById(id).performClick();
        host.idle();
        return;
      }
      if (f.isAdded()) {
        all.addAll(f.getChildFragmentManager().getFragments());
      }
    }
    throw new IllegalArgumentException("no video page shown");
  }

  /** Taps the view with that id in the row (list item) that shows the text. */
  static void tapInRow(Host host, String text, String id) throws Exception {
    View row = null;
    for (View root : Host.roots()) {
      row = row != null ? row : findText(root, text);
    }
    View target = null;
    while (target == null && row != null && row.getParent() instanceof View) {
      row = (View) row.getParent();
      target = find(row, id);
    }
    if (target == null) {
      throw new IllegalArgumentException("no " + id + " beside " + text);
    }
    target.performClick();
    host.idle();
  }

  private static View find(View view, String id) {
    if (id.equals(Host.idName(view))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), id);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static View findText(View view, String text) {
    if (!view.isShown()) {
      return null;
    }
    if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The player of the top screen's player view with that id that plays (or was last given media). */
  static com.google.android.exoplayer2.Player playerOf(Host host, String id) {
    java.util.List<View> views = new java.util.ArrayList<>();
    for (View root : Host.roots()) {
      collect(root, id, views);
    }
    com.google.android.exoplayer2.Player found = null;
    for (View view : views) {
      com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.PlayerView) view).getPlayer();
      if (player != null && player.getMediaItemCount() > 0 && (found == null || player.getPlayWhenReady())) {
        found = player;
      }
    }
    return found;
  }

  /** The media of every player view with that id on the screen. */
  static java.util.List<String> mediasOf(Host host, String id) {
    java.util.List<View> views = new java.util.ArrayList<>();
    for (View root : Host.roots()) {
      collect(root, id, views);
    }
    java.util.List<String> out = new java.util.ArrayList<>();
    for (View view : views) {
      out.add(mediaOf(((com.google.android.exoplayer2.ui.PlayerView) view).getPlayer()));
    }
    return out;
  }

  private static void collect(View view, String id, java.util.List<View> out) {
    if (id.equals(Host.idName(view)) && view instanceof com.google.android.exoplayer2.ui.PlayerView) {
      out.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, out);
      }
    }
  }

  /** The texts of the top activity only, one "id: text" a line. */
  static String topScreen(Host host) {
    return com.sylato.rmt.discussion.SignIn.topScreen(host);
  }

  /** The address of the media the player was prepared with. */
  static String mediaOf(com.google.android.exoplayer2.Player player) {
    return player == null || player.getCurrentMediaItem() == null ? ""
        : String.valueOf(player.getCurrentMediaItem().playbackProperties.uri);
  }
}
