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
    server.route("/api/posts.ashx", this::posts);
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

  private JsonObject comments;

  /** action=commentlist, commentcount, comment: a post's comments (a page of them), their number, a new one; else the posts. */
  private synchronized Raw posts(Request r) {
    if (comments == null) {
      comments = data.getAsJsonObject("comments").deepCopy();
    }
    String id = r.param("id").isEmpty() ? r.param("post_id") : r.param("id");
    if (!comments.has(id)) {
      comments.add(id, new JsonArray());
    }
    JsonArray of = comments.getAsJsonArray(id);
    switch (r.param("action")) {
      case "commentlist": {
        int per = Integer.parseInt(r.param("per").isEmpty() ? "20" : r.param("per"));
        int page = Integer.parseInt(r.param("page").isEmpty() ? "1" : r.param("page"));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(of.size(), page * per); i++) {
          shown.add(of.get(i));
        }
        return reply("0", shown);
      }
      case "commentcount":
        return reply("0", new com.google.gson.JsonPrimitive(String.valueOf(of.size())));
      case "comment": {
        JsonObject user = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
          if (e.getAsJsonObject().get("user_id").getAsString().equals(r.param("userid"))) {
            user = e.getAsJsonObject();
          }
        }
        if (user == null || r.param("content").isBlank()) {
          return reply("1", new com.google.gson.JsonPrimitive(user == null ? "请先登录" : "评论内容不能为空"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_ID", String.valueOf(9000 + of.size()));
        c.addProperty("comment_author", user.get("display_name").getAsString());
        c.add("user_head", user.get("user_head"));
        c.addProperty("comment_content", r.param("content"));
        c.addProperty("comment_date", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date()));
        c.addProperty("praise_num", "0");
        c.addProperty("comment_approved", "1");
        of.add(c);
        JsonObject count = new JsonObject();
        count.addProperty("comment_count", String.valueOf(of.size()));
        JsonArray out = new JsonArray();
        out.add(count);
        return reply("0", out);
      }
      default:
        return reply("0", data.get("posts"));
    }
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
