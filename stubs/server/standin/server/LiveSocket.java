// Stand-in for the app's API server: the live room's emoji socket (Java-WebSocket server).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.function.IntConsumer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Greets each connection with an "open" message, adds the emojis sent ({"type":"msg","msg_type":"emoji",
 * "emoji_info":[{key,num}]}) to the room's likes and passes them on to every other viewer; pings are let be.
 */
final class LiveSocket extends WebSocketServer {

  private final IntConsumer likes;

  LiveSocket(int port, IntConsumer likes) {
    super(new InetSocketAddress("127.0.0.1", port));
    this.likes = likes;
    setReuseAddr(true);
  }

  @Override
  public void onOpen(WebSocket conn, ClientHandshake handshake) {
    System.out.println("[server] live socket: viewer joined");
    JsonObject open = new JsonObject();
    open.addProperty("type", "open");
    open.addProperty("fd", String.valueOf(getConnections().size()));
    conn.send(StandInServer.envelope("1", "", open).toString());
  }

  @Override
  public void onMessage(WebSocket conn, String message) {
    JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
    if (!msg.has("msg_type") || !"emoji".equals(msg.get("msg_type").getAsString()) || !msg.has("emoji_info")) {
      return;
    }
    JsonArray emojis = msg.getAsJsonArray("emoji_info");
    for (JsonElement e : emojis) {
      JsonObject emoji = e.getAsJsonObject();
      int num = emoji.has("num") ? Integer.parseInt(emoji.get("num").getAsString()) : 1;
      System.out.println("[server] live emoji: " + emoji.get("key").getAsString() + " x" + num);
      likes.accept(num);
    }
    String out = StandInServer.envelope("1", "", msg).toString();
    for (WebSocket other : getConnections()) {
      if (other != conn) {
        other.send(out);
      }
    }
  }

  @Override
  public void onClose(WebSocket conn, int code, String reason, boolean remote) {
  }

  @Override
  public void onError(WebSocket conn, Exception ex) {
    System.out.println("[server] live socket: " + ex);
  }

  @Override
  public void onStart() {
  }
}
