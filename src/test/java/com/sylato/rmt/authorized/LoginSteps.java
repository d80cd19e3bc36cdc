package com.sylato.rmt.authorized;

import com.sylato.rmt.image.UserInfoPrefs;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.shadows.ShadowToast;
import standin.host.Host;
import standin.server.StandInServer;

/** The user's steps the login tests share: start the app, open the login page, sign in with a code. */
public final class LoginSteps {

  private LoginSteps() {
  }

  /** A first start: cover, privacy dialog agreed, main screen. */
  public static Host start() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    // the cover's countdown starts once its picture is loaded, which may take longer on a busy machine
    for (int i = 0; i < 20 && host.find("privateInfoAgreeBtn") == null; i++) {
      host.waitMillis(1000);
    }
    host.perform("tap privateInfoAgreeBtn");
    return host;
  }

  /** Mine tab, then its head, which opens the login page while logged out. */
  public static Host openLoginPage(Host host) throws Exception {
    host.perform("tap 我的");
    host.perform("tap mineInfoLayer");
    return host;
  }

  /** Taps "get code" and returns the code the server printed ("" when none was sent). */
  public static String requestCode(Host host) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    Pattern sent = Pattern.compile("SMS code for \\d+: (\\d+)");
    Matcher code;
    try {
      host.perform("tap getCodeBtn");
      // the server answers on its own thread; wait for its print
      code = sent.matcher(printed.toString(StandardCharsets.UTF_8));
      for (int i = 0; i < 50 && !code.find(); i++) {
        Thread.sleep(100);
        host.idle();
        code = sent.matcher(printed.toString(StandardCharsets.UTF_8));
      }
    } finally {
      System.setOut(out);
    }
    code.reset();
    return code.find() ? code.group(1) : "";
  }

  /** On the login (or bind) page: phone, code the server sent, agreement, submit. */
  public static void submitPhoneAndCode(Host host, String phone) throws Exception {
    host.perform("type authorizedPhoneEditV " + phone);
    host.perform("type authorizedCodeEditV " + requestCode(host));
    host.perform("tap agreeCheckBtn");
    host.perform("tap authorizedLoginBtn");
  }

  /** The text of the last toast shown. */
  static String latestToast() {
    return ShadowToast.getTextOfLatestToast();
  }

  /** The login ends on the server side (as from another device): the stored token is revoked. */
  static void endLoginOnServer() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.HOST + "/auth/logout").openConnection();
    c.setRequestMethod("POST");
    c.setRequestProperty("Authorization", "Bearer " + new UserInfoPrefs().getUserAuthCode());
    c.getInputStream().readAllBytes();
    c.disconnect();
  }
}
