// Stand-in for the phone's dex files (not on the JVM): a dex lists the classes of the installed app, read here from the class-path entry that holds the app.
package standin.host;

import dalvik.system.DexFile;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Lets code that walks the app's dex (ARouter's route tables) find the app's classes. */
@Implements(DexFile.class)
public class ShadowDexFile {

  private static String[] names;

  @Implementation
  protected static synchronized String[] getClassNameList(Object cookie) throws Exception {
    if (names == null) {
      Class<?> app = RuntimeEnvironment.getApplication().getClass();
      String self = app.getName().replace('.', '/') + ".class";
      URL url = app.getClassLoader().getResource(self);
      List<String> found = new ArrayList<>();
      if (url != null && "jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> found.add(className(n)));
        }
      } else if (url != null) {
        String file = new File(url.toURI()).getPath();
        Path root = Path.of(file.substring(0, file.length() - self.length()));
        try (Stream<Path> files = Files.walk(root)) {
          files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
              .filter(n -> n.endsWith(".class")).forEach(n -> found.add(className(n)));
        }
      }
      names = found.toArray(new String[0]);
    }
    return names;
  }

  private static String className(String entry) {
    return entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
  }
}
