// Stand-in for the older version's API server (the *.ashx calls of com.melnedor / com.quadator): its data under "oldapp" in data.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Raw;
import standin.server.StandInServer.Request;

/** The older app's replies: {"error":"0","data":...} on success, {"error":"1","data":"why"} otherwise. */
final class OldApi {

  private final StandInServer server;
  private final JsonObject data;

  OldApi(StandInServer server) {
    this.server = server;
    this.data = server.data.getAsJsonObject("oldapp");
  }

  void register() {
    server.route("/api/login.ashx", this::login);
    server.route("/api/searchpost.ashx", this::search);
    server.route("/api/audio.ashx", r -> reply("0", data.get("audios")));
    server.route("/api/cart.ashx", r -> reply("0", data.get("channels")));
    server.route("/api/posts.ashx", r -> reply("0", data.get("posts")));
    // the start picture: its address as the whole answer
    server.route("/api/ad_start.ashx", r -> new Raw(data.get("ad_start").getAsString(), "text/plain; charset=utf-8"));
  }

  /** action=login: e-mail and password of a known user. */
  private Raw login(Request r) {
    if (!"login".equals(r.param("action"))) {
      return reply("1", new com.google.gson.JsonPrimitive("不支持的操作"));
    }
    for (JsonElement e : data.getAsJsonArray("users")) {
      JsonObject u = e.getAsJsonObject();
      if (u.get("user_email").getAsString().equals(r.param("user_email"))
          && u.get("user_pass").getAsString().equals(r.param("user_pass"))) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"user_id", "display_name", "user_head"}) {
          out.add(key, u.get(key));
        }
        // the app reads data as a string holding the user's JSON
        return reply("0", new com.google.gson.JsonPrimitive(out.toString()));
      }
    }
    return reply("1", new com.google.gson.JsonPrimitive("用户名或密码错误"));
  }

  /** action=search: the posts whose title holds the keys. */
  private Raw search(Request r) {
    JsonArray found = new JsonArray();
    String keys = r.param("keys");
    for (JsonElement e : data.getAsJsonArray("posts")) {
      if (!keys.isEmpty() && e.getAsJsonObject().get("post_title").getAsString().contains(keys)) {
        found.add(e);
      }
    }
    return reply("0", found);
  }

  private static Raw reply(String error, JsonElement body) {
    JsonObject out = new JsonObject();
    out.addProperty("error", error);
    out.add("data", body);
    return new Raw(out.toString(), "application/json; charset=utf-8");
  }
}
