package com.sylato.rmt.oldapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;
import standin.host.Host;

/** The older version as its user starts it: camera and storage granted, welcome screen, guide, tab host. */
final class OldAppHost {

  private OldAppHost() {
  }

  static Host startedThroughTheGuide() throws Exception {
    Host host = pastTheWelcomeScreen();
    host.perform("tap 立即体验");
    return host.waitMillis(1000);
  }

  /** Started through the guide, then the older version's activity given by its simple name (and extras) started. */
  static Host startedThroughTheGuide(String activity) throws Exception {
    Host host = startedThroughTheGuide();
    host.perform("start com.quadator.taishan.activity." + activity);
    return host;
  }

  /** Started through the guide and signed in as the stand-in server's reader (13800000001) on the login page. */
  static Host signedIn() throws Exception {
    Host host = startedThroughTheGuide("LoginActivity");
    signIn(host, "13800000001", "reader1");
    return host;
  }

  /** Camera and storage granted, the welcome screen started and its two seconds passed. */
  static Host pastTheWelcomeScreen() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Host host = new Host();
    host.perform("start com.quadator.taishan.activity.POQDWelcomeActivity");
    host.waitMillis(200);
    Thread.sleep(2500); // the welcome screen shows for two seconds
    host.idle();
    return host;
  }

  /** Lets app time pass until the top activity shows this text (the server answers in real time). */
  static Host until(Host host, String text) throws Exception {
    com.sylato.rmt.main.Screens.until(host, () -> topScreen(host).contains(text));
    return host;
  }

  /** The visible texts of the top activity alone (the tab host's pages stay shown below it), "id: text" a line. */
  static String topScreen(Host host) {
    return com.sylato.rmt.discussion.SignIn.topScreen(host);
  }

  /** Signs in on the login page shown, with the phone and password, until the older version holds the login. */
  static void signIn(Host host, String phone, String password) throws Exception {
    com.melnedor.constant.POQDConstant.LoginBoolean = "false";
    com.melnedor.constant.POQDConstant.LoginUserName = "";
    host.perform("type FeedbackUserNameEdit " + phone);
    host.perform("type FeedbackPwdEdit " + password);
    host.perform("tap FeedbackButton");
    com.sylato.rmt.main.Screens.until(host, () -> "true".equals(com.melnedor.constant.POQDConstant.LoginBoolean));
  }

  /** Taps the button that asks for a code and returns the code the server printed for the phone ("" when none). */
  static String code(Host host, String button) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    Pattern sent = Pattern.compile("SMS code for \\d+: (\\d+)");
    try {
      host.perform("tap " + button);
      Matcher code = sent.matcher("");
      for (int i = 0; i < 50 && !code.reset(printed.toString(StandardCharsets.UTF_8)).find(); i++) {
        Thread.sleep(100);
        host.idle();
      }
      return code.reset(printed.toString(StandardCharsets.UTF_8)).find() ? code.group(1) : "";
    } finally {
      System.setOut(out);
    }
  }
}
