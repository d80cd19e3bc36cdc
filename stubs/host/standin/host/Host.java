// Stand-in for the phone (the app's host): Robolectric runs the app, this class plays the launcher,
// the activity manager and the user. It reaches every screen only through the app's own code.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Drives the app: one action a line, then prints the top activity and the visible texts. */
public final class Host {

  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final Application app = RuntimeEnvironment.getApplication();

  /** The activities of the previous phone in this sandbox (Robolectric keeps classes loaded between tests). */
  private static final List<ActivityController<? extends Activity>> previousPhone = new ArrayList<>();

  /**
   * A new phone is a new process: the previous test's activities are gone (they no longer hear the app's
   * event bus), and where an earlier phone of this JVM left ARouter's static tables and providers, or
   * androidx.startup's initialized components, bound to its own Application, they start over on this one,
   * as the app's start would do.
   */
  public Host() {
    PhoneRetrofit.onMainThread();
    for (int i = previousPhone.size() - 1; i >= 0; i--) {
      try {
        ActivityController<? extends Activity> c = previousPhone.get(i);
        if (!c.get().isDestroyed()) {
          c.pause().stop().destroy();
        }
      } catch (RuntimeException e) {
        // an activity of the old phone that can't close cleanly stays behind
      }
    }
    previousPhone.clear();
    BOUND.clear();
    processState();
    Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
    // the platform's media player knows any source's length as the newer app's player reads the server's
    // media: ten seconds (the older radio's MediaPlayer plays it)
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
        source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0));
    try {
      Field context = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter").getDeclaredField("mContext");
      context.setAccessible(true);
      if (context.get(null) != null && context.get(null) != app) {
        java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        for (Class<?> type : new Class<?>[] {ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
          Field init = type.getDeclaredField("hasInit");
          init.setAccessible(true);
          init.set(null, false);
        }
        ARouter.init(app);
      }
      Field startup = Class.forName("androidx.startup.AppInitializer").getDeclaredField("sInstance");
      startup.setAccessible(true);
      Object initializer = startup.get(null);
      Field initializerContext = startup.getDeclaringClass().getDeclaredField("mContext");
      initializerContext.setAccessible(true);
      if (initializer != null && initializerContext.get(initializer) != app) {
        startup.set(null, null);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * What the app keeps in its process, read from storage or the server (a class's statics, or the fields of a
   * lazy singleton when it was made): a new process starts without it, and reads its storage again.
   */
  private static final String[][] PROCESS_STATE = {
      {"com.sylato.rmt.settings.store.SettingsManager", null, "pushEnableCache", "nightModeCache", "textSizeCache", "videoAutoPlayCache"},
      {"com.sylato.rmt.launcher.HotStartInvigilator", null, "lastStopTime", "isOnBackground", "isBanForOnce"},
      {"com.sylato.rmt.download.UpdateAppHelper", null, "sUpdateShowing"},
      {"com.sylato.rmt.repository.local.ChannelManagePreference", "INSTANCE$delegate", "mChannelStates"},
      {"com.sylato.rmt.msg.UserMsgRepository", "instance$delegate", "lastCheckTime", "lastUserId"},
      // the older version's sign-in (a field=value gets that first value back) and its application handle
      {"com.melnedor.constant.POQDConstant", null, "LoginBoolean=false", "LoginUserID=", "LoginUserName=", "LoginHeadUrl="},
      {"com.melnedor.utils.CommonApplication", null, "mApplication"},
      // the file provider's roots, read from the phone's storage folders the first time it hands out a file
      {"androidx.core.content.FileProvider", null, "sCache"},
  };

  private static void processState() {
    for (String[] state : PROCESS_STATE) {
      try {
        Class<?> type = Class.forName(state[0]);
        Object owner = null;
        if (state[1] != null) {
          Field holder = type.getDeclaredField(state[1]);
          holder.setAccessible(true);
          kotlin.Lazy<?> lazy = (kotlin.Lazy<?>) holder.get(null);
          if (!lazy.isInitialized()) {
            continue;
          }
          owner = lazy.getValue();
        }
        for (int i = 2; i < state.length; i++) {
          String[] name = state[i].split("=", 2);
          Field field = type.getDeclaredField(name[0]);
          field.setAccessible(true);
          if (name.length == 2) {
            field.set(owner, name[1]);
          } else if (field.get(owner) instanceof Map) {
            ((Map<?, ?>) field.get(owner)).clear();
          } else {
            field.set(owner, java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(field.getType(), 1), 0));
          }
        }
      } catch (ClassNotFoundException notInThisApp) {
        // not in this build
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** Starts the launcher activity of the manifest, as the phone's launcher does. */
  public Host launch() {
    bindableServices();
    permissionGroups();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    start(main);
    return idle();
  }

  public Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /** Runs one action line; see README for the forms. */
  public Host perform(String line) throws Exception {
    String[] words = line.trim().split("\\s+", 2);
    String arg = words.length > 1 ? words[1].trim() : "";
    switch (words[0]) {
      case "tap": tap(arg); break;
      case "type": { String[] p = arg.split("\\s+", 2); type(p[0], p.length > 1 ? p[1] : ""); break; }
      case "back": back(); break;
      case "key": key(arg); break;
      case "launch": launch(); break;
      case "scroll": { String[] p = arg.split("\\s+"); scroll(p[0], p.length > 1 ? p[1] : "down"); break; }
      case "swipe": { String[] p = arg.split("\\s+"); swipe(p[0], p.length > 1 ? p[1] : "left"); break; }
      case "drag": { String[] p = arg.split("\\s+"); dragOnto(p[0], p[1]); break; }
      case "wait": waitMillis(arg.isEmpty() ? 0 : Long.parseLong(arg)); break;
      case "deeplink": start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
      case "start": startByName(arg); break;
      case "screenshot": screenshot(arg.isEmpty() ? "screen.png" : arg); break;
      case "push": push(arg); break;
      case "home": home(); break;
      case "install": install(arg); break;
      case "bridge": bridge(arg); break;
      case "page": page(arg); break;
      case "camera": camera(arg); break;
      case "allow": allow(); break;
      case "network": network(arg); break;
      default: throw new IllegalArgumentException("unknown action: " + line);
    }
    return idle();
  }

  // ---- the activity manager's part

  private void start(Intent intent) {
    start(intent, true);
  }

  /** Activities started together (startActivities) form a task stack: only the top one is created, each other when shown. */
  private final java.util.Set<ActivityController<? extends Activity>> unshown = new java.util.HashSet<>();

  private void start(Intent intent, boolean shown) {
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
      if ((info == null || info.activityInfo == null) && (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
          || android.provider.MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction()))) {
        takePicture(intent);
        return;
      }
      if (info == null || info.activityInfo == null) {
        System.out.println("! no activity for " + intent);
        return;
      }
      component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
      intent = new Intent(intent).setComponent(component);
    }
    String className = component.getClassName();
    try {
      String target = app.getPackageManager().getActivityInfo(component, 0).targetActivity;
      className = target == null ? className : target; // an activity-alias starts its target activity
    } catch (android.content.pm.PackageManager.NameNotFoundException notInTheManifest) {
      // left to the class lookup below
    }
    Class<? extends Activity> type;
    try {
      type = Class.forName(className).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      System.out.println("! not in the build: " + component.getClassName());
      return;
    }
    if (!shown) {
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
      stack.add(controller);
      previousPhone.add(controller);
      unshown.add(controller);
      return;
    }
    ActivityController<? extends Activity> previous = null;
    for (int i = stack.size() - 1; i >= 0 && previous == null && !inBackground; i--) {
      previous = unshown.contains(stack.get(i)) ? null : stack.get(i);
    }
    if (previous != null && !previous.get().isFinishing()) {
      previous.pause();
    }
    if (inBackground) {
      setInBackground(false);
    }
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
    stack.add(controller);
    previousPhone.add(controller);
    controller.setup();
    if (previous != null && !previous.get().isFinishing()) {
      previous.stop();
    }
  }

  /** The platform's permission groups (their names, labels and icons), which permission dialogs show. */
  private void permissionGroups() {
    for (String group : new String[] {"storage", "camera", "microphone", "location", "phone", "calendar"}) {
      android.content.pm.PermissionGroupInfo info = new android.content.pm.PermissionGroupInfo();
      info.name = "android.permission-group." + group.toUpperCase(java.util.Locale.ROOT);
      info.packageName = "android";
      info.labelRes = android.content.res.Resources.getSystem().getIdentifier("permgrouplab_" + group, "string", "android");
      info.icon = android.content.res.Resources.getSystem().getIdentifier("perm_group_" + group, "drawable", "android");
      shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
    }
  }

  private boolean inBackground;

  /** The home key: the app's top activity is paused and stopped and its process no longer in front. */
  private void home() {
    if (!stack.isEmpty() && !inBackground) {
      stack.get(stack.size() - 1).pause().stop();
      setInBackground(true);
    }
  }

  private void setInBackground(boolean background) {
    inBackground = background;
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
        app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
    process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
        .setProcesses(java.util.Collections.singletonList(process));
  }

  /** The app's services of the manifest: one the app binds is created then, and its binder handed back. */
  private void bindableServices() {
    try {
      android.content.pm.ServiceInfo[] services = app.getPackageManager()
          .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services;
      for (android.content.pm.ServiceInfo service : services == null ? new android.content.pm.ServiceInfo[0] : services) {
        Intent intent = new Intent().setClassName(app.getPackageName(), service.name);
        LazyBinder binder = new LazyBinder(intent);
        BOUND.put(intent.getComponent(), binder);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
      }
    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private static final Map<ComponentName, LazyBinder> BOUND = new java.util.HashMap<>();

  /**
   * A bind that creates the service (BIND_AUTO_CREATE) creates it then, as the phone does, and hands the app the
   * service's own binder: a local service's binder is cast to the service's class (see PhoneBinding).
   */
  static void binding(Intent service, int flags) {
    ComponentName component = service.getComponent();
    if (component == null || (flags & android.content.Context.BIND_AUTO_CREATE) == 0
        || android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
      return; // a bind from a worker thread keeps the binder that creates the service when first used
    }
    LazyBinder binder = BOUND.get(component);
    if (binder == null) {
      Intent intent = new Intent().setComponent(component);
      if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
        return;
      }
      binder = new LazyBinder(intent);
      BOUND.put(component, binder);
    }
    if (binder.bound() != null) {
      shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
          new Intent().setComponent(component), component, binder.bound());
    }
  }

  private static final class LazyBinder extends android.os.Binder {
    private final Intent intent;
    private android.os.IBinder bound;

    LazyBinder(Intent intent) {
      this.intent = intent;
    }

    private synchronized android.os.IBinder bound() {
      if (bound == null) {
        try {
          Class<? extends android.app.Service> type =
              Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
          org.robolectric.android.controller.ServiceController<? extends android.app.Service> service =
              Robolectric.buildService(type, intent);
          if (Looper.myLooper() == Looper.getMainLooper()) {
            service.get().onCreate(); // in the bind's own turn, as on a phone (create() would first run the app's queued messages)
          } else {
            service.create();
          }
          bound = service.get().onBind(intent);
          if (bound instanceof MessageSnapshotFlow.MessageReceiver) {
            downloadProcessFlows((MessageSnapshotFlow.MessageReceiver) bound);
          }
        } catch (ClassNotFoundException e) {
          throw new IllegalStateException(e);
        }
      }
      return bound;
    }

    @Override
    public android.os.IInterface queryLocalInterface(String descriptor) {
      return bound() == null ? null : bound().queryLocalInterface(descriptor);
    }

    @Override
    protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
        throws android.os.RemoteException {
      return bound() != null && bound().transact(code, data, reply, flags);
    }
  }

  /**
   * FileDownloader's download service runs in its own process (":filedownloader" in the manifest): there the
   * library's message flow (one a process) hands the download's snapshots to the service, which sends them over
   * its binder to the app's process, whose own flow hands them to the app's tasks and listeners. In the host's one
   * JVM both share one flow, which the service took over when it was created; this plays the two flows: a snapshot
   * goes first to the service, and when the service sends it over to the app, to the app's side.
   */
  private static void downloadProcessFlows(MessageSnapshotFlow.MessageReceiver service) {
    MessageSnapshotFlow.MessageReceiver appSide = new com.liulishuo.filedownloader.MessageSnapshotGate();
    java.util.Set<MessageSnapshot> sentToApp = java.util.Collections.synchronizedSet(
        java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>()));
    MessageSnapshotFlow.getImpl().setReceiver(snapshot -> {
      if (sentToApp.remove(snapshot)) {
        appSide.receive(snapshot);
      } else {
        sentToApp.add(snapshot);
        service.receive(snapshot);
      }
    });
  }

  /** The user installs an app on the phone (e.g. com.tencent.mm, which sign-in checks for). */
  private void install(String packageName) {
    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new android.content.pm.ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  private void startByName(String arg) {
    String[] p = arg.split("\\s+");
    Intent intent = new Intent().setClassName(app, p[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    for (int i = 1; i < p.length; i++) {
      String[] kv = p[i].split("=", 2);
      if (kv.length == 2) {
        intent.putExtra(kv[0], kv[1]);
      }
    }
    start(intent);
  }

  /** Starts what the app asked for and retires what it finished, until nothing is left to do. */
  private boolean settle() {
    boolean changed = false;
    List<Intent> started = new ArrayList<>();
    Intent next;
    while ((next = shadowOf(app).getNextStartedActivity()) != null) {
      started.add(0, next); // the shadow hands back the most recent first
    }
    for (int i = 0; i < started.size(); i++) {
      start(started.get(i), i == started.size() - 1);
      changed = true;
    }
    for (int i = stack.size() - 1; i >= 0; i--) {
      ActivityController<? extends Activity> c = stack.get(i);
      if (c.get().isFinishing() || c.get().isDestroyed()) {
        boolean wasTop = i == stack.size() - 1;
        stack.remove(i);
        if (!c.get().isDestroyed()) {
          c.pause().stop().destroy();
        }
        if (wasTop && !stack.isEmpty()) {
          ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
          deliverResult(c.get(), back.get());
          if (unshown.remove(back)) {
            back.setup();
          } else {
            back.restart().resume();
          }
        }
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Hands a finished activity's result to the one that started it for a result: under a tab host (an ActivityGroup),
   * its current tab's activity, as the group hands it on (the app's tab host starts none for a result itself).
   */
  private static void deliverResult(Activity finished, Activity caller) {
    if (shadowOf(finished).getResultCode() == Activity.RESULT_CANCELED && shadowOf(finished).getResultIntent() == null) {
      return;
    }
    if (caller instanceof android.app.ActivityGroup
        && ((android.app.ActivityGroup) caller).getLocalActivityManager().getCurrentActivity() != null) {
      caller = ((android.app.ActivityGroup) caller).getLocalActivityManager().getCurrentActivity();
    }
    try {
      shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
          shadowOf(finished).getResultIntent());
    } catch (RuntimeException notStartedForResult) {
      // started with a plain startActivity
    }
  }

  /** Waits until the app is idle: main looper drained, background work done, no new activity. */
  public Host idle() {
    long deadline = System.currentTimeMillis() + 15000;
    int quiet = 0;
    while (quiet < 6 && System.currentTimeMillis() < deadline) {
      ShadowLooper.idleMainLooper();
      boolean changed = settle();
      ShadowLooper.idleMainLooper();
      if (!changed && shadowOf(Looper.getMainLooper()).isIdle()) {
        quiet++;
      } else {
        quiet = 0;
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    return this;
  }

  /** Lets app time pass (countdowns, delayed posts). */
  public Host waitMillis(long millis) {
    if (millis > 0) {
      ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
    return idle();
  }

  // ---- the push service's part

  private String[] lastPush;

  /**
   * "push JSON" or "push title=.. description=.. KEY=VALUE..." hands the Baidu stand-in a notification
   * (title, description, custom_content, as the push server sends it); "push tap" taps the last one.
   */
  private void push(String arg) {
    if (arg.equals("tap")) {
      if (lastPush == null || !PushManager.clickNotification(app, lastPush[0], lastPush[1], lastPush[2])) {
        System.out.println("! no notification to tap");
      }
      return;
    }
    JsonObject msg = new JsonObject();
    if (arg.startsWith("{")) {
      msg = JsonParser.parseString(arg).getAsJsonObject();
    } else {
      JsonObject custom = new JsonObject();
      for (String pair : arg.split("\\s+")) {
        String[] kv = pair.split("=", 2);
        if (kv.length < 2) continue;
        JsonElement value = kv[1].startsWith("{") ? JsonParser.parseString(kv[1]) : new JsonPrimitive(kv[1]);
        (kv[0].equals("title") || kv[0].equals("description") ? msg : custom).add(kv[0], value);
      }
      msg.add("custom_content", custom);
    }
    String[] message = {text(msg, "title"), text(msg, "description"),
        msg.has("custom_content") ? msg.get("custom_content").toString() : null};
    if (!PushManager.deliverNotification(app, message[0], message[1], message[2])) {
      System.out.println("! push service not started");
      return;
    }
    lastPush = message;
  }

  private static String text(JsonObject o, String key) {
    return o.has(key) ? o.get(key).getAsString() : null;
  }

  // ---- the user's part

  /** The view with this id name or text: of the top window first, and one on the screen before one scrolled off it. */
  public View find(String key) {
    List<View> roots = roots();
    for (int r = roots.size() - 1; r >= 0; r--) {
      List<View> found = new ArrayList<>();
      find(roots.get(r), key, found);
      for (View view : found) {
        if (view.getGlobalVisibleRect(new android.graphics.Rect())) {
          return view;
        }
      }
      if (!found.isEmpty()) {
        return found.get(0);
      }
    }
    int at = key.indexOf('@');
    int hash = key.lastIndexOf('#');
    if (at <= 0 && hash > 0 && key.substring(hash + 1).matches("\\d+")) {
      return nth(roots.get(roots.size() - 1), key.substring(0, hash), Integer.parseInt(key.substring(hash + 1)));
    }
    return at > 0 ? findNear(key.substring(0, at), key.substring(at + 1)) : null;
  }

  /** "ID#N": the Nth view with that id in the window, in reading order (e.g. a grid's third cell). */
  private View nth(View root, String id, int n) {
    List<View> found = new ArrayList<>();
    find(root, id, found);
    found.sort(java.util.Comparator.comparingInt((View v) -> screenAt(v)[1]).thenComparingInt(v -> screenAt(v)[0]));
    return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
  }

  private static int[] screenAt(View view) {
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    return at;
  }

  /** "ID@TEXT": the view with that id in the nearest group around the view showing TEXT (e.g. a row's switch). */
  private View findNear(String id, String text) {
    for (View group = find(text); group != null; group = group.getParent() instanceof View ? (View) group.getParent() : null) {
      List<View> found = new ArrayList<>();
      find(group, id, found);
      if (!found.isEmpty()) {
        return found.get(0);
      }
    }
    return null;
  }

  private void find(View view, String key, List<View> found) {
    if (!view.isShown()) {
      return;
    }
    if (key.equals(idName(view))) {
      found.add(view);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = group.getChildCount() - 1; i >= 0; i--) {
        find(group.getChildAt(i), key, found);
      }
    }
    if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
      found.add(view);
    }
  }

  public void tap(String key) {
    View view = require(key);
    View target = view;
    while (!target.isClickable() && target.getParent() instanceof View) {
      target = (View) target.getParent();
    }
    if (target instanceof android.widget.AdapterView) { // a row of a list (a menu, a dialog's choices)
      android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target;
      View row = view;
      while (row.getParent() != list) {
        row = (View) row.getParent();
      }
      View under = clickableAt(row, view);
      if (under != null && under != row) { // the finger lands on a clickable view of the row lying under the text (a carousel's page under its title)
        under.performClick();
        return;
      }
      int position = list.getPositionForView(row);
      if (list.getAdapter() instanceof android.widget.ListAdapter && !((android.widget.ListAdapter) list.getAdapter()).isEnabled(position)) {
        return; // a row the list takes no click on (a header added as not selectable), as its touch handling checks
      }
      list.performItemClick(row, position, list.getItemIdAtPosition(position));
      return;
    }
    android.graphics.Rect shown = new android.graphics.Rect();
    android.graphics.Point corner = new android.graphics.Point();
    if (view.getGlobalVisibleRect(shown, corner)) { // a finger's touch down and up on the middle of what shows, as on a phone
      int[] at = new int[2];
      view.getLocationInWindow(at);
      float x = at[0] + shown.exactCenterX() - corner.x;
      float y = at[1] + shown.exactCenterY() - corner.y;
      if (hit(view.getRootView(), x, y, view)) {
        touch(view.getRootView(), x, y);
        return;
      }
    }
    View under = clickableSiblingUnder(view);
    if (!view.isClickable() && under != null) { // the finger lands on a clickable view lying under the text (e.g. a Layer over a group)
      target = under;
    }
    (target.isClickable() ? target : view).performClick();
  }

  /** Whether a touch at this point of the window reaches the view: the topmost shown child holding it, at each level. */
  private static boolean hit(View root, float x, float y, View view) {
    View at = root;
    int[] corner = new int[2];
    while (at != view && at instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) at;
      at = null;
      for (int i = group.getChildCount() - 1; i >= 0 && at == null; i--) {
        View child = group.getChildAt(i);
        child.getLocationInWindow(corner);
        if (child.getVisibility() == View.VISIBLE && x >= corner[0] && x < corner[0] + child.getWidth()
            && y >= corner[1] && y < corner[1] + child.getHeight()) {
          at = child;
        }
      }
    }
    return at == view;
  }

  private static void touch(View root, float x, float y) {
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    ShadowLooper.idleMainLooper(); // the click the touch's end posted runs, as the phone runs it right after
  }

  /** The clickable view in the group that a touch on the view's middle reaches first, as the touch dispatch finds it; or null. */
  private static View clickableAt(View group, View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    if (group instanceof ViewGroup) {
      for (int i = ((ViewGroup) group).getChildCount() - 1; i >= 0; i--) {
        View child = ((ViewGroup) group).getChildAt(i);
        child.getLocationInWindow(at);
        View found = child.getVisibility() == View.VISIBLE && x >= at[0] && x < at[0] + child.getWidth()
            && y >= at[1] && y < at[1] + child.getHeight() ? clickableAt(child, view) : null;
        if (found != null) {
          return found;
        }
      }
    }
    return group.isClickable() ? group : null;
  }

  /** The topmost clickable sibling whose bounds hold the view's centre, as the touch dispatch finds it; or null. */
  private static View clickableSiblingUnder(View view) {
    if (!(view.getParent() instanceof ViewGroup)) {
      return null;
    }
    ViewGroup parent = (ViewGroup) view.getParent();
    int x = (view.getLeft() + view.getRight()) / 2;
    int y = (view.getTop() + view.getBottom()) / 2;
    for (int i = parent.getChildCount() - 1; i >= 0; i--) {
      View c = parent.getChildAt(i);
      if (c != view && c.isClickable() && c.getVisibility() == View.VISIBLE
          && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
        return c;
      }
    }
    return null;
  }

  public void type(String key, String text) {
    View view = require(key);
    if (!(view instanceof EditText)) {
      throw new IllegalArgumentException(key + " is not a text field");
    }
    view.requestFocus();
    // As a phone's keyboard types: what the field held is deleted, then the text goes in at the cursor, which stays
    // after it.
    EditText field = (EditText) view;
    field.setSelection(field.length());
    if (field.length() > 0) {
      field.getText().clear();
    }
    field.getText().insert(Math.max(0, field.getSelectionStart()), text);
    keyboard(view.getRootView());
  }

  /** The soft keyboard's height, about two fifths of the phone's screen. */
  private static final float KEYBOARD_SHARE = 0.4f;

  /**
   * A field that takes typing brings the soft keyboard up: a window that resizes for it (adjustResize, or unspecified
   * with a scrolling view in it, as the phone picks) is told of the keyboard's height as its bottom inset, which its
   * content gives up, as on a phone.
   */
  private static void keyboard(View root) {
    if (!(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)) {
      return;
    }
    int adjust = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).softInputMode
        & android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
    if (adjust == android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        || adjust == android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED && scrolls(root)) {
      int height = (int) (root.getResources().getDisplayMetrics().heightPixels * KEYBOARD_SHARE);
      root.dispatchApplyWindowInsets(new android.view.WindowInsets.Builder()
          .setSystemWindowInsets(android.graphics.Insets.of(0, 0, 0, height)).build());
      root.requestLayout();
    }
  }

  private static boolean scrolls(View view) {
    if (view.isScrollContainer() && view.isShown()) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (scrolls(((ViewGroup) view).getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  /** Back goes to the top window: a dialog over the top activity takes it as a key, else the activity. */
  public void back() {
    Activity top = top();
    View window = top == null ? null : topWindow(top);
    if (window != null) {
      long now = SystemClock.uptimeMillis();
      window.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
      window.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
    } else if (top != null) {
      top.onBackPressed();
    }
  }

  /** The activity's topmost shown window over its own that takes keys (a dialog; the activity's windows lie under them), or null. */
  private static View topWindow(Activity activity) {
    List<View> roots = roots();
    for (int r = roots.size() - 1; r >= 0; r--) {
      View root = roots.get(r);
      android.content.Context owner = root.getContext();
      while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
        owner = ((android.content.ContextWrapper) owner).getBaseContext();
      }
      if (owner == activity && root != activity.getWindow().getDecorView() && root.isShown()
          && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
          && (((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
              & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
        return root;
      }
    }
    return null;
  }

  /** The keyboard's action key ("search", "send", "done", "go", "next") on the focused field of the top window. */
  public void key(String action) throws ReflectiveOperationException {
    View window = top() == null ? null : topWindow(top());
    View focused = window == null ? null : window.findFocus();
    for (int r = roots().size() - 1; r >= 0 && focused == null; r--) {
      focused = roots().get(r).isShown() ? roots().get(r).findFocus() : null;
    }
    if (!(focused instanceof TextView)) {
      throw new IllegalArgumentException("no field has the keyboard");
    }
    ((TextView) focused).onEditorAction(android.view.inputmethod.EditorInfo.class
        .getField("IME_ACTION_" + action.toUpperCase(java.util.Locale.ROOT)).getInt(null));
  }

  public void scroll(String key, String direction) {
    View view = require(key);
    boolean forward = !direction.equals("up");
    if (view instanceof RecyclerView) {
      RecyclerView list = (RecyclerView) view;
      RecyclerView.Adapter<?> adapter = list.getAdapter();
      int count = adapter == null ? 0 : adapter.getItemCount();
      list.scrollToPosition(forward ? Math.max(0, count - 1) : 0);
      list.scrollBy(0, forward ? 10000 : -10000);
      // a fling ends in a settle: the list hears its scrolling stop there (where lists look for their end)
      ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
      list.smoothScrollBy(0, forward ? 1 : -1);
      for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
      }
    } else if (view instanceof ViewPager2 || view instanceof ViewPager) {
      swipe(key, forward ? "left" : "right");
    } else {
      drag(view, 0, forward ? -0.8f : 0.8f);
    }
  }

  /** Swipes a pager to its next ("left") or previous ("right") page, or drags a view ("down" pulls to refresh). */
  public void swipe(String key, String direction) {
    View view = require(key);
    if (view instanceof ViewPager2) {
      ViewPager2 pager = (ViewPager2) view;
      pager.setCurrentItem(pager.getCurrentItem() + (direction.equals("right") ? -1 : 1), false);
    } else if (view instanceof ViewPager) {
      ViewPager pager = (ViewPager) view;
      pager.setCurrentItem(pager.getCurrentItem() + (direction.equals("right") ? -1 : 1), false);
    } else if (direction.equals("down") || direction.equals("up")) {
      drag(view, 0, direction.equals("down") ? 0.8f : -0.8f);
    } else {
      drag(view, direction.equals("left") ? -0.8f : 0.8f, 0);
    }
  }

  private void drag(View view, float dxShare, float dyShare) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + (dyShare > 0 ? view.getHeight() * 0.1f : view.getHeight() * 0.9f);
    float dx = view.getWidth() * dxShare;
    float dy = view.getHeight() * dyShare;
    View root = view.getRootView();
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
      root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
          x + dx * i / 10, y + dy * i / 10, 0));
    }
    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
        x + dx, y + dy, 0));
    released(root);
  }

  /**
   * After a release the display draws the views' animations to their end, and its drawing tells a view whose
   * animation ended (View.onAnimationEnd, which Robolectric's animation runner leaves out): a released pull's
   * spinner starts the refresh there.
   */
  private static void released(View root) {
    java.util.Map<View, android.view.animation.Animation> running = new java.util.LinkedHashMap<>();
    animations(root, running);
    for (int i = 0; i < 60 && running.values().stream().anyMatch(a -> !a.hasEnded()); i++) {
      ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
    for (java.util.Map.Entry<View, android.view.animation.Animation> e : running.entrySet()) {
      if (e.getValue().hasEnded()) {
        try {
          java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
          end.setAccessible(true);
          end.invoke(e.getKey());
        } catch (ReflectiveOperationException ex) {
          throw new IllegalStateException(ex);
        }
      }
    }
  }

  private static void animations(View view, java.util.Map<View, android.view.animation.Animation> running) {
    if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
      running.put(view, view.getAnimation());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        animations(((ViewGroup) view).getChildAt(i), running);
      }
    }
  }

  /** Holds a view (a long press), drags it onto another and lets go there: a drag to reorder. */
  public void dragOnto(String key, String targetKey) {
    View view = require(key);
    View target = require(targetKey);
    int[] at = new int[2];
    int[] to = new int[2];
    view.getLocationInWindow(at);
    target.getLocationInWindow(to);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    float dx = to[0] + target.getWidth() / 2f - x;
    float dy = to[1] + target.getHeight() / 2f - y;
    dx += Math.signum(dx) * target.getWidth() * 0.3f; // a little past its middle, as a finger pushes it aside
    dy += Math.signum(dy) * target.getHeight() * 0.3f;
    View root = view.getRootView();
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 200L,
        java.util.concurrent.TimeUnit.MILLISECONDS);
    for (int i = 1; i <= 20; i++) {
      ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
      root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
          x + dx * i / 20, y + dy * i / 20, 0));
    }
    ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
        x + dx, y + dy, 0));
    released(root);
  }

  private View require(String key) {
    View view = find(key);
    if (view == null) {
      throw new IllegalArgumentException("no visible view: " + key);
    }
    return view;
  }

  // ---- the page's part: the host's WebView runs no script, so these do what the page's script would

  /** The page calls BDClient.call({"type": METHOD, "data": JSON}) on the top WebView; prints the answer. */
  public String bridge(String arg) throws Exception {
    String[] p = arg.split("\\s+", 2);
    Object client = shadowOf(requireWebView()).getJavascriptInterface("BDClient");
    if (client == null) {
      throw new IllegalStateException("the page has no BDClient");
    }
    java.lang.reflect.Method call = client.getClass().getMethod("call", String.class);
    call.setAccessible(true);
    String answer = (String) call.invoke(client,
        "{\"type\":\"" + p[0] + "\",\"data\":" + (p.length > 1 ? p[1] : "{}") + "}");
    System.out.println("bridge " + p[0] + " -> " + answer);
    return answer;
  }

  /** The top WebView's page: "load" finishes loading and drawing it, "reply TEXT" answers the app's last script,
   *  "press URL" long-presses a picture (a link or a data: URL), "video" turns its video full screen. */
  public void page(String arg) {
    String[] p = arg.split("\\s+", 2);
    WebView web = requireWebView();
    switch (p[0]) {
      case "load":
        String url = web.getUrl();
        web.getWebViewClient().onPageStarted(web, url, null);
        web.getWebChromeClient().onProgressChanged(web, 50);
        web.getWebViewClient().onPageCommitVisible(web, url);
        web.getWebChromeClient().onProgressChanged(web, 100);
        web.getWebViewClient().onPageFinished(web, url);
        idle();
        ((PhoneWebView) org.robolectric.shadow.api.Shadow.extract(web)).drawn();
        break;
      case "reply":
        System.out.println("page script: " + shadowOf(web).getLastEvaluatedJavascript());
        if (shadowOf(web).getLastEvaluatedJavascriptCallback() != null) {
          shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(p.length > 1 ? p[1] : "null");
        }
        break;
      case "press":
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(p[1].startsWith("data:")
            ? WebView.HitTestResult.IMAGE_TYPE : WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, p[1]));
        web.showContextMenu();
        break;
      case "video":
        web.getWebChromeClient().onShowCustomView(new View(web.getContext()), () -> { });
        break;
      default:
        throw new IllegalArgumentException("unknown page action: " + arg);
    }
  }

  /** The phone's connection changes to "wifi", "mobile" (data) or "none"; the app's network callbacks hear it. */
  public void network(String type) {
    android.net.ConnectivityManager manager =
        (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    android.net.NetworkInfo info = type.equals("none") ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
        android.net.NetworkInfo.DetailedState.CONNECTED, type.equals("wifi") ? android.net.ConnectivityManager.TYPE_WIFI
            : android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
    shadowOf(manager).setActiveNetworkInfo(info);
    android.net.Network network = org.robolectric.shadows.ShadowNetwork.newInstance(type.equals("wifi") ? 1 : 2);
    for (android.net.ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
      if (info == null) {
        callback.onLost(network);
      } else {
        callback.onCapabilitiesChanged(network, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
      }
    }
  }

  /** The user allows, in the system's permission dialog, what the top activity asked for last. */
  public void allow() {
    org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
    if (request == null) {
      throw new IllegalArgumentException("no permission asked for");
    }
    shadowOf(app).grantPermissions(request.requestedPermissions);
    top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[request.requestedPermissions.length]);
  }

  /** Holds a QR code of TEXT before the phone's back camera. */
  public void camera(String text) throws Exception {
    com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
        .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 400, 400);
    Bitmap picture = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    for (int y = 0; y < m.getHeight(); y++) {
      for (int x = 0; x < m.getWidth(); x++) {
        picture.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
      }
    }
    androidx.camera.lifecycle.CameraScene.show(picture);
    cameraScene = picture;
  }

  private Bitmap cameraScene;

  /** The file behind a file: URI or an app's FileProvider URI (the provider's own path table). */
  private java.io.File fileOf(Uri uri) throws ReflectiveOperationException {
    if ("file".equals(uri.getScheme())) {
      return new java.io.File(uri.getPath());
    }
    java.lang.reflect.Method strategy = androidx.core.content.FileProvider.class.getDeclaredMethod("getPathStrategy", android.content.Context.class, String.class);
    strategy.setAccessible(true);
    Object paths = strategy.invoke(null, app, uri.getAuthority());
    java.lang.reflect.Method file = paths.getClass().getDeclaredMethod("getFileForUri", Uri.class);
    file.setAccessible(true);
    return (java.io.File) file.invoke(paths, uri);
  }

  /** The phone's camera app: takes a picture of what is before the camera (a plain grey scene when nothing is), or
   *  films a short video (see film), writes it where the app asked (EXTRA_OUTPUT) and hands the app RESULT_OK. */
  private void takePicture(Intent intent) {
    Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    Activity caller = top();
    if (output == null || caller == null) {
      System.out.println("! the camera has nowhere to put the picture: " + intent);
      return;
    }
    Bitmap picture = cameraScene;
    if (picture == null) {
      picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
      picture.eraseColor(0xFF8899AA);
    }
    try (java.io.OutputStream out = new FileOutputStream(fileOf(output))) {
      if (android.provider.MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction())) {
        int seconds = Math.min(5, intent.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 5));
        out.write(film(seconds));
        filmed(fileOf(output), seconds, Bitmap.createScaledBitmap(picture, 480, 360, true));
      } else {
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
    } catch (java.io.IOException | ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent());
  }

  /**
   * A film of these seconds: the host has no encoder, so it is the film's sound alone, silent MPEG-1 Layer III
   * frames (32 kbit/s, 44.1 kHz, mono, 38 a second), which the player prepares and plays as it does the stand-in
   * server's media.
   */
  private static byte[] film(int seconds) {
    byte[] clip = new byte[104 * 38 * seconds];
    for (int at = 0; at < clip.length; at += 104) {
      clip[at] = (byte) 0xFF;
      clip[at + 1] = (byte) 0xFB;
      clip[at + 2] = (byte) 0x10;
      clip[at + 3] = (byte) 0xC0;
    }
    return clip;
  }

  /** The phone's media framework reads the film it recorded (the host has no decoder): its length, type, size and
   *  middle frame (what a thumbnail shows), by path and by file URI. */
  private static void filmed(java.io.File file, int seconds, Bitmap frame) {
    for (org.robolectric.shadows.util.DataSource source : new org.robolectric.shadows.util.DataSource[] {
        org.robolectric.shadows.util.DataSource.toDataSource(file.getAbsolutePath()),
        org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file))}) {
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(frame.getWidth()));
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(frame.getHeight()));
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(source, seconds * 1000L * 1000 / 2, frame);
    }
  }

  private WebView requireWebView() {
    List<View> roots = roots();
    for (int r = roots.size() - 1; r >= 0; r--) {
      WebView found = webView(roots.get(r));
      if (found != null) {
        return found;
      }
    }
    throw new IllegalArgumentException("no visible WebView");
  }

  private static WebView webView(View view) {
    if (!view.isShown()) {
      return null;
    }
    if (view instanceof WebView) {
      return (WebView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = group.getChildCount() - 1; i >= 0; i--) {
        WebView found = webView(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  // ---- what the screen shows

  @SuppressWarnings("unchecked")
  public static List<View> roots() {
    try {
      Class<?> global = Class.forName("android.view.WindowManagerGlobal");
      Object instance = global.getMethod("getInstance").invoke(null);
      Field views = global.getDeclaredField("mViews");
      views.setAccessible(true);
      return new ArrayList<>((List<View>) views.get(instance));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  public static String idName(View view) {
    int id = view.getId();
    if (id == View.NO_ID || (id >>> 24) == 0) {
      return "";
    }
    try {
      return view.getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return "";
    }
  }

  /** The visible texts of the screen, one "id: text" a line. */
  public String screen() {
    StringBuilder out = new StringBuilder();
    Activity top = top();
    out.append("== ").append(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
    for (View root : roots()) {
      texts(root, out);
    }
    return out.toString();
  }

  private static void texts(View view, StringBuilder out) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      CharSequence shown = text.getText().length() > 0 ? text.getText()
          : (view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "");
      if (shown.length() > 0) {
        out.append("  ").append(idName(view)).append(": ").append(shown.toString().replace('\n', ' ')).append('\n');
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts(group.getChildAt(i), out);
      }
    }
  }

  /**
   * Draws every window of the screen at the screen's size, bottom to top, into a PNG: an activity's window under
   * the windows it holds (a dialog shown while its activity is created is added before the activity's window),
   * each where the phone puts it by its gravity and offsets (Robolectric leaves every window at the corner), the dim
   * a window asks for behind it. A first frame is drawn and the app idles before, as the phone has drawn frames before
   * one looks: a view that starts loading when it is first drawn (the picture preview's SSIV) shows what it loaded.
   */
  public void screenshot(String file) throws Exception {
    drawScreen();
    idle();
    Bitmap bitmap = drawScreen();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("saved " + file);
  }

  private Bitmap drawScreen() {
    List<View> roots = roots();
    for (View root : new ArrayList<>(roots)) {
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
      for (int i = 0; params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && i < roots.indexOf(root); i++) {
        if (((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).token == params.token) {
          roots.remove(root);
          roots.add(i, root);
        }
      }
    }
    DisplayMetrics screen = new DisplayMetrics();
    app.getSystemService(WindowManager.class).getDefaultDisplay().getRealMetrics(screen);
    Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Rect screenRect = new Rect(0, 0, screen.widthPixels, screen.heightPixels);
    for (View root : roots) {
      if (root.isShown() && root.getWidth() > 0) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
          canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
        }
        Rect frame = new Rect();
        Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), screenRect, params.x, params.y, frame);
        canvas.save();
        canvas.translate(frame.left, frame.top);
        root.draw(canvas);
        canvas.restore();
      }
    }
    return bitmap;
  }
}
