package com.sylato.rmt;

import java.io.IOException;
import standin.server.StandInServer;

/**
 * Starts the stand-in server on port 80, where stubs/hosts sends the app, with the data of data.json: each test
 * class begins on a fresh server, so what another class published, deleted or renamed does not reach it.
 * Robolectric loads test classes once per sandbox, so the running server is kept in the system properties,
 * which all of them share.
 */
public final class StandInServerRule {

  private StandInServerRule() {
  }

  public static synchronized void start() {
    Object running = System.getProperties().get("standin.server");
    try {
      if (running != null) {
        ((AutoCloseable) running).close();
      }
      StandInServer server = StandInServer.start(80);
      System.getProperties().put("standin.server", (AutoCloseable) server::stop);
    } catch (IOException e) {
      throw new IllegalStateException("port 80 is taken", e);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
