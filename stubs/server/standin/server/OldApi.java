// Stand-in for the older version's API server (the *.ashx calls of com.melnedor / com.quadator): its data under "oldapp" in data.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import standin.server.StandInServer.Raw;
import standin.server.StandInServer.Request;

/**
 * The older app's replies: {"error":"0","data":...} on success, {"error":"1","data":"why","msg":"why"} otherwise.
 * Users who register or sign in through a platform are kept, with their points, sign-ins and favourites; SMS
 * codes (four digits, as the phone binding checks) are printed.
 */
final class OldApi {

  private static final SecureRandom RANDOM = new SecureRandom();

  private final StandInServer server;
  private final JsonObject data;
  private final JsonArray users;
  private final JsonArray goods;
  private final Map<String, String> codes = new HashMap<>();
  private final Map<String, String> signedOn = new HashMap<>();
  /** Device id -> its recommender's phone. */
  private final Map<String, String> recommenders = new HashMap<>();

  OldApi(StandInServer server) {
    this.server = server;
    this.data = server.data.getAsJsonObject("oldapp");
    this.users = data.getAsJsonArray("users").deepCopy();
    this.goods = data.getAsJsonArray("goods").deepCopy();
  }

  void register() {
    server.route("/api/login.ashx", this::login);
    server.route("/api/searchpost.ashx", this::search);
    server.route("/api/audio.ashx", r -> reply("0", data.get("audios")));
    server.route("/api/audiourl.ashx", this::audioUrl);
    server.route("/api/audiolive.ashx", r -> r.param("action").isEmpty() ? reply("0", data.get("audiolive")) : comments(r, "live"));
    server.route("/radio/*", r -> Api.silence());
    server.route("/api/cart.ashx", this::cart);
    server.route("/api/posts.ashx", this::posts);
    server.route("/api/posts_tuji.ashx", this::pictures);
    server.route("/api/activity.ashx", r -> reply("0", page(data.getAsJsonArray("events"), r)));
    server.route("/api/signdetail.ashx", r -> reply("0", event(r.param("id")) == null ? new JsonArray() : one(event(r.param("id")))));
    server.route("/api/insertsign.ashx", this::signUp);
    server.route("/api/iscollection.ashx", this::favourites);
    server.route("/api/push.ashx", this::push);
    server.route("/api/user.ashx", this::user);
    server.route("/api/sign.ashx", this::sign);
    server.route("/api/goods.ashx", this::goods);
    server.route("/api/score_use.ashx", this::scoreUse);
    // the update check (name=1) reads data's last entry as the newest version; none: no newer version
    server.route("/api/apply.ashx", r -> reply("0", data.get(r.param("name").equals("1") ? "update" : "apps")));
    // the start picture: its address as the whole answer
    server.route("/api/ad_start.ashx", r -> new Raw(data.get("ad_start").getAsString(), "text/plain; charset=utf-8"));
  }

  /** action=login (e-mail or phone and password), sms / reg (register a phone), getpasswordsms / repasswordsms, sendsms (bind), thirdlogin. */
  private synchronized Raw login(Request r) {
    String phone = r.param("user_email");
    JsonObject known = user("user_email", phone);
    switch (r.param("action")) {
      case "login": {
        if (known == null || !known.get("user_pass").getAsString().equals(r.param("user_pass"))) {
          return reply("1", new JsonPrimitive("用户名或密码错误"));
        }
        // the app reads data as a string holding the user's JSON
        return reply("0", new JsonPrimitive(shown(known).toString()));
      }
      case "sms":
        return known != null ? reply("1", new JsonPrimitive("该手机号已注册")) : sendCode(phone);
      case "getpasswordsms":
        return known == null ? reply("1", new JsonPrimitive("该手机号未注册")) : sendCode(phone);
      case "sendsms":
        return sendCode(r.param("phone"));
      case "reg": {
        if (known != null) {
          return reply("1", new JsonPrimitive("该手机号已注册"));
        }
        if (!checkCode(phone, r.param("code"))) {
          return reply("1", new JsonPrimitive("验证码错误"));
        }
        JsonObject u = newUser(r.param("nickname"), "");
        u.addProperty("user_email", phone);
        u.addProperty("user_pass", r.param("user_pass"));
        return reply("0", new JsonPrimitive("注册成功"));
      }
      case "repasswordsms": {
        if (known == null || !checkCode(phone, r.param("code"))) {
          return reply("1", new JsonPrimitive(known == null ? "该手机号未注册" : "验证码错误"));
        }
        known.addProperty("user_pass", r.param("password"));
        return reply("0", new JsonPrimitive("密码重置成功"));
      }
      case "thirdlogin": {
        String identity = r.param("account_type") + ":" + r.param("accesstoken");
        JsonObject u = user("identity", identity);
        if (u == null) {
          u = newUser(r.param("nickname"), r.param("user_head"));
          u.addProperty("identity", identity);
        }
        return reply("0", shown(u));
      }
      default:
        return reply("1", new JsonPrimitive("不支持的操作"));
    }
  }

  private JsonObject newUser(String name, String head) {
    JsonObject u = new JsonObject();
    u.addProperty("user_id", String.valueOf(1001 + users.size()));
    u.addProperty("display_name", name);
    u.addProperty("user_head", head);
    u.addProperty("score", "0");
    users.add(u);
    return u;
  }

  private static JsonObject shown(JsonObject u) {
    JsonObject out = new JsonObject();
    for (String key : new String[] {"user_id", "display_name", "user_head"}) {
      out.add(key, u.get(key));
    }
    return out;
  }

  private JsonObject user(String key, String value) {
    for (JsonElement e : users) {
      JsonObject u = e.getAsJsonObject();
      if (!value.isEmpty() && u.has(key) && u.get(key).getAsString().equals(value)) {
        return u;
      }
    }
    return null;
  }

  private Raw sendCode(String phone) {
    if (!phone.matches("1\\d{10}")) {
      return reply("1", new JsonPrimitive("请输入正确的手机号"));
    }
    String code = String.format("%04d", RANDOM.nextInt(10_000));
    codes.put(phone, code);
    System.out.println("[server] SMS code for " + phone + ": " + code);
    return reply("0", new JsonPrimitive("验证码已发送"));
  }

  /** True once for the code last sent to phone. */
  private boolean checkCode(String phone, String code) {
    return !phone.isEmpty() && code.equals(codes.get(phone)) && codes.remove(phone) != null;
  }

  /** action=score (a user's points), referrer (binds phone: the app sends the code it was sent as userid). */
  private synchronized Raw user(Request r) {
    switch (r.param("action")) {
      case "recommend": { // a device's recommender: the phone sent as userid
        System.out.println("[server] recommender of device '" + r.param("deviceid") + "': " + r.param("userid"));
        recommenders.put(r.param("deviceid"), r.param("userid"));
        return reply("0", new JsonPrimitive("suc"));
      }
      case "recommendnum": { // how many devices the phone recommended
        long count = recommenders.values().stream().filter(r.param("phone")::equals).count();
        System.out.println("[server] devices recommended by " + r.param("phone") + ": " + count);
        return reply("0", new JsonPrimitive(String.valueOf(count)));
      }
      case "score": {
        JsonObject u = user("user_id", r.param("user_id"));
        return u == null ? reply("1", new JsonPrimitive("用户不存在")) : reply("0", u.get("score"));
      }
      case "referrer":
        return checkCode(r.param("phone"), r.param("userid"))
            ? reply("0", new JsonPrimitive("suc")) : reply("1", new JsonPrimitive("验证码错误"));
      default:
        return reply("1", new JsonPrimitive("不支持的操作"));
    }
  }

  /** action=add: a user's sign-in of the day, which earns data's sign_score points. */
  private synchronized Raw sign(Request r) {
    JsonObject u = user("user_id", r.param("user_id"));
    String today = java.time.LocalDate.now().toString();
    if (u == null) {
      return reply("1", new JsonPrimitive("请先登录"));
    }
    if (today.equals(signedOn.get(r.param("user_id")))) {
      return reply("1", new JsonPrimitive("今天已经签到过了"));
    }
    signedOn.put(r.param("user_id"), today);
    int points = data.get("sign_score").getAsInt();
    u.addProperty("score", String.valueOf(u.get("score").getAsInt() + points));
    return reply("0", new JsonPrimitive("签到成功，积分+" + points));
  }

  private JsonObject event(String id) {
    for (JsonElement e : data.getAsJsonArray("events")) {
      if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonArray one(JsonElement e) {
    JsonArray out = new JsonArray();
    out.add(e);
    return out;
  }

  private final Map<String, Set<String>> signUps = new HashMap<>();

  /** An event's sign-up (sid, realname, linktel...): once a phone, while the event has not ended (end_time as the app reads it). */
  private synchronized Raw signUp(Request r) {
    JsonObject event = event(r.param("sid"));
    if (event == null || event.get("end_time").getAsString().compareTo(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date())) < 0) {
      return reply("1", new JsonPrimitive(event == null ? "活动不存在" : "报名已截止"));
    }
    if (!signUps.computeIfAbsent(r.param("sid"), k -> new LinkedHashSet<>()).add(r.param("linktel"))) {
      return reply("1", new JsonPrimitive("该手机号已报名"));
    }
    System.out.println("[server] sign-up for " + r.param("sid") + ": " + r.param("realname") + " " + r.param("linktel"));
    return reply("0", new JsonPrimitive("报名成功"));
  }

  /** action=list: a page of the points mall, with its rules as explain; action=detail: one of its goods. */
  private synchronized Raw goods(Request r) {
    if ("detail".equals(r.param("action"))) {
      JsonArray one = new JsonArray();
      for (JsonElement e : goods) {
        if (e.getAsJsonObject().get("ID").getAsString().equals(r.param("good_id"))) {
          one.add(e);
        }
      }
      return reply("0", one);
    }
    JsonObject out = answer("0", page(goods, r));
    out.add("explain", data.get("goods_explain"));
    return raw(out);
  }

  /** action=use: a user spends points on one of the goods while it is in stock; score_stock is what is left. */
  private synchronized Raw scoreUse(Request r) {
    JsonObject u = user("user_id", r.param("user_id"));
    JsonObject good = null;
    for (JsonElement e : goods) {
      if (e.getAsJsonObject().get("ID").getAsString().equals(r.param("good_id"))) {
        good = e.getAsJsonObject();
      }
    }
    if (u == null || good == null) {
      return reply("1", new JsonPrimitive(u == null ? "请先登录" : "商品不存在"));
    }
    int score = u.get("score").getAsInt();
    int price = good.get("good_score").getAsInt();
    int stock = good.get("good_stock").getAsInt();
    if (stock <= 0 || score < price) {
      return reply("1", new JsonPrimitive(stock <= 0 ? "已兑换完" : "积分不足"));
    }
    u.addProperty("score", String.valueOf(score - price));
    good.addProperty("good_stock", String.valueOf(stock - 1));
    JsonObject out = answer("0", new JsonPrimitive("兑换成功"));
    out.add("score_stock", u.get("score"));
    return raw(out);
  }

  /**
   * action=list&category=...: the channels; list&code=ID: a subscription column's posts; subscribelist: the columns
   * to subscribe to; recommend: the columns with their posts; mysubscribe&ids=A,B: the posts of those columns.
   */
  private Raw cart(Request r) {
    JsonArray columns = data.getAsJsonArray("columns");
    switch (r.param("action")) {
      case "subscribelist":
        return listReply(page(columns, r));
      case "recommend": {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(columns, r)) {
          JsonObject c = e.getAsJsonObject();
          JsonObject o = new JsonObject();
          o.add("mid", c.get("id"));
          o.add("realname", c.get("realname"));
          o.add("photo", c.get("photo"));
          JsonArray info = new JsonArray();
          for (JsonElement p : postsOf(c.get("id").getAsString())) {
            JsonObject post = p.getAsJsonObject();
            JsonObject i = new JsonObject();
            i.add("id", post.get("ID"));
            i.add("title", post.get("post_title"));
            i.add("litpic", post.get("item_small_pic"));
            i.add("description", post.get("post_excerpt"));
            i.add("contype", post.get("post_cart"));
            info.add(i);
          }
          o.add("infolist", info);
          out.add(o);
        }
        return listReply(out);
      }
      case "mysubscribe": {
        JsonArray out = new JsonArray();
        for (String id : r.param("ids").split(",")) {
          for (JsonElement p : postsOf(id)) {
            out.add(collected(p.getAsJsonObject()));
          }
        }
        return reply("0", page(out, r));
      }
      default:
        return reply("0", r.param("code").isEmpty() ? data.get("channels") : postsOf(r.param("code")));
    }
  }

  /**
   * The posts (and events) of a channel, special topic or subscription column (the "channel" of each); a special
   * topic's list opens with the topic's own post (its post_zhuti), which the topic's screen shows as its header picture.
   */
  private JsonArray postsOf(String channel) {
    JsonArray out = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("posts")) {
      if (e.getAsJsonObject().get("post_zhuti").getAsString().equals(channel)) {
        out.add(e);
      }
    }
    for (String kind : new String[] {"posts", "events"}) {
      for (JsonElement e : data.getAsJsonArray(kind)) {
        if (e.getAsJsonObject().get("channel").getAsString().equals(channel)) {
          out.add(e);
        }
      }
    }
    return out;
  }

  /** A post as the subscription and favourites lists show it (title, pic, type...), its own fields kept. */
  private static JsonObject collected(JsonObject post) {
    JsonObject o = post.deepCopy();
    o.add("title", post.get("post_title"));
    o.add("pic", post.get("item_small_pic"));
    o.add("type", post.get("post_cart"));
    o.add("content", post.get("post_excerpt"));
    o.add("link", post.get("post_link"));
    return o;
  }

  private JsonObject post(String id) {
    for (JsonElement e : data.getAsJsonArray("posts")) {
      if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  /** The page of per items (20 unless given) that page (1 unless given) asks for. */
  private static JsonArray page(JsonArray all, Request r) {
    int per = Integer.parseInt(r.param("per").isEmpty() ? "20" : r.param("per"));
    int page = Integer.parseInt(r.param("page").isEmpty() ? "1" : r.param("page"));
    JsonArray shown = new JsonArray();
    for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
      shown.add(all.get(i));
    }
    return shown;
  }

  private final JsonObject favourites = new JsonObject();

  /**
   * action=list&userid: a page of the user's favourites; userid&id: adds the post to them or takes it off
   * (data 1 or 0); user_id&id: only whether it is one, 1 or 0 as the whole answer.
   */
  private synchronized Raw favourites(Request r) {
    String uid = r.param("userid").isEmpty() ? r.param("user_id") : r.param("userid");
    JsonObject u = user("user_id", uid);
    if (u == null) { // a guest's list is empty (the list screens read data as a list)
      return "list".equals(r.param("action")) ? reply("1", new JsonArray()) : reply("1", new JsonPrimitive("请先登录"));
    }
    if (!favourites.has(uid)) {
      favourites.add(uid, u.has("favs") ? u.getAsJsonArray("favs").deepCopy() : new JsonArray());
    }
    JsonArray of = favourites.getAsJsonArray(uid);
    JsonPrimitive id = new JsonPrimitive(r.param("id"));
    if ("list".equals(r.param("action"))) {
      JsonArray posts = new JsonArray();
      for (JsonElement e : of) {
        if (post(e.getAsString()) != null) {
          posts.add(collected(post(e.getAsString())));
        }
      }
      return reply("0", page(posts, r));
    }
    if (r.param("userid").isEmpty()) {
      return new Raw(of.contains(id) ? "1" : "0", "text/plain; charset=utf-8");
    }
    boolean was = of.remove(id);
    if (!was) {
      of.add(id);
    }
    return reply("0", new JsonPrimitive(was ? "0" : "1"));
  }

  /** action=list&link: the post of a pushed link; action=list (aid, page): the pushed messages; action=message: them as a page. */
  private Raw push(Request r) {
    JsonArray messages = data.getAsJsonArray("messages");
    if ("message".equals(r.param("action"))) {
      StringBuilder html = new StringBuilder("<html><body>");
      for (JsonElement e : messages) {
        html.append("<p><a href=\"").append(e.getAsJsonObject().get("post_link").getAsString()).append("\">")
            .append(e.getAsJsonObject().get("post_content").getAsString()).append("</a></p>");
      }
      return new Raw(html.append("</body></html>").toString(), "text/html; charset=utf-8");
    }
    if (r.param("link").isEmpty()) {
      return reply("0", page(messages, r));
    }
    for (JsonElement e : data.getAsJsonArray("posts")) {
      if (e.getAsJsonObject().get("post_link").getAsString().equals(r.param("link"))) {
        return reply("0", e);
      }
    }
    return reply("1", new JsonPrimitive("内容不存在"));
  }

  /** The pictures of a picture set (category: its post's ID), with the post's number of comments. */
  private Raw pictures(Request r) {
    JsonObject post = post(r.param("category"));
    JsonArray sets = data.getAsJsonObject("pictures").getAsJsonArray(r.param("category"));
    if (post == null || sets == null) {
      return reply("1", new JsonPrimitive("图集不存在"));
    }
    JsonArray out = new JsonArray();
    for (JsonElement e : sets) {
      JsonObject p = new JsonObject();
      p.addProperty("id", post.get("ID").getAsString());
      p.add("title", e.getAsJsonArray().get(0));
      p.add("picurl", e.getAsJsonArray().get(1));
      out.add(p);
    }
    JsonObject reply = answer("0", out);
    reply.addProperty("comments_num", comments(post.get("ID").getAsString()).size());
    return raw(reply);
  }

  /** id: the programme whose address the player is about to play. */
  private Raw audioUrl(Request r) {
    for (JsonElement e : data.getAsJsonArray("audios")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
        return reply("0", e.getAsJsonObject().get("audiourl"));
      }
    }
    return reply("1", new JsonPrimitive("节目不存在"));
  }

  private JsonObject comments;

  private synchronized JsonArray comments(String key) {
    if (comments == null) {
      comments = data.getAsJsonObject("comments").deepCopy();
    }
    if (!comments.has(key)) {
      comments.add(key, new JsonArray());
    }
    return comments.getAsJsonArray(key);
  }

  /** action=list: the posts of the channel, special topic or column given as cart (all without one); detail: a post's page; feedback; bid (multipart, or a form); else comments. */
  private Raw posts(Request r) {
    switch (r.param("action")) {
      case "list":
        return reply("0", page(r.params.containsKey("cart") ? postsOf(r.param("cart")) : data.getAsJsonArray("posts"), r));
      case "detail": {
        JsonObject post = post(r.param("id"));
        return post == null ? reply("1", new JsonPrimitive("内容不存在")) : new Raw("<html><body><h1>" + post.get("post_title").getAsString()
            + "</h1><p>" + post.get("post_content").getAsString() + "</p></body></html>", "text/html; charset=utf-8");
      }
      case "feedback":
        if (r.param("content").isBlank()) {
          return reply("1", new JsonPrimitive("反馈内容不能为空"));
        }
        System.out.println("[server] feedback content=" + r.param("content") + " tel=" + r.param("tel"));
        return reply("0", new JsonPrimitive("success"));
      case "add": // a 爆料 without a photo: a form whose own action (add) stands over the query's bid
      case "bid": {
        Map<String, byte[]> parts = r.parts();
        String text = parts.containsKey("des") ? new String(parts.get("des"), java.nio.charset.StandardCharsets.UTF_8) : r.param("des");
        if (text.isBlank()) {
          return reply("1", new JsonPrimitive("爆料内容不能为空"));
        }
        System.out.println("[server] bid: " + text + (parts.containsKey("fn") ? " (" + parts.get("fn").length + " bytes of photo)" : ""));
        return reply("0", new JsonPrimitive("success"));
      }
      default:
        return comments(r, "");
    }
  }

  /** action=commentlist, commentcount, comment: a post's (or with prefix, the live radio's) comments, their number, a new one. */
  private synchronized Raw comments(Request r, String prefix) {
    String id = r.param("id").isEmpty() ? r.param("post_id") : r.param("id");
    JsonArray of = comments(prefix + id);
    switch (r.param("action")) {
      case "commentlist":
        return reply("0", page(of, r));
      case "commentcount":
        return reply("0", new JsonPrimitive(String.valueOf(of.size())));
      case "comment": {
        JsonObject user = user("user_id", r.param("userid"));
        if (user == null || r.param("content").isBlank()) {
          return reply("1", new JsonPrimitive(user == null ? "请先登录" : "评论内容不能为空"));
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
        return reply("1", new JsonPrimitive("不支持的操作"));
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

  /** {"error":"0","list":[...]}: the subscription lists' shape. */
  private static Raw listReply(JsonArray list) {
    JsonObject out = new JsonObject();
    out.addProperty("error", "0");
    out.add("list", list);
    return raw(out);
  }

  private static Raw reply(String error, JsonElement body) {
    return raw(answer(error, body));
  }

  private static JsonObject answer(String error, JsonElement body) {
    JsonObject out = new JsonObject();
    out.addProperty("error", error);
    out.add("data", body);
    if (!"0".equals(error)) {
      out.add("msg", body); // the registration's code request shows msg
    }
    return out;
  }

  private static Raw raw(JsonObject out) {
    return new Raw(out.toString(), "application/json; charset=utf-8");
  }
}
