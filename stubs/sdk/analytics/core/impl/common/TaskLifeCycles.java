// Stand-in for the analytics SDK core (not served): counts the app's started activities (the task is started while any is);
// when the task starts it posts the report scheduler's NOTIF_SCHEDULE notice, so reporting runs while the app is in use.
package analytics.core.impl.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskLifeCycles {
    public TaskLifeCycleCallbacks callbacks;
    public ActivityTracker tracker;

    public interface TaskLifeCycleCallbacks {
    }

    public static class PageStartInfo {
        public String referer;
    }

    public static class PageStopInfo {
        public long duration;
    }

    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public final AtomicInteger runningCount = new AtomicInteger(0);

        @Override
        public void onActivityStarted(Activity activity) {
            if (runningCount.incrementAndGet() == 1) {
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(
                        new Intent("com.zhiyun.analytics.report.NOTIF_SCHEDULE").putExtra("time", System.currentTimeMillis() + 1000));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (runningCount.decrementAndGet() < 0) {
                runningCount.set(0);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
