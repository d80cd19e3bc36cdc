// Stand-in for the app's API server: its users, sign-in codes and tokens, kept in memory.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Users (from data.json and those who sign up), the SMS codes sent and the tokens handed out. */
final class Accounts {

  /** One user and what the app has done under that user. */
  static final class User {
    final String uid;
    String name;
    String icon;
    String sex = "0";
    String desc = "";
    String mobile;
    final Set<String> likes = new LinkedHashSet<>();
    final Set<String> favs = new LinkedHashSet<>();
    final List<String> history = new ArrayList<>();
    final Set<String> blocks = new LinkedHashSet<>();
    final Set<String> discussions = new LinkedHashSet<>();
    final Set<String> likedComments = new LinkedHashSet<>();
    final Set<String> follows = new LinkedHashSet<>();

    User(String uid) {
      this.uid = uid;
    }
  }

  private static final SecureRandom RANDOM = new SecureRandom();

  final Map<String, User> users = new java.util.concurrent.ConcurrentHashMap<>();
  private final Map<String, String> codes = new LinkedHashMap<>();
  private final Map<String, String> tokenUid = new LinkedHashMap<>();
  private final Map<String, Long> tokenExpiry = new LinkedHashMap<>();
  private final Map<String, String> snsUid = new LinkedHashMap<>();
  private final long tokenMillis;
  private int created;

  Accounts(JsonObject data) {
    tokenMillis = data.get("token_minutes").getAsLong() * 60_000L;
    for (JsonElement e : data.getAsJsonArray("users")) {
      JsonObject o = e.getAsJsonObject();
      User u = new User(o.get("uid").getAsString());
      u.name = o.get("name").getAsString();
      u.icon = o.get("icon").getAsString();
      u.sex = o.get("sex").getAsString();
      u.desc = o.get("desc").getAsString();
      u.mobile = o.has("mobile") ? o.get("mobile").getAsString() : null;
      o.getAsJsonArray("blocks").forEach(b -> u.blocks.add(b.getAsString()));
      if (o.has("favs")) o.getAsJsonArray("favs").forEach(b -> u.favs.add(b.getAsString()));
      if (o.has("history")) o.getAsJsonArray("history").forEach(b -> u.history.add(b.getAsString()));
      if (o.has("follows")) o.getAsJsonArray("follows").forEach(b -> u.follows.add(b.getAsString()));
      users.put(u.uid, u);
    }
  }

  synchronized String sendCode(String phone) {
    String code = String.format("%06d", RANDOM.nextInt(1_000_000));
    codes.put(phone, code);
    System.out.println("[server] SMS code for " + phone + ": " + code);
    return code;
  }

  /** True once for the code last sent to phone. */
  synchronized boolean checkCode(String phone, String code) {
    boolean ok = !phone.isEmpty() && code.equals(codes.get(phone));
    if (ok) {
      codes.remove(phone);
    }
    return ok;
  }

  synchronized User byPhone(String phone) {
    return users.values().stream().filter(u -> phone.equals(u.mobile)).findFirst().orElse(null);
  }

  /** The user of a third-party identity ("wechat:CODE-OWNER" etc.), made on first sign-in. */
  synchronized User bySns(String identity, String name) {
    String uid = snsUid.get(identity);
    if (uid == null) {
      User u = create(name, null);
      snsUid.put(identity, u.uid);
      return u;
    }
    return users.get(uid);
  }

  synchronized User create(String name, String mobile) {
    User u = new User("u" + (1000 + ++created));
    u.name = name;
    u.icon = StandInServer.HOST + "/img/avatar.png";
    u.mobile = mobile;
    users.put(u.uid, u);
    return u;
  }

  synchronized String issueToken(User u) {
    byte[] bytes = new byte[16];
    RANDOM.nextBytes(bytes);
    StringBuilder token = new StringBuilder();
    for (byte b : bytes) {
      token.append(String.format("%02x", b));
    }
    tokenUid.put(token.toString(), u.uid);
    // a run may give logins a short life (-Dstandin.login.seconds=N), so one ends while it runs
    tokenExpiry.put(token.toString(), System.currentTimeMillis() + Long.getLong("standin.login.seconds", tokenMillis / 1000) * 1000);
    return token.toString();
  }

  /** The user of a token; null when absent, unknown or expired. */
  synchronized User byAuthorization(String token) {
    Long expiry = tokenExpiry.get(token);
    if (expiry == null || expiry < System.currentTimeMillis()) {
      return null;
    }
    return users.get(tokenUid.get(token));
  }

  synchronized boolean hasToken(String token) {
    return tokenUid.containsKey(token);
  }

  synchronized void revoke(String token) {
    tokenUid.remove(token);
    tokenExpiry.remove(token);
  }

  synchronized void remove(User u) {
    users.remove(u.uid);
    tokenUid.values().removeIf(u.uid::equals);
    tokenExpiry.keySet().retainAll(tokenUid.keySet());
    snsUid.values().removeIf(u.uid::equals);
  }
}
