package com.sylato.rmt;

import java.io.IOException;
import standin.server.StandInServer;

/** Starts the stand-in server once for all tests, on port 80 where stubs/hosts sends the app. */
public final class StandInServerRule {

  private static StandInServer server;

  private StandInServerRule() {
  }

  public static synchronized void start() {
    if (server == null) {
      try {
        server = StandInServer.start(80);
      } catch (IOException e) {
        throw new IllegalStateException("port 80 is taken", e);
      }
    }
  }
}
