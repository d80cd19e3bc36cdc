package com.sylato.rmt.discussion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sylato.rmt.authorized.LoginSteps;
import standin.host.Host;

/** The user's steps of a first start, and a phone login from the Mine tab with the code the server printed. */
public final class SignIn {

  private SignIn() {
  }

  public static Host start() throws Exception {
    return LoginSteps.start();
  }

  public static Host startLoggedIn(String phone) throws Exception {
    Host host = start();
    host.perform("tap 我的");
    host.perform("tap mineInfoLayer");
    login(host, phone);
    return host;
  }

  /** Taps the view with the id name inside the smallest list row or group that also shows the text. */
  public static void tapNear(Host host, String text, String id) {
    View group = host.find(text);
    View target = null;
    while (group != null && (target = findById(group, id)) == null) {
      group = group.getParent() instanceof View ? (View) group.getParent() : null;
    }
    if (target == null) {
      throw new IllegalArgumentException("no " + id + " near " + text);
    }
    while (!target.isClickable() && target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0) {
      target = ((ViewGroup) target).getChildAt(0); // a list: its first item
    }
    target.performClick();
    host.idle();
  }

  private static View findById(View view, String name) {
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

  /** The visible texts of the top activity only (not of the screens below it), one "id: text" a line. */
  public static String topScreen(Host host) {
    StringBuilder out = new StringBuilder();
    texts(host.top().getWindow().getDecorView(), out);
    return out.toString();
  }

  private static void texts(View view, StringBuilder out) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(Host.idName(view)).append(": ").append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  /** Fills in the login page that is on top. */
  public static void login(Host host, String phone) throws Exception {
    LoginSteps.submitPhoneAndCode(host, phone);
  }
}
