/*
 * Central static entry point for analytics: init wires up the config, the two priority sinks, the
 * report scheduler and the sink facade, then registers local broadcast receivers, crash capture,
 * activity lifecycle tracking and low-memory trimming. After that, each record method builds an
 * AnalyticsEvent and hands it to the shared SinkFacade, either through record or through
 * recordPriority. The record methods, getApplication and isAppTaskStarted call checkInited first,
 * so init must finish before they are used or an IllegalStateException is thrown. Config is read
 * lazily through ConfigProvider callbacks that return getConfig(), so each read sees whatever
 * sConfig holds at that moment.
 */
package com.drarotro.analytics;

import analytics.core.impl.AnalyticsEvent;
import analytics.core.impl.AnalyticsLog;
import analytics.core.impl.EventBuilder;
import analytics.core.impl.IoErrorReceiver;
import analytics.core.impl.Priority2;
import analytics.core.impl.PriorityComparator;
import analytics.core.impl.PrioritySink;
import analytics.core.impl.SinkCoordinator;
import analytics.core.impl.SinkFailureReceiver;
import analytics.core.impl.common.ConfigProvider;
import analytics.core.impl.common.DeviceInfo;
import analytics.core.impl.common.TaskLifeCycles;
import app.report.upload.ReportScheduler;
import analytics.core.impl.sink.SinkFacade;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

public class DZAnalytics {

    private static final String TAG = "DZAnalytics";
    private static final long DELAY_LOC_CORD = 1000;
    /**
     * Init states kept in sInited: only STAT_INITED passes checkInited, and any value other than
     * STAT_NOT_INITED makes a later init call return early.
     */
    private static final int STAT_NOT_INITED = 0;
    private static final int STAT_INITING = 10;
    private static final int STAT_INITED = 20;
    //配置
    public static DZAnalyticsConfig sConfig;
    /**
     * Built from an empty builder; used when init gets a null config and whenever sConfig is still
     * null in getConfig.
     */
    private static final DZAnalyticsConfig DEFAULT_CONFIG = new DZAnalyticsConfig.Builder().build();
    /**
     * Volatile so the state written by init is visible to other threads that call checkInited.
     */
    private static volatile int sInited = STAT_NOT_INITED;

    /**
     * The anonymous subclass overrides nothing, so whatever behaviour the base type gives is kept;
     * init installs it as the task lifecycle callbacks.
     */
    private static TaskLifeCycles.TaskLifeCycleCallbacks sTaskLifeCycleCallbacks = new TaskLifeCycles.TaskLifeCycleCallbacks() {
    };

    /**
     * Held weakly, so getApplication can return null; the sink-refresh receiver checks for that
     * and does nothing.
     */
    private static WeakReference<Application> sApplicationRef = null;
    /**
     * Its tracker field is assigned and registered in init, and isAppTaskStarted reads the
     * tracker's running count.
     */
    private static TaskLifeCycles sTaskLifeCycles = new TaskLifeCycles();
    /**
     * Target of every record call; assigned in init, so record methods rely on checkInited having
     * passed.
     */
    public static SinkFacade sSinkFacade;
    /**
     * Asked to report by the sink-refresh receiver and shared with the SinkCoordinator.
     */
    public static ReportScheduler sReportFacade;

    /**
     * 初始化
     *
     * @param config      配置
     */
    public static void init(@NonNull Application application,
                            @Nullable DZAnalyticsConfig config) {
        // The config and the AnalyticsLog config provider are replaced on every call, even a call
        // that then returns early because init already ran or is running.
        sConfig = config != null ? config : DEFAULT_CONFIG;
        //注入配置信息
        AnalyticsLog.configProvider = new ConfigProvider() {
            @Override
            public Object get() {
                return getConfig();
            }
        };
        // Both STAT_INITING and STAT_INITED reject, so a second call, or a nested one made while
        // init is running, only logs a warning.
        if (sInited != STAT_NOT_INITED) {
            AnalyticsLog.warn(TAG, "DZAnalytics has already been initialized, or in the progress.");
            return;
        }
        // Marked as in progress before any wiring; checkInited keeps failing until STAT_INITED is
        // set further down.
        sInited = STAT_INITING;
        AnalyticsLog.debug(TAG, "initializing DZAnalytics ...");
        sApplicationRef = new WeakReference<>(application);
        //Build instances
        ConfigProvider configProvider = new ConfigProvider() {
            @Override
            public Object get() {
                return getConfig();
            }
        };
        //create sinks
        AnalyticsLog.info("SinkProtocols", "SinkProtocols.create() on pid " + Process.myPid());
        // The sink map is static on AnalyticsLog and created once per process; it is ordered by
        // PriorityComparator and holds one PrioritySink for NORMAL and one for PRIORITIZED.
        if (AnalyticsLog.sinkProtocols != null) {
            AnalyticsLog.warn("SinkProtocols", "SinkProtocols have already been created");
        } else {
            AnalyticsLog.sinkProtocols = new TreeMap<>(new PriorityComparator());
            AnalyticsLog.sinkProtocols.put(Priority2.NORMAL,
                    new PrioritySink(application, configProvider, Priority2.NORMAL));
            AnalyticsLog.sinkProtocols.put(Priority2.PRIORITIZED,
                    new PrioritySink(application, configProvider, Priority2.PRIORITIZED));
        }
        // Each facade gets its own provider that calls getConfig at read time rather than holding
        // the config object.
        sReportFacade = new ReportScheduler(application, new ConfigProvider() {
            @Override
            public Object get() {
                return getConfig();
            }
        });
        sSinkFacade = new SinkFacade(application, new ConfigProvider() {
            @Override
            public Object get() {
                return getConfig();
            }
        });
        //Register listeners
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getApplication returns null once the weak reference is cleared, in which case
                // the broadcast is ignored.
                Context appCtx = getApplication();
                if (appCtx == null) {
                    return;
                }
                String priorityName = intent.getStringExtra("priority");
                // A missing or empty extra yields a null priority, which never matches
                // PRIORITIZED, so it only triggers reporting on Wi-Fi.
                Priority2 priority = (null != priorityName && priorityName.length() > 0) ? Priority2.valueOf(priorityName) : null;
                AnalyticsLog.debug(TAG, "sink-refreshed received, level=" + priority);
                //在sink被更新时，一般都立即触发上报。
                boolean netAvailable = false;
                // netAvailable becomes true only when the active network is Wi-Fi and reports
                // itself available; mobile data or no network leaves it false.
                ConnectivityManager cm = (ConnectivityManager) appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                    netAvailable = info.isAvailable();
                }

                // Example: on available Wi-Fi any priority, even null, requests reporting; on
                // mobile data a NORMAL refresh requests nothing, while a PRIORITIZED refresh still
                // requests it.
                if (netAvailable) {
                    //wifi网络下立即触发日志上报
                    sReportFacade.requestReporting(appCtx, true);
                } else {
                    //非wifi网络下只对PRIORITIZED级别触发上报
                    if (priority == Priority2.PRIORITIZED) {
                        sReportFacade.requestReporting(appCtx, true);
                    }
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
        // the receiver.
        IntentFilter ifilter = new IntentFilter("com.zhiyun.analytics.SINK_UPDATED");
        LocalBroadcastManager.getInstance(application.getApplicationContext())
                .registerReceiver(br, ifilter);
        // Runs after sConfig is set at the top of init, so shouldCaptureCrash reads the config
        // passed in.
        setCaptureCrash();
        //默认监听任务生命周期
        sTaskLifeCycles.callbacks = sTaskLifeCycleCallbacks;
        // The tracker is stored and registered in one expression; isAppTaskStarted reads this same
        // tracker.
        application.registerActivityLifecycleCallbacks(sTaskLifeCycles.tracker = sTaskLifeCycles.new ActivityTracker());
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // On low memory the facade's cache is trimmed with false as its argument.
                sSinkFacade.trimCache(false);
            }
        });
        // From here checkInited passes; the failure receivers below are registered after this
        // point.
        sInited = STAT_INITED;
        //Register reporting interceptors to broadcaster
        SinkCoordinator sinkCoordinator = new SinkCoordinator(sReportFacade, sSinkFacade);
        SinkFailureReceiver sinkFailureReceiver = new SinkFailureReceiver(sinkCoordinator);
        IntentFilter failureFilter = new IntentFilter("com.zhiyun.analytics.SINK_FAILURE");
        LocalBroadcastManager.getInstance(application.getApplicationContext())
                .registerReceiver(sinkFailureReceiver, failureFilter);
        IoErrorReceiver ioErrorReceiver = new IoErrorReceiver(sinkCoordinator);
        IntentFilter ioErrorFilter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_IO_ERR");
        LocalBroadcastManager.getInstance(application.getApplicationContext())
                .registerReceiver(ioErrorReceiver, ioErrorFilter);
    }

    /**
     * 初始化
     */
    public static void init(@NonNull Application application) {
        // Same as passing DEFAULT_CONFIG explicitly to the two-argument init.
        init(application, DEFAULT_CONFIG);
    }

    /**
     * 配置允许时捕获未处理的异常并记录
     */
    private static void setCaptureCrash() {
        // Installs the handler only when the config enables crash capture; otherwise the default
        // handler is left as is.
        if (getConfig().shouldCaptureCrash()) {
            // Captured once so that the new handler can pass each crash on to whatever handler was
            // installed before it.
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.UncaughtExceptionHandler h = new Thread.UncaughtExceptionHandler() {
                @Override
                public final void uncaughtException(Thread t, Throwable e) {
                    // recordThrowable catches its own failures, so the handler always reaches the
                    // sleep and the delegation below.
                    recordThrowable(e);
                    try {
                        // Holds the crashing thread for 2000 ms before passing the exception on;
                        // an interrupt only cuts the pause short and is logged.
                        Thread.sleep(2000);
                    } catch (InterruptedException ex) {
                        AnalyticsLog.warn(TAG, "sleeping before crash is interrupted!");
                    }
                    // With no previous handler, nothing runs after the exception is recorded and
                    // the pause ends.
                    if (previousHandler != null) {
                        //呈现原异常
                        previousHandler.uncaughtException(t, e);
                    }
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(h);
        }
    }

    private static void recordEvent(@NonNull String id) {
        // -1 fills report and duration, as in the other overloads that leave them unset.
        recordEvent(id, null, -1, -1);
    }

    public static void recordEvent(@NonNull String id, @Nullable ArrayMap<String, String> extras) {
        recordEvent(id, extras, -1, -1);
    }

    private static void recordEvent(@NonNull String id, @Nullable ArrayMap<String, String> extras,
                                    int report) {
        recordEvent(id, extras, report, -1);
    }

    private static void recordEvent(@NonNull String id,
                                    @Nullable ArrayMap<String, String> extras,
                                    int report,
                                    long duration_ms) {
        // Throws IllegalStateException if init has not finished.
        checkInited();
        // EventBuilder.build may return null, and then nothing is recorded; otherwise this
        // overload always uses the normal record path.
        AnalyticsEvent event = EventBuilder.build(id, extras, report, duration_ms);
        if (event != null) {
            sSinkFacade.record(event);
        }
    }

    /**
     * @param id
     * @param extras    optional pairs
     * @param report    optional
     * @param duration
     * @param important
     */
    private static void recordEvent(@NonNull String id,
                                    @Nullable ArrayMap<String, String> extras,
                                    int report,
                                    long duration,
                                    @Nullable boolean important) {
        // Mirrors the four-argument overload, except that important chooses recordPriority over
        // record.
        checkInited();
        AnalyticsEvent event = EventBuilder.build(id, extras, report, duration);
        if (event == null) {
            return;
        }
        SinkFacade facade = sSinkFacade;
        if (important) {
            facade.recordPriority(event);
        } else {
            facade.record(event);
        }
    }

    private static void recordEvent(@NonNull String id,
                                    @Nullable ArrayMap<String, String> extras,
                                    int report,
                                    @Nullable boolean important) {
        // Fills duration with -1 and keeps the caller's priority choice.
        recordEvent(id, extras, report, -1, important);
    }

    private static void recordEvent(@NonNull String id,
                                    @Nullable ArrayMap<String, String> extras,
                                    long duration) {
        // The long argument selects the (id, extras, report, duration) overload, with report set
        // to -1.
        recordEvent(id, extras, -1, duration);
    }

    private static void recordEvent(@NonNull String id,
                                    @Nullable ArrayMap<String, String> extras,
                                    long duration,
                                    @Nullable boolean important) {
        recordEvent(id, extras, -1, duration, important);
    }

    public static void recordEvent(@NonNull String id, @Nullable ArrayMap<String, String> extras,
                                   @Nullable boolean important) {
        // The only public overload that lets callers choose priority; report and duration are both
        // -1.
        recordEvent(id, extras, -1, -1, important);
    }

    private static void recordEvent(@NonNull String id, @Nullable boolean important) {
        recordEvent(id, null, -1, -1, important);
    }

    /**
     * 记录页面访问
     */
    public static void recordPageStart(@NonNull String page,
                                       @Nullable TaskLifeCycles.PageStartInfo info) {
        checkInited();
        SinkFacade facade = sSinkFacade;
        // Starts with capacity 1 but grows when needed; with a PageStartInfo the map holds both
        // pid and referer.
        ArrayMap<String, String> extras = new ArrayMap<>(1);
        extras.put("pid", String.valueOf(Process.myPid()));
        if (null != info) {
            EventBuilder.put(extras, "referer", info.referer);
        }
        // Page start uses event code 1101, which pairs with 1102 in recordPageStop; report and
        // duration are -1.
        AnalyticsEvent event = new AnalyticsEvent(
                1101,
                page, extras, -1, -1, false);
        // The event source is copied from AnalyticsLog.source at the moment the event is recorded.
        event.source = AnalyticsLog.source;
        facade.record(event);
    }

    /**
     * 记录页面离开
     */
    public static void recordPageStop(@NonNull String page,
                                      @Nullable TaskLifeCycles.PageStopInfo info) {
        checkInited();
        SinkFacade facade = sSinkFacade;
        ArrayMap<String, String> extras = new ArrayMap<>(1);
        extras.put("pid", String.valueOf(Process.myPid()));
        // Duration comes from the PageStopInfo, or is -1 when info is null.
        AnalyticsEvent event = new AnalyticsEvent(
                1102,
                page, extras,
                -1,
                null != info ? info.duration : -1,
                false);
        event.source = AnalyticsLog.source;
        facade.record(event);
    }

    /**
     * 记录profile登录
     *
     * @param providerName maybe null
     * @param signId
     */
    private static void recordProfileSignedIn(@Nullable String providerName,
                                              @NonNull String signId) {
        checkInited();
        SinkFacade facade = sSinkFacade;
        // Sign-in uses event code 1201, and sign-off uses 1202; both go through the priority path.
        int id = 1201;
        ArrayMap<String, String> extras = new ArrayMap<>(2);
        // A null provider name is left out of the extras rather than stored as a value.
        if (providerName != null) {
            extras.put("signProvider", providerName);
        }
        extras.put("signId", signId);
        AnalyticsEvent event = new AnalyticsEvent(id, null, extras, -1, -1, false);
        event.source = AnalyticsLog.source;
        facade.recordPriority(event);
    }

    /**
     * 记录profile登出
     *
     * @param providerName signin-provider name
     * @param signId
     */
    private static void recordProfileSignedOff(@Nullable String providerName,
                                               @NonNull String signId) {
        checkInited();
        SinkFacade facade = sSinkFacade;
        int id = 1202;
        ArrayMap<String, String> extras = new ArrayMap<>(2);
        if (providerName != null) {
            extras.put("signProvider", providerName);
        }
        extras.put("signId", signId);
        AnalyticsEvent event = new AnalyticsEvent(id, null, extras, -1, -1, false);
        event.source = AnalyticsLog.source;
        facade.recordPriority(event);
    }

    /**
     * 记录位置
     */
    public static void recordGeoLocation(@NonNull Location loc) {
        checkInited();
        SinkFacade facade = sSinkFacade;
        int id = 1301;
        ArrayMap<String, String> extras = new ArrayMap<>(3);
        // Locale.US keeps a dot as the decimal separator whatever the device locale; six decimals
        // turn a latitude of 31.2304 into "31.230400".
        extras.put("locLatitude", String.format(Locale.US, "%.6f", loc.getLatitude()));
        extras.put("locAltitude", String.format(Locale.US, "%.6f", loc.getAltitude()));
        extras.put("locLongitude", String.format(Locale.US, "%.6f", loc.getLongitude()));
        // The provider is added only when the Location reports one.
        if (loc.getProvider() != null) {
            extras.put("locProvider", loc.getProvider());
        }
        extras.put("locAccuracy", String.format(Locale.US, "%.6f", loc.getAccuracy()));
        AnalyticsEvent event = new AnalyticsEvent(id, null, extras, -1, -1, false);
        facade.record(event);
    }

    public static void recordH5(JSONObject json) {
        checkInited();
        SinkFacade facade = sSinkFacade;
        int id = 1501;
        ArrayMap<String, String> extras = new ArrayMap<>(1);
        // The whole JSON object is serialized into a single "h5" extra under event code 1501.
        extras.put("h5", json.toString());
        AnalyticsEvent event = new AnalyticsEvent(id, null, extras, -1, -1, false);
        event.source = AnalyticsLog.source;
        facade.record(event);
    }

    /**
     * 应用启动
     */
    public static void recordSessionStart() {
        checkInited();
        SinkFacade facade = sSinkFacade;
        int id = 1001;
        ArrayMap<String, String> extras = new ArrayMap<>(1);
        // Session start (1001) and stop (1002) are sent through recordPriority with an empty
        // extras map.
        AnalyticsEvent event = new AnalyticsEvent(id, "open", extras, -1, -1, false);
        event.source = AnalyticsLog.source;
        facade.recordPriority(event);
    }

    /**
     * 应用关闭
     */
    public static void recordSessionStop() {
        checkInited();
        SinkFacade facade = sSinkFacade;
        int id = 1002;
        ArrayMap<String, String> extras = new ArrayMap<>(1);
        AnalyticsEvent event = new AnalyticsEvent(id, "close", extras, -1, -1, false);
        event.source = AnalyticsLog.source;
        facade.recordPriority(event);
    }

    /**
     * 记录Throwable
     */
    public static void recordThrowable(@NonNull Throwable t) {
        try {
            // checkInited sits inside the try, so a call made before init is logged instead of
            // thrown; this keeps the crash handler from failing on its own call.
            checkInited();
            sSinkFacade.recordPriority(EventBuilder.fromThrowable(t));
        } catch (Throwable ex) {
            AnalyticsLog.error(TAG, "Unable to record throwable", t);
        }
    }

    /**
     * 检查是否init过
     *
     * @throws IllegalStateException
     */
    private static void checkInited() {
        // Called first by the record methods, getApplication and isAppTaskStarted.
        if (sInited != STAT_INITED) {
            throw new IllegalStateException("DZAnalytics is not initialized yet");
        }
    }

    /**
     * 获取application
     */
    public static @Nullable
    Application getApplication() {
        checkInited();
        // May return null if the Application has been collected.
        return sApplicationRef.get();
    }

    public static DZAnalyticsConfig getConfig() {
        // Before init sets sConfig this returns DEFAULT_CONFIG, so callers never get null from it.
        return sConfig != null ? sConfig : DEFAULT_CONFIG;
    }

    public static DZAnalyticsConfig getDefaultConfig() {
        return DEFAULT_CONFIG;
    }

    /**
     * 查询日志服务器
     */
    public static String logServer() {
        // Before init this returns a fixed fallback host; after init it returns the configured log
        // server.
        return sConfig == null ? "log.server.example" : sConfig.getLogServer();
    }

    /**
     * 查询设备的utdid
     */
    @WorkerThread
    public static String queryUtdid(@NonNull Context context) {
        // Does not call checkInited, so it works before init; the annotation marks it for use off
        // the main thread.
        return DeviceInfo.getUtdid(context);
    }

    /**
     * 是否有已启动的任务
     */
    public static boolean isAppTaskStarted() {
        checkInited();
        // True while the tracker's running count is above zero.
        return (sTaskLifeCycles.tracker.runningCount.get() > 0);
    }
}
