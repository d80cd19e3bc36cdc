package com.sylato.rmt.mine;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.host.Host;

/** Steps the Mine tests share: start the app, log in on the Mine tab with the SMS code the server prints. */
public final class MineSteps {

  private MineSteps() {
  }

  public static Host openMineTab() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    // the cover's countdown starts once its picture is loaded, which may take longer on a busy machine
    for (int i = 0; i < 20 && host.find("privateInfoAgreeBtn") == null; i++) {
      host.waitMillis(1000);
    }
    host.perform("tap privateInfoAgreeBtn");
    host.perform("tap 我的");
    return host;
  }

  /** Logs in from the Mine tab's user card and comes back to the Mine tab. */
  public static Host loggedIn(String phone) throws Exception {
    Host host = openMineTab();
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
    return host;
  }

  /** A finger's tap (down, up) on the view, for rows that react to touches rather than clicks. */
  public static void touch(Host host, String key) throws Exception {
    View view = host.find(key);
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    View root = view.getRootView();
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    host.idle();
  }
}
