// Stand-in for the phone: Retrofit picks its Android platform (callbacks on the main thread) only on Dalvik.
package standin.host;

/** Retrofit's platform, chosen once in the app's class loader, as the phone's VM would have it chosen. */
final class PhoneRetrofit {

  private PhoneRetrofit() {}

  /**
   * Loads retrofit2.Platform with java.vm.name "Dalvik" while it initialises, so that the app's enqueued
   * calls (and suspend calls) answer on the main looper; the property is put back at once, so that OkHttp
   * and the rest still see the JVM.
   */
  static synchronized void onMainThread() {
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    try {
      Class.forName("retrofit2.Platform", true, PhoneRetrofit.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    } finally {
      System.setProperty("java.vm.name", vm);
    }
  }
}
