// Stand-in for the phone: the Robolectric session in which the host runs the app (see Host).
package standin.host;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Launches the app, then performs the user's actions, one a line, from a file or standard input. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h720dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {

  @Test
  public void run() throws Exception {
    Host host = new Host().launch();
    System.out.print(host.screen());
    String file = System.getProperty("host.actions", "");
    try (BufferedReader in = new BufferedReader(
        file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file))) {
      String line;
      while ((line = in.readLine()) != null) {
        if (line.isBlank() || line.startsWith("#")) {
          continue;
        }
        System.out.println("> " + line);
        try {
          host.perform(line);
        } catch (IllegalArgumentException e) {
          System.out.println("! " + e.getMessage());
        }
        System.out.print(host.screen());
      }
    }
  }
}
