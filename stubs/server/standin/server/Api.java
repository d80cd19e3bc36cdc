// Stand-in for the app's API server: the calls it answers (see StandInServer).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import standin.server.Accounts.User;
import standin.server.StandInServer.Failure;
import standin.server.StandInServer.Raw;
import standin.server.StandInServer.Request;

/** The route table: one handler a path the app calls, each answer in the shape of the app's model. */
final class Api {

  private static final String H = StandInServer.HOST;
  private static final int PAGE = 6;
  private static final String UNAUTHORIZED = "10014";
  private static final Path UPLOADS = Paths.get("target", "standin-uploads");

  private final StandInServer server;
  private final JsonObject data;
  private final Accounts accounts;
  private final int socketPort;
  private final long started = System.currentTimeMillis();
  private final Map<String, JsonObject> articles = new LinkedHashMap<>();
  private final List<JsonObject> comments = new CopyOnWriteArrayList<>();
  private final List<JsonObject> posts = new CopyOnWriteArrayList<>();
  private final List<JsonObject> liveComments = new CopyOnWriteArrayList<>();
  private final Map<String, Integer> counts = new ConcurrentHashMap<>();
  private final Map<String, Integer> likes = new ConcurrentHashMap<>();
  private final Map<String, byte[]> images = new ConcurrentHashMap<>();
  private static java.awt.Font labelFont;
  private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
  private final List<String> pushChannels = new CopyOnWriteArrayList<>();
  private final List<JsonObject> clues = new CopyOnWriteArrayList<>();
  private final List<String> reportKeys = new CopyOnWriteArrayList<>();
  private final java.util.concurrent.atomic.AtomicInteger ids = new java.util.concurrent.atomic.AtomicInteger(1000);
  private int liveLikes;
  private LiveSocket socket;

  Api(StandInServer server, int port) {
    this.server = server;
    this.data = server.data;
    this.accounts = new Accounts(data);
    this.socketPort = port + 1;
    for (JsonElement e : data.getAsJsonArray("articles")) {
      articles.put(str(e, "pk"), e.getAsJsonObject());
    }
    data.getAsJsonArray("comments").forEach(e -> comments.add(e.getAsJsonObject()));
    data.getAsJsonArray("posts").forEach(e -> posts.add(e.getAsJsonObject()));
    live().getAsJsonArray("comments").forEach(e -> liveComments.add(e.getAsJsonObject()));
    liveLikes = live().get("likes").getAsInt();
  }

  void register() {
    // start: the urls, the look, the cover, the update
    route("/base/common_api", r -> data.get("common_api"));
    route("/app_style", r -> data.get("app_style"));
    route("/cover/info", r -> data.get("cover"));
    route("/app/update", this::update);
    // the release desk: publishes a release (version, force_update, force_notice), as a new build's upload would
    route("/standin/release", r -> {
      JsonObject latest = data.getAsJsonObject("update");
      for (String key : new String[] {"version", "force_update", "force_notice"}) {
        if (!r.param(key).isEmpty()) {
          latest.addProperty(key, r.param(key));
        }
      }
      return latest;
    });
    route("/app/download/rmt.apk", r -> new Raw(new byte[4 * 1024 * 1024], "application/vnd.android.package-archive"));
    route("/app/config", r -> data.get("app_config"));
    route("/api/check_login_stat", this::checkLoginStat);
    // content
    route("/home/portal", r -> home());
    route("/block/news_main", this::blockNews);
    route("/recommend/list", this::recommend);
    route("/topic/detail", this::topic);
    route("/video/flow", this::videoFlow);
    route("/article/detail", this::articleDetail);
    route("/article/page", r -> html(articlePage(article(r.param("pk")))));
    route("/article/voice", this::voice);
    route("/video/album", this::videoAlbum);
    route("/article/like", r -> like(r, true));
    route("/article/unlike", r -> like(r, false));
    route("/comment/list", this::commentList);
    route("/comment/add", this::addComment);
    route("/comment/detail", this::commentDetail);
    route("/comment/like", r -> likeComment(r, true));
    route("/comment/unlike", r -> likeComment(r, false));
    route("/user/comment/delete", this::deleteComment);
    route("/search/hot_keyword_list", r -> list(data.getAsJsonArray("hot_words")));
    route("/search/addSearchWordNum", r -> stat("search:" + r.param("_id"), r.param("_id")));
    route("/search/bridging", r -> listUrl("/search/page", r.param("keyword"), ""));
    route("/search/page", this::searchPage);
    // the signed-in user
    route("/api/verification_code", r -> {
      if (!r.param("mobile").matches("1\\d{10}")) {
        return new Failure("-1", "请输入正确的手机号");
      }
      accounts.sendCode(r.param("mobile"));
      return one("dtime", now());
    });
    route("/api/login", this::login);
    route("/auth/wechat_login", r -> snsLogin("wechat:" + r.param("wechat_code"), "微信用户"));
    route("/auth/weibo_login", r -> snsLogin("weibo:" + r.param("weibo_uid"), "微博用户"));
    route("/auth/qq_login", r -> snsLogin("qq:" + r.param("openid"), "QQ用户"));
    route("/auth/bind_phone", this::bindPhone);
    route("/auth/verification/phone", r -> signedIn(r, u -> r.param("mobile").equals(u.mobile) ? one("dtime", now())
        : new Failure("-1", "手机号与账号不符")));
    route("/auth/edit_user_info", this::editUser);
    route("/auth/logout", r -> {
      accounts.revoke(token(r));
      return one("dtime", now());
    });
    route("/auth/destroy", r -> signedIn(r, u -> {
      accounts.remove(u);
      return one("dtime", now());
    }));
    route("/user/collection", r -> signedIn(r, u -> newsPage(newestFirst(u.favs), r, "/user/collection")));
    route("/user/collection/add", r -> signedIn(r, u -> toggle(u.favs, r.param("pk"), true)));
    route("/user/collection/delete", r -> signedIn(r, u -> removeAll(u.favs, r.param("pk"))));
    route("/user/collection/bridging", r -> listUrl("/search/page", r.param("keyword"), "fav"));
    route("/user/history", r -> signedIn(r, u -> newsPage(ids(u.history), r, "/user/history")));
    route("/user/history/delete", r -> signedIn(r, u -> removeAll(u.history, r.param("pk"))));
    route("/user/history/bridging", r -> listUrl("/search/page", r.param("keyword"), "history"));
    route("/user/liked", r -> signedIn(r, u -> newsPage(newestFirst(u.likes), r, "/user/liked")));
    route("/user/comment", r -> signedIn(r, u -> myComments(r, c -> u.uid.equals(str(c, "uid")), "/user/comment")));
    route("/user/replycomment", r -> signedIn(r, u -> myComments(r, c -> isReplyTo(c, u), "/user/replycomment")));
    route("/user/message/count", r -> signedIn(r, u -> one("count", String.valueOf(comments.stream()
        .filter(c -> isReplyTo(c, u)).count()))));
    route("/user/feed/list", this::feed);
    route("/user/follow", r -> signedIn(r, u -> toggle(u.follows, r.param("follow_uid"), true)));
    route("/user/follow/list", r -> members(r, true));
    route("/user/fans/list", r -> members(r, false));
    route("/user/unfollow", r -> signedIn(r, u -> toggle(u.follows, r.param("follow_uid"), false)));
    // subscriptions: blocks and circles
    route("/block/list", r -> subscriptionGroups("block", "blocks"));
    route("/user/blocks", r -> signedIn(r, u -> subscribedList(u.blocks, "blocks")));
    route("/user/blocks/add", r -> signedIn(r, u -> toggle(u.blocks, r.param("block_id"), true)));
    route("/user/blocks/del", r -> signedIn(r, u -> removeAll(u.blocks, r.param("block_id"))));
    route("/discussion/list", r -> subscriptionGroups("discussion", "discussions"));
    route("/user/discussions", r -> signedIn(r, u -> subscribedList(u.discussions, "discussions")));
    route("/user/discussions/add", r -> signedIn(r, u -> toggle(u.discussions, r.param("discussion_id"), true)));
    route("/user/discussions/del", r -> signedIn(r, u -> removeAll(u.discussions, r.param("discussion_id"))));
    route("/discussion/tab", r -> list(find("discussions", "discussion_id", r.param("dis_id")).getAsJsonArray("tabs")));
    route("/discussion/post/list", this::discussionPosts);
    route("/square/post/list", r -> {
      JsonObject out = postPage(r, p -> true, "/square/post/list", null);
      if (parseInt(r.param("page"), 1) == 1) { // the square's activity banner heads its first page
        JsonObject activity = obj("show_type", "1", "interval", "5", "weight", "1");
        activity.add("list", map(data.getAsJsonArray("square_activity"), e -> gallery(articles.get(e.getAsString()))));
        out.add("activity", activity);
      }
      return out;
    });
    route("/user/discussion/post/add", this::addPost);
    route("/post/page", r -> html(postPage(posts.stream().filter(p -> str(p, "pk").equals(r.param("pk"))).findFirst().orElse(null))));
    route("/user/discussion/post/delete", this::deletePost);
    route("/post/like", r -> signedIn(r, u -> toggle(u.likes, r.param("pk"), true)));
    route("/post/unlike", r -> signedIn(r, u -> toggle(u.likes, r.param("pk"), false)));
    // live room
    route("/live/detail", this::liveDetail);
    route("/live/status", r -> liveStatus());
    route("/live/comments", this::liveCommentList);
    route("/live/comment/send", this::sendLiveComment);
    route("/live/like", r -> {
      addLiveLikes(Math.max(1, parseInt(r.param("num"), 1)));
      return one("dtime", now());
    });
    // push, uploads, feedback, statistics
    route("/push/submit_channel", r -> {
      pushChannels.add(r.param("channel_id"));
      System.out.println("[server] push channel: " + r.param("channel_id"));
      return one("dtime", now());
    });
    route("/push/list", r -> page(data.getAsJsonArray("push_history"), r, "/push/list"));
    route("/config/upload_token", this::uploadToken);
    route("/res/upload", r -> storeUpload(r.parts(), r.parts().get("file")));
    route("/res/upload/multipart", this::multipartUpload);
    route("/config/addmedia", this::addMedia);
    route("/oss/*", this::objectStorage);
    route("/information/add_media", this::addMedia);
    route("/user/feedback/submit", r -> stat("feedback", null));
    route("/information/submit", this::submitClue);
    route("/stat/stat_app", r -> stat("stat:" + r.param("event_id"), null));
    route("/api/event_stat", r -> {
      System.out.println("[server] stat event: " + r.param("event_id"));
      return stat("stat:" + r.param("event_id"), null);
    });
    route("/api/report", this::analyticsReport);
    // pages and pictures
    data.getAsJsonObject("pages").entrySet().forEach(e -> route(e.getKey(), r -> html(e.getValue().getAsString())));
    route("/mobile/", this::messagePage);
    data.getAsJsonObject("images").keySet().forEach(name -> route("/img/" + name + ".png", r -> image(name)));
    // the media the data names (videos, an article's voice): ten seconds of silent MPEG audio each
    data.getAsJsonObject("videos").keySet().forEach(name -> route("/media/" + name + ".mp4", r -> silence()));
    articles.values().stream().filter(a -> a.has("audio"))
        .forEach(a -> route("/media/" + str(a, "audio") + ".mp3", r -> silence()));
    // the live room's streams (its live and announced video): HLS playlists of segments of that silence
    for (String key : new String[] {"video", "announce_video"}) {
      String path = str(live(), key).substring(H.length());
      String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".m3u8".length());
      route(path, r -> playlist(name, "video".equals(key)));
      route(path.replace(".m3u8", ".mp3"), r -> silence());
    }
    new OldApi(server).register();
    try {
      socket = new LiveSocket(socketPort, this::addLiveLikes);
      socket.start();
    } catch (RuntimeException | LinkageError e) {
      // Java-WebSocket needs slf4j-api on the class path
      System.out.println("[server] live socket not started: " + e);
    }
  }

  void stop() {
    try {
      if (socket != null) {
        socket.stop(1000);
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  private void route(String path, Function<Request, Object> handler) {
    server.route(path, handler);
  }

  /** The latest version; without a url (no update) when the app's _v is not older. */
  private JsonObject update(Request r) {
    JsonObject latest = data.getAsJsonObject("update").deepCopy();
    if (compareVersions(r.param("_v"), str(latest, "version")) >= 0) {
      latest.remove("url");
    }
    return latest;
  }

  private static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = parseInt(i < x.length ? x[i] : "0", 0) - parseInt(i < y.length ? y[i] : "0", 0);
      if (d != 0) {
        return d;
      }
    }
    return 0;
  }

  // ---- content ----

  private JsonObject home() {
    JsonObject home = data.getAsJsonObject("home");
    JsonObject out = new JsonObject();
    JsonObject carousel = obj("show_type", "1", "interval", "5", "weight", "1");
    carousel.add("list", map(home.getAsJsonArray("carousel"), e -> gallery(articles.get(e.getAsString()))));
    out.add("carousel", carousel);
    JsonObject rolling = obj("show_type", "1", "interval", "3", "weight", "2");
    rolling.add("list", map(home.getAsJsonArray("rolling"), e -> news(articles.get(e.getAsString()))));
    out.add("article", rolling);
    for (String key : new String[] {"topic", "operate"}) {
      JsonObject column = home.getAsJsonObject(key);
      JsonObject c = obj("title", str(column, "title"), "weight", str(column, "weight"));
      c.add("list", map(column.getAsJsonArray("list"), e -> news(articles.get(e.getAsString()))));
      out.add(key, c);
    }
    JsonObject subscribe = obj("title", "推荐订阅", "weight", "4");
    subscribe.add("list", map(data.getAsJsonArray("blocks"), e -> e.getAsJsonObject().has("sub")
        ? subscriptionItem("blocks", e.getAsJsonObject()) : null));
    out.add("subscribe", subscribe);
    JsonObject circles = obj("title", "热门圈子", "weight", "6");
    circles.add("list", map(data.getAsJsonArray("discussions"), e -> subscriptionItem("discussions", e.getAsJsonObject())));
    out.add("discussion", circles);
    return out;
  }

  /** Ten seconds of silent MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono): a stream the player can prepare. */
  static Raw silence() {
    byte[] clip = new byte[104 * 385];
    for (int at = 0; at < clip.length; at += 104) {
      clip[at] = (byte) 0xFF;
      clip[at + 1] = (byte) 0xFB;
      clip[at + 2] = (byte) 0x10;
      clip[at + 3] = (byte) 0xC0;
    }
    return new Raw(clip, "audio/mpeg");
  }

  private Object blockNews(Request r) {
    String id = r.param("block_id");
    JsonObject block = find("blocks", "block_id", id);
    if (block == null) {
      return new Failure("-1", "栏目不存在");
    }
    boolean videos = "video_2cel".equals(str(block, "show_type"));
    List<String> ids = articles.values().stream().filter(a -> videos ? a.has("video") : id.equals(str(a, "block")))
        .map(a -> str(a, "pk")).collect(Collectors.toList());
    JsonObject out = newsPage(ids, r, "/block/news_main");
    if (videos) {
      out.addProperty("show_type", "video_2cel");
    }
    if (parseInt(r.param("page"), 1) == 1) {
      if (block.has("carousel")) {
        JsonObject carousel = obj("show_type", "1", "interval", "5", "weight", "1");
        carousel.add("list", map(block.getAsJsonArray("carousel"), e -> gallery(articles.get(e.getAsString()))));
        out.add("carousel", carousel);
      }
      String[][] rolls = {{"quick", "quickmsg"}, {"focus", "focus_news"}};
      for (String[] roll : rolls) {
        if (block.has(roll[0])) {
          JsonObject carousel = obj("show_type", "1", "interval", "3", "weight", "1");
          carousel.add("list", map(block.getAsJsonArray(roll[0]), e -> gallery(articles.get(e.getAsString()))));
          out.add(roll[1], carousel);
        }
      }
      if (block.has("columns")) {
        JsonObject menus = obj("show_type", "1", "height", "90");
        menus.add("list", block.get("columns"));
        out.add("column_menu", menus);
      }
      if (block.has("sub")) {
        JsonObject info = obj("block_id", id, "title", str(block, "title"), "pic", img(str(block, "pic")),
            "block_api", H + "/block/news_main?block_id=" + id, "desc", str(block, "desc"));
        info.addProperty("subscribe_url", H + "/user/blocks/add?block_id=" + id);
        info.addProperty("unsubscribe_url", H + "/user/blocks/del?block_id=" + id);
        info.addProperty("article_list_url", H + "/block/news_main?block_id=" + id);
        out.add("block_info", info);
      }
    }
    return out;
  }

  /** All articles, newest first; pre_url gives the page before (newer, none on the first), next_url the one after. */
  private JsonObject recommend(Request r) {
    return newsPage(new ArrayList<>(articles.keySet()), r, "/recommend/list");
  }

  private Object topic(Request r) {
    JsonObject topic = find("topics", "topic_id", r.param("topic_id"));
    if (topic == null) {
      return new Failure("-1", "专题不存在");
    }
    JsonObject out = new JsonObject();
    JsonArray groups = new JsonArray();
    int n = 0;
    for (JsonElement g : topic.getAsJsonArray("groups")) {
      JsonObject group = obj("title", str(g, "title"), "groupId", str(topic, "topic_id") + "-" + (++n));
      group.add("list", map(g.getAsJsonObject().getAsJsonArray("list"), e -> news(articles.get(e.getAsString()))));
      groups.add(group);
    }
    out.add("groups", groups);
    out.add("topic_info", obj("pk", str(topic, "topic_id"), "title", str(topic, "title"), "pic", img(str(topic, "pic")),
        "topic_id", str(topic, "topic_id"), "topic_api", H + "/topic/detail?topic_id=" + str(topic, "topic_id")));
    out.add("intro_info", obj("title", str(topic, "title"), "desc", str(topic, "desc")));
    JsonArray size = data.getAsJsonObject("images").getAsJsonArray(str(topic, "pic"));
    JsonObject style = obj("bgcolor", "#ffffff", "status_bar_style", "light");
    style.add("banner", obj("img_url", img(str(topic, "pic")), "img_width", size.get(0).getAsString(),
        "img_height", size.get(1).getAsString()));
    out.add("style", style);
    out.add("share_info", share(str(topic, "title"), str(topic, "desc"), H + "/topic/detail?topic_id=" + str(topic, "topic_id")));
    out.add("list", new JsonArray());
    out.addProperty("next_url", "");
    return out;
  }

  private JsonObject videoFlow(Request r) {
    List<JsonObject> videos = articles.values().stream().filter(a -> a.has("video")).collect(Collectors.toList());
    int page = parseInt(r.param("page"), 1);
    JsonArray list = new JsonArray();
    for (JsonObject a : slice(videos, page)) {
      JsonObject item = obj("pk", str(a, "pk"));
      item.add("video", obj("detail_info_url", H + "/article/detail?pk=" + str(a, "pk"), "show_type", "V"));
      item.add("video_base_info", videoBase(a));
      list.add(item);
    }
    JsonObject out = new JsonObject();
    out.add("list", list);
    out.addProperty("next_url", page * PAGE < videos.size() ? H + "/video/flow?page=" + (page + 1) : "");
    return out;
  }

  /** The detail of an article, or of a circle's post (which the app opens the same way). */
  private Object articleDetail(Request r) {
    JsonObject a = article(r.param("pk")) != null ? article(r.param("pk"))
        : posts.stream().filter(p -> str(p, "pk").equals(r.param("pk"))).findFirst().map(this::postAsArticle).orElse(null);
    if (a == null) {
      return new Failure("-1", "文章不存在");
    }
    User u = user(r);
    String pk = str(a, "pk");
    if (u != null) {
      synchronized (u) {
        u.history.remove(pk);
        u.history.add(0, pk);
      }
    }
    JsonObject d = obj("pk", pk, "title", str(a, "title"), "author", str(a, "author"), "author_uid", str(a, "author_uid"));
    d.addProperty("datetime", str(a, "datetime"));
    if (a.has("video")) {
      d.add("video_info", video(a));
    }
    d.addProperty("like_api", H + "/article/like?pk=" + pk);
    d.addProperty("unlike_api", H + "/article/unlike?pk=" + pk);
    d.addProperty("fav_api", H + "/user/collection/add?pk=" + pk);
    d.addProperty("unfav_api", H + "/user/collection/delete?pk=" + pk);
    d.addProperty("comment_api", H + "/comment/list?pk=" + pk);
    d.addProperty("read_stat_url", H + "/api/event_stat?event_id=BdArticleRead&pk=" + pk);
    d.add("share_info", share(str(a, "title"), str(a, "summary"), H + "/article/page?pk=" + pk));
    d.addProperty("report_url", H + "/saas/clue/news.html");
    if (a.has("audio")) {
      d.addProperty("voice_api", H + "/article/voice?pk=" + pk);
    }
    if (article(pk) == null) {
      d.addProperty("remove_api", H + "/user/discussion/post/delete?pk=" + pk);
    }
    JsonArray recommend = new JsonArray();
    articles.values().stream().filter(o -> o != a && str(o, "block").equals(str(a, "block")) && "article".equals(str(o, "open")))
        .limit(3).forEach(o -> recommend.add(news(o)));
    d.add("recommend", recommend);
    d.add("tags", a.has("tags") ? a.get("tags") : new JsonArray());
    d.addProperty("like_total", String.valueOf(likeCount(a)));
    d.addProperty("collect_total", String.valueOf(accounts.users.values().stream().filter(x -> x.favs.contains(pk)).count()));
    d.addProperty("comment_total", String.valueOf(comments.stream().filter(c -> pk.equals(str(c, "article"))).count()));
    d.addProperty("transpond_total", str(a, "shares"));
    d.add("author_info", authorInfo(a));
    if (authorInfo(a) != null) {
      d.add("subscription", obj("title", "推荐订阅"));
      d.getAsJsonObject("subscription").add("sub_info", authorInfo(a));
    }
    d.addProperty("fill_type", "1");
    return d;
  }

  /** A video album: its episodes (video articles), the first one selected. */
  private Object videoAlbum(Request r) {
    JsonObject a = article(r.param("pk"));
    if (a == null || !a.has("album")) {
      return new Failure("-1", "合集不存在");
    }
    JsonArray episodes = a.getAsJsonArray("album");
    JsonObject out = obj("pk", str(a, "pk"), "banner_txt", str(a, "title"), "more_txt", "共" + episodes.size() + "集");
    out.addProperty("fav_api", H + "/user/collection/add?pk=" + str(a, "pk"));
    out.addProperty("unfav_api", H + "/user/collection/delete?pk=" + str(a, "pk"));
    out.add("play_info", obj("pk", episodes.get(0).getAsString()));
    JsonArray list = new JsonArray();
    episodes.forEach(e -> list.add(news(article(e.getAsString()))));
    out.add("list", list);
    return out;
  }

  /** The voice of an article: its audio file, read aloud. */
  private Object voice(Request r) {
    JsonObject a = article(r.param("pk"));
    if (a == null || !a.has("audio")) {
      return new Failure("-1", "暂无语音");
    }
    JsonObject d = obj("pk", str(a, "pk"), "title", str(a, "title"));
    d.add("audio_info", obj("pk", str(a, "audio"), "title", str(a, "title"), "url", H + "/media/" + str(a, "audio") + ".mp3",
        "audio_duration", "86"));
    d.getAsJsonObject("audio_info").addProperty("type", "mp3");
    return d;
  }

  private String articlePage(JsonObject a) {
    if (a == null) {
      return "<html><body><p>文章不存在</p></body></html>";
    }
    StringBuilder pics = new StringBuilder();
    for (JsonElement p : a.has("pics") ? a.getAsJsonArray("pics") : new JsonArray()) {
      pics.append("<p><img src=\"").append(img(p.getAsString())).append("\" style=\"width:100%\"></p>");
    }
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
        + "<title>" + str(a, "title") + "</title></head><body><h2>" + str(a, "title") + "</h2><p>" + str(a, "author") + " "
        + str(a, "datetime") + "</p>" + pics + str(a, "body") + "</body></html>";
  }

  private Object like(Request r, boolean on) {
    return signedIn(r, u -> {
      String pk = r.param("pk");
      synchronized (u) {
        if (on ? u.likes.add(pk) : u.likes.remove(pk)) {
          likes.merge(pk, on ? 1 : -1, Integer::sum);
        }
      }
      return one("dtime", now());
    });
  }

  private int likeCount(JsonObject a) {
    return a.get("likes").getAsInt() + likes.getOrDefault(str(a, "pk"), 0);
  }

  // ---- comments ----

  private JsonObject commentList(Request r) {
    String pk = r.param("pk");
    List<JsonObject> top = comments.stream().filter(c -> pk.equals(str(c, "article")) && str(c, "reply_id").isEmpty())
        .collect(Collectors.toList());
    Collections.reverse(top);
    int page = parseInt(r.param("page"), 1);
    User u = user(r);
    JsonObject out = new JsonObject();
    out.addProperty("comment_counts", String.valueOf(comments.stream().filter(c -> pk.equals(str(c, "article"))).count()));
    out.add("comments", mapList(slice(top, page), c -> comment(c, u, true)));
    String next = page * PAGE < top.size() ? H + "/comment/list?pk=" + pk + "&page=" + (page + 1) : "";
    out.addProperty("next_url", next);
    JsonObject info = obj("comment_reply_url", H + "/comment/add", "like_reply_url", H + "/comment/like",
        "unlike_reply_url", H + "/comment/unlike", "report_url", H + "/saas/clue/news.html");
    info.addProperty("del_comment_url", H + "/user/comment/delete");
    info.addProperty("pre_url", page > 1 ? H + "/comment/list?pk=" + pk + "&page=" + (page - 1) : "");
    info.addProperty("next_url", next);
    info.addProperty("show_order_type", "desc");
    out.add("info", info);
    return out;
  }

  private Object addComment(Request r) {
    return signedIn(r, u -> {
      String content = r.param("content").trim();
      if (content.isEmpty()) {
        return new Failure("-1", "评论内容不能为空");
      }
      if (u.mobile == null) {
        return new Failure("10016", "发表评论前请先绑定手机号"); // NEED_BIND_PHONE
      }
      String article = r.param("pk");
      String replyId = r.param("reply_id");
      JsonObject replied = replyId.isEmpty() ? null : commentById(replyId);
      if (replied != null) {
        article = str(replied, "article");
      }
      JsonObject c = obj("pk", "c" + ids.incrementAndGet(), "article", article, "uid", u.uid, "content", content);
      c.addProperty("reply_id", replied == null ? "" : str(replied, "pk"));
      c.addProperty("datetime", now());
      comments.add(c);
      JsonObject out = new JsonObject();
      out.add("comment", comment(c, u, false));
      return out;
    });
  }

  /** A comment and its replies, six a page (next_url gives the next). */
  private Object commentDetail(Request r) {
    JsonObject c = commentById(r.param("comment_id"));
    if (c == null) {
      return new Failure("-1", "评论已删除");
    }
    User u = user(r);
    JsonObject out = new JsonObject();
    out.add("comment", comment(c, u, false));
    List<JsonObject> replies = replies(c);
    int page = parseInt(r.param("page"), 1);
    out.add("replys", mapList(slice(replies, page), x -> comment(x, u, false)));
    out.addProperty("next_url", page * PAGE < replies.size() ? H + "/comment/detail?comment_id=" + str(c, "pk") + "&page=" + (page + 1) : "");
    return out;
  }

  private Object likeComment(Request r, boolean on) {
    return signedIn(r, u -> toggle(u.likedComments, r.param("pk"), on));
  }

  private Object deleteComment(Request r) {
    return signedIn(r, u -> {
      JsonObject c = commentById(r.param("comment_id"));
      if (c == null || !u.uid.equals(str(c, "uid"))) {
        return new Failure("-1", "只能删除自己的评论");
      }
      comments.removeIf(x -> x == c || str(c, "pk").equals(str(x, "reply_id")));
      return one("pk", str(c, "pk"));
    });
  }

  private JsonObject comment(JsonObject c, User viewer, boolean withReplies) {
    String[] when = str(c, "datetime").split(" ");
    JsonObject out = obj("pk", str(c, "pk"), "content", str(c, "content"), "date", when[0], "time", when.length > 1 ? when[1] : "");
    out.addProperty("stat", "1");
    out.addProperty("limit_visible_count", "3");
    List<JsonObject> replies = replies(c);
    out.addProperty("reply_num", String.valueOf(replies.size()));
    String pk = str(c, "pk");
    out.addProperty("liked_num", String.valueOf(accounts.users.values().stream().filter(x -> x.likedComments.contains(pk)).count()
        + (c.has("likes") ? c.get("likes").getAsInt() : 0)));
    out.add("author", author(str(c, "uid")));
    out.addProperty("more_url", H + "/comment/detail?comment_id=" + pk);
    JsonObject replied = commentById(str(c, "reply_id"));
    if (replied != null) {
      out.add("reply_author", author(str(replied, "uid")));
    }
    if (withReplies) {
      out.add("replys", mapList(replies.subList(0, Math.min(3, replies.size())), x -> comment(x, viewer, false)));
    }
    return out;
  }

  private List<JsonObject> replies(JsonObject c) {
    return comments.stream().filter(x -> str(c, "pk").equals(str(x, "reply_id"))).collect(Collectors.toList());
  }

  private JsonObject commentById(String pk) {
    return pk.isEmpty() ? null : comments.stream().filter(c -> pk.equals(str(c, "pk"))).findFirst().orElse(null);
  }

  private boolean isReplyTo(JsonObject c, User u) {
    JsonObject replied = commentById(str(c, "reply_id"));
    return replied != null && u.uid.equals(str(replied, "uid")) && !u.uid.equals(str(c, "uid"));
  }

  /** The message center's page (data.json's), listing the replies to the user's comments, newest first. */
  private Raw messagePage(Request r) {
    User u = user(r);
    List<JsonObject> replies = u == null ? new ArrayList<>() : comments.stream().filter(c -> isReplyTo(c, u)).collect(Collectors.toList());
    Collections.reverse(replies);
    StringBuilder list = new StringBuilder("<ul>");
    for (JsonObject c : replies) {
      JsonObject a = article(str(c, "article"));
      list.append("<li><b>").append(str(author(str(c, "uid")), "name")).append("</b> 回复了你：")
          .append(str(c, "content").replace("&", "&amp;").replace("<", "&lt;")).append(" <small>").append(str(c, "datetime"))
          .append("</small>").append(a == null ? "" : "<br><a href=\"" + H + "/article/page?pk=" + str(a, "pk") + "\">"
              + str(a, "title") + "</a>").append("</li>");
    }
    String page = str(data.getAsJsonObject("pages"), "/mobile/");
    return html(replies.isEmpty() ? page : page.replace("<p>暂无新消息</p>", list + "</ul>"));
  }

  private JsonObject myComments(Request r, java.util.function.Predicate<JsonObject> which, String path) {
    List<JsonObject> mine = comments.stream().filter(which).collect(Collectors.toList());
    Collections.reverse(mine);
    int page = parseInt(r.param("page"), 1);
    JsonObject out = obj("dtime", now(), "count", String.valueOf(mine.size()));
    out.addProperty("next_url", page * PAGE < mine.size() ? H + path + "?page=" + (page + 1) : "");
    out.add("comments", mapList(slice(mine, page), c -> {
      JsonObject m = comment(c, null, false);
      m.remove("replys");
      JsonObject replied = commentById(str(c, "reply_id"));
      if (replied != null) {
        JsonArray replys = new JsonArray();
        replys.add(comment(replied, null, false));
        m.add("replys", replys);
      }
      JsonObject a = article(str(c, "article"));
      if (a != null) {
        m.add("item_list", news(a));
      }
      m.addProperty("level", str(c, "reply_id").isEmpty() ? "1" : "2");
      return m;
    }));
    return out;
  }

  private Object feed(Request r) {
    String uid = r.param("orther_user_uid");
    User me = user(r);
    if (uid.isEmpty()) {
      if (me == null) {
        return new Failure(UNAUTHORIZED, "请先登录");
      }
      uid = me.uid;
    }
    User who = accounts.users.get(uid);
    if (who == null) {
      return new Failure("-1", "用户不存在");
    }
    String target = uid;
    List<JsonObject> mine = comments.stream().filter(c -> target.equals(str(c, "uid"))).collect(Collectors.toList());
    Collections.reverse(mine);
    JsonArray list = new JsonArray();
    for (JsonObject c : mine) {
      JsonObject a = article(str(c, "article"));
      if (a == null) {
        continue;
      }
      JsonObject action = obj("type", "comment", "text", "评论了", "content", str(c, "content"));
      JsonObject detail = obj("uid", str(a, "author_uid"), "author", str(a, "author"), "title", str(a, "title"),
          "content", str(a, "summary"));
      detail.add("thumbnail_pics", pics(a));
      action.add("detail_info", detail);
      JsonObject item = obj("pk", str(c, "pk"), "datetime", str(c, "datetime"));
      item.add("action_info", action);
      item.add("open_info", openInfo(a));
      list.add(item);
    }
    JsonObject info = member(who, me);
    info.add("datas", memberTabs(who));
    JsonObject out = new JsonObject();
    out.add("list", list);
    out.add("author_info", info);
    out.addProperty("next_url", "");
    return out;
  }

  /** Whom follow_uid follows (following) or who follows follow_uid (fans). */
  private Object members(Request r, boolean following) {
    User who = accounts.users.get(r.param("follow_uid"));
    User me = user(r);
    if (who == null) {
      who = me;
    }
    if (who == null) {
      return new Failure(UNAUTHORIZED, "请先登录");
    }
    User target = who;
    JsonArray list = new JsonArray();
    accounts.users.values().stream().filter(u -> following ? target.follows.contains(u.uid) : u.follows.contains(target.uid))
        .forEach(u -> list.add(member(u, me)));
    JsonObject out = new JsonObject();
    out.add("list", list);
    out.addProperty("next_url", "");
    return out;
  }

  private JsonObject member(User u, User viewer) {
    JsonObject info = obj("uid", u.uid, "name", u.name, "icon", u.icon, "desc", u.desc);
    // the app's FollowState: 0 neither, 1 they follow the viewer, 2 the viewer follows them, 3 both
    info.addProperty("follow_relation", String.valueOf((viewer != null && viewer.follows.contains(u.uid) ? 2 : 0)
        + (viewer != null && u.follows.contains(viewer.uid) ? 1 : 0)));
    info.addProperty("follow_url", H + "/user/follow?follow_uid=" + u.uid);
    info.addProperty("unfollow_url", H + "/user/unfollow?follow_uid=" + u.uid);
    info.addProperty("show_stat", "N");
    return info;
  }

  private JsonArray memberTabs(User u) {
    JsonArray tabs = new JsonArray();
    tabs.add(obj("title", "关注", "count", String.valueOf(u.follows.size()), "type", "follows",
        "list_url", H + "/user/follow/list?follow_uid=" + u.uid));
    tabs.add(obj("title", "粉丝", "count", String.valueOf(accounts.users.values().stream().filter(x -> x.follows.contains(u.uid)).count()),
        "type", "fans", "list_url", H + "/user/fans/list?follow_uid=" + u.uid));
    return tabs;
  }

  // ---- search ----

  private Object searchPage(Request r) {
    String keyword = r.param("keyword");
    String scope = r.param("scope");
    User u = user(r);
    List<String> pool = "fav".equals(scope) && u != null ? ids(u.favs)
        : "history".equals(scope) && u != null ? ids(u.history) : new ArrayList<>(articles.keySet());
    StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索</title></head><body>");
    html.append("<h3>“").append(keyword.replace("&", "&amp;").replace("<", "&lt;")).append("”的搜索结果</h3><ul>");
    int found = 0;
    for (String pk : pool) {
      JsonObject a = articles.get(pk);
      if (a != null && (str(a, "title").contains(keyword) || str(a, "summary").contains(keyword))) {
        html.append("<li><a href=\"").append(H).append("/article/page?pk=").append(pk).append("\">").append(str(a, "title"))
            .append("</a></li>");
        found++;
      }
    }
    html.append("</ul>").append(found == 0 ? "<p>没有找到相关内容</p>" : "").append("</body></html>");
    return html(html.toString());
  }

  private JsonObject listUrl(String path, String keyword, String scope) {
    return one("list_url", H + path + "?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8)
        + (scope.isEmpty() ? "" : "&scope=" + scope));
  }

  // ---- sign-in ----

  private Object checkLoginStat(Request r) {
    String auth = token(r);
    // the app's launch check reads an expired or ended login from allow_login (SimpleDataModel.isExpiredAuthorized)
    JsonObject out = one("allow_login", auth.isEmpty() || accounts.byAuthorization(auth) != null ? "Y" : "N");
    out.addProperty("app_msg_remind", "N");
    out.addProperty("show_activity_button", "Y");
    return out;
  }

  private Object login(Request r) {
    String phone = r.param("mobile");
    if (!accounts.checkCode(phone, r.param("verification_code"))) {
      return new Failure("-1", "验证码错误");
    }
    User u = accounts.byPhone(phone);
    boolean created = u == null;
    if (created) {
      u = accounts.create("用户" + phone.substring(Math.max(0, phone.length() - 4)), phone);
    }
    return authorized(u, created, "N");
  }

  private Object snsLogin(String identity, String name) {
    if (identity.endsWith(":")) {
      return new Failure("-1", "授权失败");
    }
    int before = accounts.users.size();
    User u = accounts.bySns(identity, name);
    return authorized(u, accounts.users.size() > before, "Y");
  }

  private Object bindPhone(Request r) {
    return signedIn(r, u -> {
      String phone = r.param("mobile");
      if (!accounts.checkCode(phone, r.param("verification_code"))) {
        return new Failure("-1", "验证码错误");
      }
      User other = accounts.byPhone(phone);
      if (other != null && other != u) {
        return new Failure("-1", "该手机号已绑定其他账号");
      }
      u.mobile = phone;
      return authorized(u, false, "Y", token(r));
    });
  }

  private Object editUser(Request r) {
    return signedIn(r, u -> {
      if (r.params.containsKey("username")) {
        if (r.param("username").isBlank()) {
          return new Failure("-1", "昵称不能为空");
        }
        u.name = r.param("username");
      }
      u.icon = r.params.getOrDefault("icon", u.icon);
      u.sex = r.params.getOrDefault("sex", u.sex);
      u.desc = r.params.getOrDefault("desc", u.desc);
      return authorized(u, false, "N", token(r));
    });
  }

  private JsonObject authorized(User u, boolean created, String sns) {
    return authorized(u, created, sns, accounts.issueToken(u));
  }

  private JsonObject authorized(User u, boolean created, String sns, String token) {
    JsonObject out = obj("uid", u.uid, "icon", u.icon, "username", u.name, "sex", u.sex);
    out.addProperty("sns_login", sns);
    out.addProperty("mobile", u.mobile);
    out.addProperty("utoken", token);
    out.addProperty("uauthCode", token);
    out.addProperty("desc", u.desc);
    out.addProperty("step_code", u.mobile == null ? "1" : "0");
    out.addProperty("is_new_user", created ? "Y" : "N");
    return out;
  }

  /** The token the app sent back: "Authorization: Bearer TOKEN", or _uauthCode on page links. */
  private static String token(Request r) {
    String auth = r.headers.getOrDefault("authorization", r.param("_uauthCode"));
    return auth.startsWith("Bearer ") ? auth.substring(7) : auth;
  }

  /** The user the request's token names; null when it has none or it expired. */
  private User user(Request r) {
    return accounts.byAuthorization(token(r));
  }

  private Object signedIn(Request r, Function<User, Object> action) {
    User u = user(r);
    if (u == null) {
      return new Failure(UNAUTHORIZED, r.headers.containsKey("authorization") || r.params.containsKey("_uauthCode")
          ? "登录已过期，请重新登录" : "请先登录");
    }
    synchronized (u) {
      return action.apply(u);
    }
  }

  // ---- subscriptions ----

  private JsonObject subscriptionGroups(String type, String table) {
    JsonObject out = new JsonObject();
    JsonArray sons = map(data.getAsJsonArray(table), e -> !"blocks".equals(table) || e.getAsJsonObject().has("sub")
        ? subscriptionItem(table, e.getAsJsonObject()) : null);
    JsonObject group = obj("pk", table, "title", "blocks".equals(table) ? "全部栏目" : "全部圈子", "type", type);
    group.add("sons", sons);
    JsonArray groups = new JsonArray();
    groups.add(group);
    out.add("groups", groups);
    out.add("list", sons);
    return out;
  }

  /** The user's blocks or circles; for blocks also a carousel of each one's newest pictured article. */
  private JsonObject subscribedList(java.util.Set<String> ids, String table) {
    JsonObject out = new JsonObject();
    JsonArray list = new JsonArray();
    for (String id : ids) {
      JsonObject o = find(table, "blocks".equals(table) ? "block_id" : "discussion_id", id);
      if (o != null) {
        list.add(subscriptionItem(table, o));
      }
    }
    out.add("list", list);
    if ("blocks".equals(table)) {
      JsonArray newest = new JsonArray();
      for (String id : ids) {
        articles.values().stream().filter(a -> id.equals(str(a, "block")) && a.getAsJsonArray("pics").size() > 0).findFirst()
            .ifPresent(a -> newest.add(gallery(a)));
      }
      JsonObject carousel = obj("show_type", "1", "interval", "5", "weight", "1");
      carousel.add("list", newest);
      out.add("carousel", carousel);
    }
    return out;
  }

  private JsonObject subscriptionItem(String table, JsonObject o) {
    boolean block = "blocks".equals(table);
    String id = str(o, block ? "block_id" : "discussion_id");
    JsonObject item = obj("pk", id, "title", str(o, "title"), "pic", img(str(o, "pic")), "desc", str(o, "desc"));
    item.add("logo", obj("url", img(str(o, "pic")), "w", "120", "h", "120"));
    item.addProperty("subscribe_url", H + (block ? "/user/blocks/add?block_id=" : "/user/discussions/add?discussion_id=") + id);
    item.addProperty("unsubscribe_url", H + (block ? "/user/blocks/del?block_id=" : "/user/discussions/del?discussion_id=") + id);
    JsonObject payload = block ? obj("pk", id, "title", str(o, "title"), "block_api", H + "/block/news_main?block_id=" + id)
        : obj("discussion_id", id, "title", str(o, "title"), "discussion_api", H + "/discussion/post/list?dis_id=" + id);
    JsonObject open = obj("type", block ? "block" : "discussion");
    open.add(block ? "block" : "discussion", payload);
    item.add("open_info", open);
    JsonArray show = new JsonArray();
    show.add(H + "/api/event_stat?event_id=ColumnShow&pk=" + id);
    item.add("stat_show_urls", show);
    JsonArray click = new JsonArray();
    click.add(H + "/api/event_stat?event_id=ColumnClick&pk=" + id);
    item.add("stat_click_urls", click);
    return item;
  }

  // ---- circles ----

  private Object discussionPosts(Request r) {
    String id = r.param("dis_id");
    JsonObject d = find("discussions", "discussion_id", id);
    if (d == null) {
      return new Failure("-1", "圈子不存在");
    }
    String tag = r.param("tag");
    JsonObject intro = obj("pk", id, "pic", img(str(d, "pic")), "title", str(d, "title"), "desc", str(d, "desc"));
    intro.addProperty("subscribe_url", H + "/user/discussions/add?discussion_id=" + id);
    intro.addProperty("unsubscribe_url", H + "/user/discussions/del?discussion_id=" + id);
    return postPage(r, p -> id.equals(str(p, "discussion")) && (tag.isEmpty() || "all".equals(tag) || tag.equals(str(p, "tag"))),
        "/discussion/post/list?dis_id=" + id + (tag.isEmpty() ? "" : "&tag=" + tag), intro);
  }

  private JsonObject postPage(Request r, java.util.function.Predicate<JsonObject> which, String path, JsonObject intro) {
    List<JsonObject> list = posts.stream().filter(which).collect(Collectors.toList());
    Collections.reverse(list);
    int page = parseInt(r.param("page"), 1);
    User u = user(r);
    JsonObject out = new JsonObject();
    out.add("list", mapList(slice(list, page), p -> post(p, u)));
    out.addProperty("next_url", page * PAGE < list.size() ? H + path + (path.contains("?") ? "&" : "?") + "page=" + (page + 1) : "");
    if (intro != null) {
      out.add("intro_info", intro);
    }
    return out;
  }

  private JsonObject post(JsonObject p, User viewer) {
    User author = accounts.users.get(str(p, "uid"));
    String pk = str(p, "pk");
    JsonObject out = obj("pk", pk, "title", str(p, "title"), "content", str(p, "content"), "desc", str(p, "content"));
    out.addProperty("author", author == null ? "" : author.name);
    out.addProperty("author_pic", author == null ? "" : author.icon);
    out.addProperty("author_uid", str(p, "uid"));
    JsonArray pics = pics(p);
    out.addProperty("item_type", p.has("video") ? "dis_video" : "dis_" + pics.size());
    out.add("thumbnail_pics", pics);
    if (p.has("video")) {
      out.add("video_info", video(p));
    }
    JsonObject d = find("discussions", "discussion_id", str(p, "discussion"));
    if (d != null) {
      JsonObject tag = obj("pic", img(str(d, "pic")), "title", str(d, "title"));
      JsonObject open = obj("type", "discussion");
      open.add("discussion", obj("discussion_id", str(d, "discussion_id"), "title", str(d, "title"),
          "discussion_api", H + "/discussion/post/list?dis_id=" + str(d, "discussion_id")));
      tag.add("open_info", open);
      out.add("discussion_tag", tag);
    }
    long liked = accounts.users.values().stream().filter(x -> x.likes.contains(pk)).count();
    out.addProperty("like_num", String.valueOf(liked + (p.has("likes") ? p.get("likes").getAsInt() : 0)));
    out.addProperty("comment_num", String.valueOf(comments.stream().filter(c -> pk.equals(str(c, "article"))).count()));
    out.addProperty("share_num", "0");
    out.addProperty("like_api", H + "/post/like?pk=" + pk);
    out.addProperty("unlike_api", H + "/post/unlike?pk=" + pk);
    out.addProperty("follow_url", H + "/user/follow?follow_uid=" + str(p, "uid"));
    out.addProperty("unfollow_url", H + "/user/unfollow?follow_uid=" + str(p, "uid"));
    out.addProperty("is_sub", viewer != null && viewer.follows.contains(str(p, "uid")));
    out.addProperty("show_sub_btn", viewer == null || !viewer.uid.equals(str(p, "uid")));
    out.add("share_info", share(str(p, "title"), str(p, "content"), H + "/post/page?pk=" + pk));
    JsonObject open = obj("type", "post");
    open.add("post", obj("pk", pk, "title", str(p, "title"), "url", H + "/post/page?pk=" + pk,
        "detail_info_url", H + "/article/detail?pk=" + pk));
    out.add("open_info", open);
    return out;
  }

  private Object deletePost(Request r) {
    return signedIn(r, u -> {
      JsonObject p = posts.stream().filter(x -> str(x, "pk").equals(r.param("pk"))).findFirst().orElse(null);
      if (p == null || !u.uid.equals(str(p, "uid"))) {
        return new Failure("-1", "只能删除自己的帖子");
      }
      posts.remove(p);
      return one("post_id", str(p, "pk"));
    });
  }

  private JsonObject postAsArticle(JsonObject p) {
    User author = accounts.users.get(str(p, "uid"));
    JsonObject a = obj("pk", str(p, "pk"), "title", str(p, "title"), "summary", str(p, "content"), "block", "",
        "author", author == null ? "" : author.name, "author_uid", str(p, "uid"), "datetime", str(p, "datetime"));
    a.addProperty("likes", p.has("likes") ? p.get("likes").getAsInt() : 0);
    a.addProperty("shares", "0");
    return a;
  }

  private Object addPost(Request r) {
    return signedIn(r, u -> {
      String content = r.param("content").trim();
      if (content.isEmpty() && r.param("title").isBlank()) {
        return new Failure("-1", "请输入内容");
      }
      String discussion = r.param("discussion_id");
      if (find("discussions", "discussion_id", discussion) == null) {
        return new Failure("-1", "请选择圈子");
      }
      JsonObject p = obj("pk", "p" + ids.incrementAndGet(), "discussion", discussion, "uid", u.uid, "title", r.param("title"));
      p.addProperty("content", content);
      p.addProperty("datetime", now());
      JsonArray pics = new JsonArray();
      if (!r.param("media_infos").isEmpty()) {
        for (JsonElement m : com.google.gson.JsonParser.parseString(r.param("media_infos")).getAsJsonArray()) {
          if (m.isJsonObject() && m.getAsJsonObject().has("url")) {
            String url = m.getAsJsonObject().get("url").getAsString();
            if (url.endsWith(".mp4")) { // a video post: the uploaded file becomes the post's video
              String id = "up" + ids.incrementAndGet();
              data.getAsJsonObject("videos").add(id, obj("url", url, "cover", "d_run", "duration", "0", "size", "0",
                  "width", "1280", "height", "720"));
              data.getAsJsonObject("videos").getAsJsonObject(id).addProperty("show_type", "H");
              p.addProperty("video", id);
            } else {
              pics.add(url);
            }
          }
        }
      }
      p.add("pic_urls", pics);
      posts.add(p);
      return post(p, u);
    });
  }

  private String postPage(JsonObject p) {
    return p == null ? "<html><body><p>帖子不存在</p></body></html>"
        : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(p, "title") + "</title></head><body><h3>"
            + str(p, "title") + "</h3><p>" + str(p, "content") + "</p></body></html>";
  }

  // ---- live room ----

  private JsonObject live() {
    return data.getAsJsonObject("live");
  }

  /** The schedule step the room is in now: each lasts its seconds from the server's start; the last one stays. */
  private JsonObject liveStep() {
    // a test may put the room at a fixed second of its schedule
    long elapsed = Long.getLong("standin.live.second", (System.currentTimeMillis() - started) / 1000);
    JsonObject step = null;
    for (JsonElement e : live().getAsJsonArray("schedule")) {
      step = e.getAsJsonObject();
      elapsed -= step.get("seconds").getAsLong();
      if (elapsed < 0) {
        break;
      }
    }
    return step;
  }

  /** Likes sent over HTTP or as emojis on the room's socket: both count in the room's total. */
  private synchronized void addLiveLikes(int num) {
    liveLikes += num;
    System.out.println("[server] live likes: " + liveLikes);
  }

  /**
   * An HLS playlist of ten-second segments: the live stream the three newest by the server's clock (no end, the player
   * reloads it), in the playback step the whole recording of the live steps, ended; the announced video six, ended.
   */
  private Raw playlist(String name, boolean live) {
    boolean recorded = !live || "3".equals(str(liveStep(), "stat"));
    long first = recorded ? 0 : (System.currentTimeMillis() - started) / 10_000;
    long count = live && recorded ? 0 : live ? 3 : 6;
    for (JsonElement step : live && recorded ? live().getAsJsonArray("schedule") : new JsonArray()) {
      count += "1".equals(str(step, "stat")) ? step.getAsJsonObject().get("seconds").getAsLong() / 10 : 0;
    }
    StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
    for (long i = first; i < first + count; i++) {
      m3u8.append("#EXTINF:10.057,\n").append(name).append(".mp3?segment=").append(i).append('\n');
    }
    return new Raw(m3u8.append(recorded ? "#EXT-X-ENDLIST\n" : "").toString(), "application/vnd.apple.mpegurl");
  }

  private JsonObject liveStatus() {
    JsonObject step = liveStep();
    JsonObject out = obj("stat_text", str(step, "text"), "live_stat", str(step, "stat"));
    JsonObject sub = obj("is_able", "0".equals(str(step, "stat")) ? "Y" : "N");
    long begin = started / 1000 + live().getAsJsonArray("schedule").get(0).getAsJsonObject().get("seconds").getAsLong();
    sub.addProperty("begin_time", begin);
    // the booking views' time line and the subscribe button's texts
    SimpleDateFormat time = new SimpleDateFormat("MM月dd日 HH:mm");
    time.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
    sub.add("subscribe_toolbar", obj("text", "直播将于" + time.format(new Date(begin * 1000)) + "开始", "btn_text", "订阅", "cancel_btn_text", "已订阅"));
    out.add("subscribe_info", sub);
    return out;
  }

  private JsonObject liveDetail(Request r) {
    JsonObject l = live();
    String id = str(l, "live_id");
    JsonObject host = author(str(l, "anchor"));
    User viewer = user(r);
    JsonObject column = obj("column_id", str(host, "uid"), "name", str(host, "name"), "icon", str(host, "icon"),
        "has_follow", viewer != null && viewer.follows.contains(str(host, "uid")) ? "1" : "0");
    column.add("open_info", openInfo(obj("open", "block", "target", "b_local", "title", str(host, "name"))));
    column.addProperty("follow_url", H + "/user/follow");
    column.addProperty("unfollow_url", H + "/user/unfollow");
    JsonObject out = obj("title", str(l, "title"), "live_id", id, "introduction", str(l, "introduction"));
    out.addProperty("share_url", H + "/live/page?live_id=" + id);
    out.addProperty("share_title", str(l, "title"));
    out.addProperty("share_text", str(l, "introduction"));
    out.addProperty("detail_url", H + "/live/status?live_id=" + id);
    out.addProperty("detail_refresh_time", "10");
    JsonObject videoModel = obj("url", str(l, "video"), "type", "m3u8", "announce_url", str(l, "announce_video"), "announce_type", "m3u8");
    // a test may show the room as a vertical (phone-filmed) one: standin.live.showtype=V
    videoModel.addProperty("video_showtype", System.getProperty("standin.live.showtype", "H"));
    videoModel.addProperty("video_filltype", "1");
    videoModel.add("cover_media", obj("w", "640", "h", "360", "url", img(str(l, "cover")), "pic_url", img(str(l, "cover"))));
    out.add("video", videoModel);
    out.add("detail_info", liveStatus());
    out.add("sns_info", author(str(l, "anchor")));
    out.add("column_info", column);
    // a test may close the room's emoji socket (the app then counts likes over HTTP): standin.live.emoji.close=Y
    JsonObject emoji = obj("close", System.getProperty("standin.live.emoji.close", "N"), "heartbeat_time", "30", "ws_url", "ws://" + H.substring(7) + ":" + socketPort + "/live?live_id=" + id,
        "emoji_api", H + "/live/like?live_id=" + id);
    emoji.add("limitation", l.get("emoji_limits"));
    emoji.addProperty("like_url", H + "/live/like?live_id=" + id);
    emoji.addProperty("likes", String.valueOf(liveLikes));
    out.add("emoji_config", emoji);
    out.addProperty("stat_url", H + "/api/event_stat?event_id=LiveShow&live_id=" + id);
    JsonObject comment = obj("live_id", id, "comment_type", "1", "api_url", H + "/live/comments?live_id=" + id,
        "comment_url", H + "/live/comment/send");
    comment.addProperty("msg_refresh_time", "5");
    comment.addProperty("msg_style", "1");
    comment.addProperty("show_input", "Y");
    out.add("comment", comment);
    JsonArray tabs = new JsonArray();
    for (String[] t : new String[][] {{"直播", "host", "&host=Y"}, {"互动", "user", ""}, {"简介", "web", ""}}) {
      JsonObject tab = comment.deepCopy();
      tab.addProperty("name", t[0]);
      tab.addProperty("type", t[1]);
      tab.addProperty("api_url", H + "/live/comments?live_id=" + id + t[2]);
      tab.addProperty("web_url", H + "/live/page?live_id=" + id);
      tabs.add(tab);
    }
    out.add("tab", tabs);
    out.addProperty("live_type", "1");
    out.add("share_info", share(str(l, "title"), str(l, "introduction"), H + "/live/page?live_id=" + id));
    out.addProperty("like_url", H + "/live/like?live_id=" + id);
    out.addProperty("likes", String.valueOf(liveLikes));
    return out;
  }

  /** The newest comments; with after=ID only those after it (the poll), with before=ID the older page. */
  private JsonObject liveCommentList(Request r) {
    List<JsonObject> all = new ArrayList<>(liveComments);
    all.removeIf(c -> "Y".equals(r.param("host")) && !str(c, "uid").startsWith("official"));
    int from = Math.max(0, all.size() - 20);
    int to = all.size();
    int after = indexOf(all, r.param("after"));
    int before = indexOf(all, r.param("before"));
    if (after >= 0) {
      from = after + 1;
    } else if (before >= 0) {
      to = before;
      from = Math.max(0, to - 20);
    }
    List<JsonObject> shown = all.subList(from, to);
    JsonArray list = new JsonArray();
    for (JsonObject c : shown) {
      JsonObject o = obj("comment", str(c, "content"), "comment_type", "1", "comment_id", str(c, "pk"), "time", str(c, "datetime"));
      o.add("author", author(str(c, "uid")));
      o.add("comment_pics", new JsonArray());
      o.add("for", new JsonArray());
      o.addProperty("is_top", c.has("top") ? "1" : "0");
      list.add(o);
    }
    String base = H + "/live/comments?live_id=" + str(live(), "live_id") + ("Y".equals(r.param("host")) ? "&host=Y" : "");
    String last = to > 0 ? str(all.get(to - 1), "pk") : "";
    JsonObject info = obj("pre_url", from > 0 && from < to ? base + "&before=" + str(all.get(from), "pk") : "",
        "next_url", base + "&after=" + last);
    JsonObject out = new JsonObject();
    out.add("info", info);
    out.addProperty("notice_txt", str(live(), "notice"));
    out.add("comments", list);
    return out;
  }

  private Object sendLiveComment(Request r) {
    return signedIn(r, u -> {
      String content = r.param("content").trim();
      if (content.isEmpty()) {
        return new Failure("-1", "评论内容不能为空");
      }
      if (!"1".equals(str(liveStep(), "stat"))) {
        return new Failure("-1", "直播未开始或已结束，暂不能评论");
      }
      JsonObject c = obj("pk", "lc" + ids.incrementAndGet(), "uid", u.uid, "content", content, "datetime", now());
      liveComments.add(c);
      return one("comment_id", str(c, "pk"));
    });
  }

  private static int indexOf(List<JsonObject> list, String pk) {
    for (int i = 0; i < list.size(); i++) {
      if (!pk.isEmpty() && pk.equals(str(list.get(i), "pk"))) {
        return i;
      }
    }
    return -1;
  }

  // ---- uploads ----

  private Object uploadToken(Request r) {
    return signedIn(r, u -> {
      String token = UUID.randomUUID().toString().replace("-", "");
      uploadTokens.put(token, u.uid);
      JsonObject out = obj("dtime", now(), "target", "rmt-res");
      out.add("rmt-res", obj("host", H + "/res", "app_id", "standin", "access_token", token));
      // The STS-style keys handed out here carry an expiration one hour ahead, but nothing reads
      // it again, so a token from this map stays valid for PUTs for the whole run. Real OSS
      // refuses an STS token once it has expired.
      if ("video".equals(r.param("type")) && "sns".equals(r.param("module"))) { // posts' videos go to object storage
        out.addProperty("target", "aliyun");
        JsonObject oss = obj("accesskey_id", "STS." + token.substring(0, 16), "accesskey_secret", token.substring(16),
            "security_token", token, "bucket_name", "rmt-video");
        oss.addProperty("endpoint", H + "/oss");
        oss.addProperty("base_url", H + "/oss/rmt-video");
        oss.addProperty("expiration", java.time.Instant.now().plusSeconds(3600).toString());
        oss.add("extend", obj("dir", "sns/", "host", H + "/oss/rmt-video", "info_url", H + "/config/addmedia"));
        out.add("aliyun", oss);
      }
      return out;
    });
  }

  private Object storeUpload(Map<String, byte[]> parts, byte[] file) {
    if (file == null) {
      return new Failure("-1", "没有文件");
    }
    String name = UUID.randomUUID().toString().replace("-", "") + extension(parts);
    write(name, file, false);
    return fileInfo(name, file.length);
  }

  private Object multipartUpload(Request r) {
    if ("GET".equals(r.method) || !r.headers.getOrDefault("content-type", "").startsWith("multipart/")) {
      String name = UUID.randomUUID().toString().replace("-", "") + dotted(r.param("name"));
      return obj("uploadId", name, "name", r.param("name"), "upload_token", UUID.randomUUID().toString());
    }
    Map<String, byte[]> parts = r.parts();
    String id = text(parts, "upload_id");
    if (id.isEmpty() || id.contains("/") || id.contains("..")) {
      return new Failure("-1", "upload_id error");
    }
    int part = Integer.parseInt(text(parts, "part_number"));
    write(id, parts.get("file"), part > 1);
    if (part < Integer.parseInt(text(parts, "total_parts"))) {
      return one("part_number", String.valueOf(part));
    }
    return fileInfo(id, UPLOADS.resolve(id).toFile().length());
  }

  private Object addMedia(Request r) {
    return signedIn(r, u -> {
      JsonObject out = obj("dtime", now(), "type", r.param("type"), "stat", "1", "id", "m" + (counts.merge("media", 1, Integer::sum)));
      String url = r.params.getOrDefault("url", r.param("file"));
      out.addProperty("url", url);
      out.addProperty("cover", r.params.getOrDefault("cover", url));
      out.addProperty("thumb_image", r.params.getOrDefault("cover", url));
      return out;
    });
  }

  /** Object storage: PUT stores the object (signed with the credentials uploadToken gave, checked), GET gives it back. */
  private Object objectStorage(Request r) {
    // OSS keeps an object key exactly as given, so "a/b" and "a_b" are two objects there. Here
    // both land in one file, because every '/' in the key becomes '_'.
    String name = "oss_" + r.path.substring("/oss/".length()).replace('/', '_');
    if ("PUT".equals(r.method)) {
      String token = r.headers.getOrDefault("x-oss-security-token", "");
      // OSS's V1 string to sign also carries Content-MD5 on its second line, and every x-oss-
      // header, lowercased and sorted, before the resource. This one always leaves Content-MD5
      // empty and takes only x-oss-security-token. A client that correctly signs a PUT sending
      // Content-MD5 or other x-oss- headers, such as x-oss-meta-*, is therefore refused here,
      // though OSS would accept it.
      String signed = "PUT\n\n" + r.headers.getOrDefault("content-type", "") + "\n" + r.headers.getOrDefault("date", "")
          + "\nx-oss-security-token:" + token + "\n" + r.path.substring("/oss".length());
      // OSS also refuses a request whose Date header is far from its own clock. This check accepts
      // any Date, even an empty one, as long as the signature over it matches.
      if (!uploadTokens.containsKey(token) || !r.headers.getOrDefault("authorization", "")
          .equals("OSS STS." + token.substring(0, 16) + ":" + hmacSha1(token.substring(16), signed))) {
        throw new SecurityException("AccessDenied");
      }
      write(name, r.body, false);
      return new Raw("", "text/plain");
    }
    return new Raw(read(name), name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
  }

  private static String hmacSha1(String key, String text) {
    try {
      javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
      mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
      return java.util.Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    } catch (java.security.GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  private JsonObject fileInfo(String name, long size) {
    String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
    String mime = "png".equals(ext) ? "image/png" : "jpg".equals(ext) || "jpeg".equals(ext) ? "image/jpeg"
        : "mp4".equals(ext) ? "video/mp4" : "application/octet-stream";
    route("/res/file/" + name, r -> new Raw(read(name), mime));
    JsonObject out = obj("url", H + "/res/file/" + name, "size", String.valueOf(size), "extension", ext, "name", name);
    out.addProperty("mime", mime);
    out.addProperty("path", "/res/file/" + name);
    return out;
  }

  private static String extension(Map<String, byte[]> parts) {
    return dotted(text(parts, "file.filename"));
  }

  private static String dotted(String name) {
    int dot = name.lastIndexOf('.');
    String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
    return ext.matches("[a-z0-9]{1,5}") ? "." + ext : "";
  }

  private static String text(Map<String, byte[]> parts, String key) {
    byte[] v = parts.get(key);
    return v == null ? "" : new String(v, StandardCharsets.UTF_8);
  }

  private static void write(String name, byte[] bytes, boolean append) {
    try {
      Files.createDirectories(UPLOADS);
      Files.write(UPLOADS.resolve(name), bytes == null ? new byte[0] : bytes, StandardOpenOption.CREATE,
          append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static byte[] read(String name) {
    try {
      return Files.readAllBytes(UPLOADS.resolve(name));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** A clue report (爆料): its text and the media uploaded for it (media_infos, the upload answers), kept and printed. */
  private Object submitClue(Request r) {
    return signedIn(r, u -> {
      String content = r.param("content").trim();
      JsonArray media = r.param("media_infos").isEmpty() ? new JsonArray()
          : com.google.gson.JsonParser.parseString(r.param("media_infos")).getAsJsonArray();
      if (content.isEmpty() && media.size() == 0) {
        return new Failure("-1", "请输入爆料内容");
      }
      JsonObject clue = obj("pk", "i" + ids.incrementAndGet(), "uid", u.uid, "content", content, "datetime", now());
      clue.add("media_infos", media);
      clues.add(clue);
      List<String> urls = new ArrayList<>();
      media.forEach(m -> urls.add(m.isJsonObject() ? str(m, "url") : m.toString()));
      System.out.println("[server] clue " + str(clue, "pk") + " from " + u.name + ": " + content + " media: " + urls);
      return obj("pk", str(clue, "pk"), "content", content, "author", u.name, "author_uid", u.uid);
    });
  }

  // ---- analytics ----

  /** The secret the app's analytics uploader encrypts its key requests with (KeyFetchApi). */
  private static final String ANALYTICS_KEY_SECRET = "KEY_FETCH_SECRET_PLACEHOLDER";

  /**
   * The analytics log server. A body (gzipped) is Base64 text of AES-encrypted JSON (AnalyticsLog.encrypt): a key request
   * ("act":"token", under the uploader's secret) gets a report key; a report ("act":"report", under a key given out)
   * has each of its events printed; one under no such key is answered "wrong token".
   */
  private Object analyticsReport(Request r) {
    byte[] body = r.body;
    if ("gzip".equals(r.headers.get("content-encoding"))) {
      try {
        body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    String text = new String(body, StandardCharsets.UTF_8).trim();
    JsonObject plain = decrypt(ANALYTICS_KEY_SECRET, text);
    JsonObject out = obj("status", "1", "msg", "ok", "code", "1");
    if (plain != null && "token".equals(str(plain, "act"))) {
      String key = UUID.randomUUID().toString().replace("-", "");
      reportKeys.add(key);
      System.out.println("[server] analytics report key given out");
      out.add("data", one("token", key));
      return new Raw(out.toString(), "application/json; charset=utf-8");
    }
    plain = null;
    for (int i = 0; plain == null && i < reportKeys.size(); i++) {
      plain = decrypt(reportKeys.get(i), text);
    }
    if (plain == null || !"report".equals(str(plain, "act"))) {
      System.out.println("[server] analytics report under no key given out: wrong token");
      return new Raw(obj("status", "0", "msg", "wrong token", "code", "wrong token").toString(), "application/json; charset=utf-8");
    }
    JsonArray events = plain.getAsJsonArray("events");
    System.out.println("[server] analytics reports received: " + counts.merge("analytics", 1, Integer::sum) + " ("
        + events.size() + " events)");
    for (JsonElement e : events) {
      JsonElement params = e.getAsJsonObject().get("params");
      System.out.println("[server] analytics event: " + str(e, "name") + " " + (params == null ? "{}" : params));
    }
    return new Raw(out.toString(), "application/json; charset=utf-8");
  }

  /** AES-128 (ECB, PKCS5 padding) under the MD5 of key, of Base64 text; null when it is not JSON under that key. */
  private static JsonObject decrypt(String key, String text) {
    try {
      javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
          java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
      byte[] plain = cipher.doFinal(java.util.Base64.getDecoder().decode(text));
      return com.google.gson.JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (java.security.GeneralSecurityException | RuntimeException e) {
      return null;
    }
  }

  // ---- models ----

  private JsonObject news(JsonObject a) {
    JsonObject n = obj("pk", str(a, "pk"), "title", str(a, "title"), "summary", str(a, "summary"), "datetime", str(a, "datetime"));
    n.addProperty("author", str(a, "author"));
    n.addProperty("desc_txt", str(a, "author") + " " + commentCount(a) + "评");
    n.add("thumbnail_pics", pics(a));
    n.addProperty("item_type", str(a, "item_type"));
    if (a.has("video")) {
      n.add("video_info", video(a));
    }
    n.add("open_info", openInfo(a));
    n.add("tag_info", new JsonArray());
    n.addProperty("is_ad", "N");
    JsonArray click = new JsonArray();
    click.add(H + "/api/event_stat?event_id=BdArticleClick&pk=" + str(a, "pk"));
    n.add("stat_click_urls", click);
    JsonArray show = new JsonArray();
    show.add(H + "/api/event_stat?event_id=BdArticleShow&pk=" + str(a, "pk"));
    n.add("stat_show_urls", show);
    return n;
  }

  private long commentCount(JsonObject a) {
    return comments.stream().filter(c -> str(a, "pk").equals(str(c, "article"))).count();
  }

  private JsonObject gallery(JsonObject a) {
    JsonArray pics = a.getAsJsonArray("pics");
    String pic = pics.size() == 0 ? null : pics.get(0).getAsString();
    JsonObject g = obj("pk", str(a, "pk"), "title", str(a, "title"), "datetime", str(a, "datetime"));
    g.add("open_info", openInfo(a));
    g.addProperty("author", str(a, "author"));
    if (pic != null) {
      JsonArray size = data.getAsJsonObject("images").getAsJsonArray(pic);
      g.addProperty("promotion_img", img(pic));
      g.addProperty("img_width", size.get(0).getAsString());
      g.addProperty("img_height", size.get(1).getAsString());
    }
    g.addProperty("is_ad", "N");
    if (a.has("video")) {
      g.add("video_info", video(a));
    }
    return g;
  }

  private JsonObject openInfo(JsonObject a) {
    String type = str(a, "open");
    String pk = str(a, "pk");
    String target = str(a, "target");
    JsonObject payload = obj("pk", pk, "title", str(a, "title"));
    switch (type) {
      case "block":
        payload = obj("pk", target, "title", str(a, "title"), "block_api", H + "/block/news_main?block_id=" + target);
        break;
      case "topic":
        payload = obj("pk", target, "title", str(a, "title"), "topic_api", H + "/topic/detail?topic_id=" + target);
        break;
      case "live":
        payload = obj("pk", target, "title", str(a, "title"), "detail_info_url", H + "/live/detail?live_id=" + target);
        break;
      case "video":
        payload.addProperty("detail_info_url", H + "/article/detail?pk=" + pk);
        payload.addProperty("show_type", str(data.getAsJsonObject("videos").getAsJsonObject(str(a, "video")), "show_type"));
        break;
      case "web":
        payload.addProperty("url", str(a, "url"));
        break;
      case "video_album":
        payload.addProperty("video_album_api", H + "/video/album?pk=" + pk);
        break;
      default:
        payload.addProperty("url", H + "/article/page?pk=" + pk);
        payload.addProperty("detail_info_url", H + "/article/detail?pk=" + pk);
    }
    JsonObject open = obj("type", type);
    open.add(type, payload);
    if (a.has("video")) {
      open.add("video_base_info", videoBase(a));
    }
    return open;
  }

  private JsonObject video(JsonObject a) {
    JsonObject v = data.getAsJsonObject("videos").getAsJsonObject(str(a, "video"));
    JsonObject out = obj("pk", str(a, "video"), "title", str(a, "title"), "url", str(v, "url"), "desc", str(a, "summary"));
    out.addProperty("show_type", str(v, "show_type"));
    out.addProperty("video_size", str(v, "size"));
    out.addProperty("video_duration", str(v, "duration"));
    out.addProperty("type", "mp4");
    out.addProperty("width", str(v, "width"));
    out.addProperty("height", str(v, "height"));
    out.addProperty("cover", img(str(v, "cover")));
    return out;
  }

  private JsonObject videoBase(JsonObject a) {
    JsonObject b = obj("title", str(a, "title"), "fill_type", "1", "like_total", String.valueOf(likeCount(a)));
    b.add("author_info", authorInfo(a));
    b.add("video_info", video(a));
    b.addProperty("collect_total", String.valueOf(accounts.users.values().stream().filter(u -> u.favs.contains(str(a, "pk"))).count()));
    b.addProperty("comment_total", String.valueOf(commentCount(a)));
    b.addProperty("transpond_total", str(a, "shares"));
    return b;
  }

  private JsonObject authorInfo(JsonObject a) {
    JsonObject block = find("blocks", "block_id", str(a, "block"));
    return block == null || !block.has("sub") ? null : subscriptionItem("blocks", block);
  }

  private JsonArray pics(JsonObject a) {
    JsonArray out = new JsonArray();
    if (a.has("pics")) {
      for (JsonElement p : a.getAsJsonArray("pics")) {
        JsonArray size = data.getAsJsonObject("images").getAsJsonArray(p.getAsString());
        out.add(obj("filepath", "/img/" + p.getAsString() + ".png", "url", img(p.getAsString()), "w", size.get(0).getAsString(),
            "h", size.get(1).getAsString()));
        out.get(out.size() - 1).getAsJsonObject().addProperty("thumbnail", img(p.getAsString()));
      }
    }
    if (a.has("pic_urls")) {
      a.getAsJsonArray("pic_urls").forEach(u -> out.add(obj("url", u.getAsString(), "thumbnail", u.getAsString())));
    }
    return out;
  }

  private JsonObject author(String uid) {
    User u = accounts.users.get(uid);
    return obj("uid", uid, "name", u == null ? "已注销用户" : u.name, "icon", u == null ? img("avatar") : u.icon,
        "is_official", u != null && u.uid.startsWith("official") ? "Y" : "N");
  }

  private JsonObject share(String title, String desc, String link) {
    JsonObject item = obj("title", title, "desc", desc, "link", link, "img_url", img("logo"));
    JsonObject out = obj("show_share_btn", "Y", "stat_url", H + "/api/event_stat?event_id=Share");
    out.add("default_share", item);
    out.add("circle_share", item);
    return out;
  }

  private JsonObject newsPage(List<String> ids, Request r, String path) {
    int page = parseInt(r.param("page"), 1);
    List<JsonObject> all = ids.stream().map(articles::get).filter(a -> a != null).collect(Collectors.toList());
    JsonObject out = new JsonObject();
    out.add("list", mapList(slice(all, page), this::news));
    String base = H + path + "?" + r.params.entrySet().stream().filter(e -> !e.getKey().equals("page") && !e.getKey().startsWith("_"))
        .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
    String sep = base.endsWith("?") ? "" : "&";
    out.addProperty("next_url", page * PAGE < all.size() ? base + sep + "page=" + (page + 1) : "");
    if (page > 1) {
      out.addProperty("pre_url", base + sep + "page=" + (page - 1));
    }
    return out;
  }

  private JsonObject page(JsonArray items, Request r, String path) {
    List<JsonElement> all = new ArrayList<>();
    items.forEach(all::add);
    int page = parseInt(r.param("page"), 1);
    JsonObject out = new JsonObject();
    JsonArray list = new JsonArray();
    all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)).forEach(list::add);
    out.addProperty("count", all.size());
    out.add("list", list);
    out.addProperty("next_url", page * PAGE < all.size() ? H + path + "?page=" + (page + 1) : "");
    return out;
  }

  private static <T> List<T> slice(List<T> all, int page) {
    int from = Math.min(all.size(), (Math.max(1, page) - 1) * PAGE);
    return all.subList(from, Math.min(all.size(), from + PAGE));
  }

  private Object toggle(java.util.Set<String> set, String id, boolean on) {
    if (id.isEmpty()) {
      return new Failure("-1", "参数错误");
    }
    for (String one : id.split(",")) {
      if (on) {
        set.add(one);
      } else {
        set.remove(one);
      }
    }
    return one("dtime", now());
  }

  private Object removeAll(java.util.Collection<String> items, String ids) {
    items.removeAll(Arrays.asList(ids.split(",")));
    return one("pk", ids);
  }

  private JsonObject stat(String key, String pk) {
    counts.merge(key, 1, Integer::sum);
    return pk == null ? one("dtime", now()) : one("pk", pk);
  }

  private JsonObject list(JsonArray items) {
    JsonObject out = new JsonObject();
    out.add("list", items);
    return out;
  }

  private JsonObject article(String pk) {
    return articles.get(pk);
  }

  private List<String> ids(java.util.Collection<String> c) {
    return new ArrayList<>(c);
  }

  private List<String> newestFirst(java.util.Collection<String> c) {
    List<String> out = new ArrayList<>(c);
    Collections.reverse(out);
    return out;
  }

  private JsonObject find(String table, String key, String id) {
    for (JsonElement e : data.getAsJsonArray(table)) {
      if (id.equals(str(e, key))) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  private Raw image(String name) {
    return new Raw(images.computeIfAbsent(name, n -> {
      JsonArray spec = data.getAsJsonObject("images").getAsJsonArray(n);
      boolean named = spec.size() > 3; // an icon with its name on it: solid, at full size
      int w = Math.max(1, spec.get(0).getAsInt() / (named ? 1 : 8));
      int h = Math.max(1, spec.get(1).getAsInt() / (named ? 1 : 8));
      BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Color color = Color.decode(spec.get(2).getAsString());
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          image.setRGB(x, y, named || (x / 4 + y / 4) % 2 == 0 ? color.getRGB() : color.darker().getRGB());
        }
      }
      if (named) {
        java.awt.Graphics2D g = image.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(labelFont().deriveFont(h / 5f));
        g.setColor(Color.WHITE);
        String label = spec.get(3).getAsString();
        java.awt.FontMetrics metrics = g.getFontMetrics();
        g.drawString(label, (w - metrics.stringWidth(label)) / 2, (h + metrics.getAscent() - metrics.getDescent()) / 2);
        g.dispose();
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        ImageIO.write(image, "png", out);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      return out.toByteArray();
    }), "image/png");
  }

  /** The names' face: the machines' own fonts hold no Chinese, the Robolectric runtime on the class path carries Noto Sans CJK. */
  private static synchronized java.awt.Font labelFont() {
    if (labelFont == null) {
      try (java.io.InputStream in = Api.class.getResourceAsStream("/fonts/NotoSansCJK-Bold.ttc")) {
        labelFont = Arrays.stream(java.awt.Font.createFonts(in)).filter(f -> f.getFontName().contains(" SC ")).findFirst().get();
      } catch (IOException | java.awt.FontFormatException e) {
        throw new IllegalStateException(e);
      }
    }
    return labelFont;
  }

  private static Raw html(String page) {
    return new Raw(page, "text/html; charset=utf-8");
  }

  private static String img(String name) {
    return H + "/img/" + name + ".png";
  }

  private static JsonArray map(JsonArray in, Function<JsonElement, JsonElement> f) {
    JsonArray out = new JsonArray();
    for (JsonElement e : in) {
      JsonElement v = f.apply(e);
      if (v != null) {
        out.add(v);
      }
    }
    return out;
  }

  private static JsonArray mapList(List<JsonObject> in, Function<JsonObject, JsonElement> f) {
    JsonArray out = new JsonArray();
    in.forEach(e -> out.add(f.apply(e)));
    return out;
  }

  private static JsonObject obj(String... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      o.addProperty(kv[i], kv[i + 1]);
    }
    return o;
  }

  private static JsonObject one(String key, String value) {
    return obj(key, value);
  }

  private static String str(JsonElement o, String key) {
    JsonElement v = o.getAsJsonObject().get(key);
    return v == null || v.isJsonNull() ? "" : v.getAsString();
  }

  private static int parseInt(String s, int fallback) {
    try {
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }
}
