package com.sylato.rmt.detail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.view.View;
import android.view.ViewGroup;
import standin.host.Host;

/** The user's way in for the detail tests: the first start, and phone login from the Mine tab. */
final class DetailTestSupport {

  private DetailTestSupport() {}

  static Host start() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    host.perform("tap privateInfoAgreeBtn");
    return host;
  }

  /** Logs in with the code the server printed, then goes back to the home tab. */
  static Host startLoggedIn(String phone) throws Exception {
    Host host = start();
    host.perform("tap 我的");
    host.perform("tap mineInfoLayer");
    host.perform("type authorizedPhoneEditV " + phone);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      host.perform("tap getCodeBtn");
    } finally {
      System.setOut(out);
    }
    Matcher code = Pattern.compile("SMS code for \\d+: (\\d+)").matcher(printed.toString(StandardCharsets.UTF_8));
    host.perform("type authorizedCodeEditV " + (code.find() ? code.group(1) : ""));
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedLoginBtn");
    host.perform("tap 首页");
    return host;
  }

  /** Taps the view with that id in the row (list item) that shows the text. */
  static void tapInRow(Host host, String text, String id) throws Exception {
    View row = host.find(text);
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
}
