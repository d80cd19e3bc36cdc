package com.sylato.rmt;

import java.io.IOException;
import standin.server.StandInServer;

/**
 * Starts the stand-in server once for all tests, on port 80 where stubs/hosts sends the app. Robolectric loads
 * test classes once per sandbox, so the "started" mark is a system property, which all of them share.
 */
public final class StandInServerRule {

  private StandInServerRule() {
  }

  public static synchronized void start() {
    if (System.getProperty("standin.server.started") == null) {
      try {
        StandInServer.start(80);
      } catch (IOException e) {
        throw new IllegalStateException("port 80 is taken", e);
      }
      System.setProperty("standin.server.started", "80");
    }
  }
}
