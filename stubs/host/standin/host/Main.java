// Stand-in for the phone: the start command's entry point (README): the stand-in server, then the app.
package standin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import standin.server.StandInServer;

public final class Main {

  public static void main(String[] args) throws Exception {
    if (args.length > 0) {
      System.setProperty("host.actions", args[0]);
    }
    StandInServer server = StandInServer.start(Integer.getInteger("server.port", 80));
    Result result = new JUnitCore().run(HostSession.class);
    for (Failure failure : result.getFailures()) {
      System.out.println("! " + failure.getTrace());
    }
    server.stop();
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
