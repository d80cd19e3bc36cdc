package com.sylato.rmt.discussion;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.host.Host;

/** The user's steps of a first start, and a phone login from the Mine tab with the code the server printed. */
public final class SignIn {

  private SignIn() {
  }

  public static Host start() throws Exception {
    Host host = new Host().launch().waitMillis(6000);
    for (int i = 0; i < 20 && host.find("privateInfoAgreeBtn") == null; i++) {
      host.waitMillis(1000);
    }
    host.perform("tap privateInfoAgreeBtn");
    return host;
  }

  public static Host startLoggedIn(String phone) throws Exception {
    Host host = start();
    host.perform("tap 我的");
    host.perform("tap mineInfoLayer");
    login(host, phone);
    return host;
  }

  /** Fills in the login page that is on top. */
  public static void login(Host host, String phone) throws Exception {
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
  }
}
