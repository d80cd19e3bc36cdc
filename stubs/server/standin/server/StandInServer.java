// Stand-in for the app's API server (not to be had): the JDK's HTTP server, its data in data.json
// beside this file. Every answer is computed from that data and from what the app sent before.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/** Answers the calls the app makes, in the shapes of its models, wrapped as {stat, msg, data}. */
public final class StandInServer {

  /** The host the app's debug build calls (HostConfig); stubs/hosts maps it to this machine. */
  public static final String HOST = "http://api-dev.portal-one.example";

  private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

  final JsonObject data;
  private final HttpServer http;
  private final Api api;
  private final Map<String, Function<Request, Object>> routes = new java.util.concurrent.ConcurrentHashMap<>();

  private StandInServer(HttpServer http) throws IOException {
    this.http = http;
    try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
      String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", HOST);
      data = JsonParser.parseString(text).getAsJsonObject();
    }
    api = new Api(this, http.getAddress().getPort());
    api.register();
    http.createContext("/", this::handle);
    http.setExecutor(Executors.newFixedThreadPool(4));
  }

  public static StandInServer start(int port) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    StandInServer server = new StandInServer(http);
    http.start();
    return server;
  }

  public void stop() {
    http.stop(0);
    api.stop();
  }

  void route(String path, Function<Request, Object> handler) {
    routes.put(path, handler);
  }

  private void handle(HttpExchange exchange) throws IOException {
    Request request = new Request(exchange);
    if (Boolean.getBoolean("standin.server.log")) {
      System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
    }
    Function<Request, Object> handler = routes.get(exchange.getRequestURI().getPath());
    // a route ending in "/*" takes every path below it (object storage keys)
    String below = exchange.getRequestURI().getPath().replaceAll("^(/[^/]+/).*", "$1*");
    handler = handler != null ? handler : routes.get(below);
    Object answer;
    int status = 200;
    if (handler == null) {
      System.out.println("[server] no route: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
      status = 404;
      answer = envelope("0", "not found", null);
    } else {
      try {
        Object result = handler.apply(request);
        answer = result instanceof Failure ? envelope(((Failure) result).stat, ((Failure) result).msg, null)
            : result instanceof Raw ? result : envelope("1", "", result);
      } catch (SecurityException e) { // a request without valid credentials (object storage)
        status = 403;
        answer = new Raw(String.valueOf(e.getMessage()), "text/plain");
      } catch (RuntimeException e) {
        e.printStackTrace();
        answer = envelope("0", String.valueOf(e.getMessage()), null);
      }
    }
    Raw raw = answer instanceof Raw ? (Raw) answer : new Raw(GSON.toJson(answer), "application/json; charset=utf-8");
    byte[] body = raw.body instanceof byte[] ? (byte[]) raw.body : raw.body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", raw.type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      // a large file goes out at a network's pace (64 KB every 20 ms), so its download shows progress
      for (int at = 0; at < body.length; at += 64 * 1024) {
        out.write(body, at, Math.min(64 * 1024, body.length - at));
        if (body.length > 256 * 1024) {
          out.flush();
          sleep(20);
        }
      }
    }
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  static JsonObject envelope(String stat, String msg, Object data) {
    JsonObject out = new JsonObject();
    out.addProperty("stat", stat);
    out.addProperty("msg", msg);
    out.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    return out;
  }

  /** A failed call: the app shows msg; stat is one of the app's ApiStatCode values. */
  static final class Failure {
    final String stat;
    final String msg;

    Failure(String stat, String msg) {
      this.stat = stat;
      this.msg = msg;
    }
  }

  /** An answer sent as it is, not wrapped (files, pages, JSON of another shape): bytes or text. */
  static final class Raw {
    final Object body;
    final String type;

    Raw(Object body, String type) {
      this.body = body;
      this.type = type;
    }
  }

  /** What the app sent: query, form fields and headers. */
  static final class Request {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;

    Request(HttpExchange exchange) throws IOException {
      method = exchange.getRequestMethod();
      path = exchange.getRequestURI().getPath();
      exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      exchange.getRequestBody().transferTo(buffer);
      body = buffer.toByteArray();
      parse(exchange.getRequestURI().getRawQuery());
      String type = headers.getOrDefault("content-type", "");
      if (type.startsWith("application/x-www-form-urlencoded")) {
        parse(new String(body, StandardCharsets.UTF_8));
      }
    }

    private void parse(String query) {
      if (query == null || query.isEmpty()) {
        return;
      }
      for (String pair : query.split("&")) {
        String[] kv = pair.split("=", 2);
        params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }

    String param(String name) {
      return params.getOrDefault(name, "");
    }

    /** The parts of a multipart/form-data body: field name -> its bytes; a file's name under "NAME.filename". */
    Map<String, byte[]> parts() {
      Map<String, byte[]> out = new LinkedHashMap<>();
      String type = headers.getOrDefault("content-type", "");
      int at = type.indexOf("boundary=");
      if (at < 0) {
        return out;
      }
      byte[] sep = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
      int pos = indexOf(body, sep, 0);
      while (pos >= 0) {
        int start = pos + sep.length + 2;
        int next = indexOf(body, sep, start);
        if (next < 0 || start >= body.length) {
          break;
        }
        int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        int n = head.indexOf("name=\"");
        String name = head.substring(n + 6, head.indexOf('"', n + 6));
        out.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
        int f = head.indexOf("filename=\"");
        if (f >= 0) {
          out.put(name + ".filename", head.substring(f + 10, head.indexOf('"', f + 10)).getBytes(StandardCharsets.UTF_8));
        }
        pos = next;
      }
      return out;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
      outer:
      for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
        for (int j = 0; j < what.length; j++) {
          if (in[i + j] != what[j]) {
            continue outer;
          }
        }
        return i;
      }
      return -1;
    }
  }
}
