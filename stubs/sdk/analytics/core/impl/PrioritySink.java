// Stand-in for the analytics SDK core (not served): the event store of one priority: events are appended as JSON lines to current.log in
// files/zyanalytics/<priority>/; rollOver() closes that file under a time-stamped name for reporting. Each write
// broadcasts SINK_UPDATED, a failed write SINK_FAILURE.
package analytics.core.impl;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.core.impl.common.ConfigProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class PrioritySink {
    private static final String CURRENT = "current.log";
    private final Context context;
    private final Priority2 priority;
    private final File dir;

    public PrioritySink(Context context, ConfigProvider configProvider, Priority2 priority) {
        this.context = context.getApplicationContext();
        this.priority = priority;
        this.dir = new File(new File(this.context.getFilesDir(), "zyanalytics"), priority.name().toLowerCase());
        AnalyticsLog.batches.put(priority, new ReportBatch(this));
    }

    public File getDir() {
        return dir;
    }

    public synchronized void append(AnalyticsEvent event) {
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(new File(dir, CURRENT), true)) {
                out.write((event.toJson().toString() + "\n").getBytes(StandardCharsets.UTF_8));
            }
            broadcast("com.zhiyun.analytics.SINK_UPDATED");
        } catch (Exception e) {
            AnalyticsLog.error("PrioritySink", "unable to store event", e);
            broadcast("com.zhiyun.analytics.SINK_FAILURE");
        }
    }

    /**
     * Closes the current file under a time-stamped name, so the next events start a new one.
     */
    public synchronized void rollOver() {
        File current = new File(dir, CURRENT);
        if (current.length() > 0) {
            current.renameTo(new File(dir, System.currentTimeMillis() + ".log"));
        }
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(action).putExtra("priority", priority.name()));
    }
}
