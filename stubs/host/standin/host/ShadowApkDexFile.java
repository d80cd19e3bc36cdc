// Stand-in for the phone: the installed APK's dex as a class lister reads it (ARouter finds its route tables there).
package standin.host;

import dalvik.system.DexFile;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The APK here is the app's class path: entries() names the classes of the generated route package. */
@Implements(DexFile.class)
public class ShadowApkDexFile {

  private static final String PACKAGE = "com/alibaba/android/arouter/routes/";

  @Implementation
  protected void __constructor__(String fileName) {
  }

  @Implementation
  protected Enumeration<String> entries() throws Exception {
    TreeSet<String> names = new TreeSet<>();
    Enumeration<URL> places = ShadowApkDexFile.class.getClassLoader().getResources(PACKAGE);
    while (places.hasMoreElements()) {
      URL place = places.nextElement();
      if (place.getProtocol().equals("jar")) {
        try (JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile()) {
          jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(PACKAGE)).forEach(n -> add(names, n));
        }
      } else {
        String[] files = new File(place.toURI()).list();
        for (String file : files == null ? new String[0] : files) {
          add(names, PACKAGE + file);
        }
      }
    }
    return Collections.enumeration(names);
  }

  private static void add(TreeSet<String> names, String path) {
    if (path.endsWith(".class")) {
      names.add(path.substring(0, path.length() - 6).replace('/', '.'));
    }
  }

  @Implementation
  protected void close() {
  }
}
