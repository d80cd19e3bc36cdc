// Stand-in for the app's API server: the calls it answers (see StandInServer).
package standin.server;

/** The route table: one handler a path the app calls. */
final class Api {

  private final StandInServer server;

  Api(StandInServer server) {
    this.server = server;
  }

  void register() {
  }
}
