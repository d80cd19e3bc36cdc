// Stand-in for the analytics SDK core (not served): records events into the store of their priority and keeps the stores small.
package analytics.core.impl.sink;

import android.content.Context;

import analytics.core.impl.AnalyticsEvent;
import analytics.core.impl.AnalyticsLog;
import analytics.core.impl.Priority2;
import analytics.core.impl.PrioritySink;
import analytics.core.impl.common.ConfigProvider;

import java.io.File;
import java.util.Arrays;

public class SinkFacade {
    private static final int MAX_FILES = 50;

    public SinkFacade(Context context, ConfigProvider configProvider) {
    }

    public void record(AnalyticsEvent event) {
        sink(Priority2.NORMAL).append(event);
    }

    public void recordPriority(AnalyticsEvent event) {
        sink(Priority2.PRIORITIZED).append(event);
    }

    /**
     * Drops the oldest closed files of each store beyond the limit; all of them when severe.
     */
    public void trimCache(boolean severe) {
        if (AnalyticsLog.sinkProtocols == null) {
            return;
        }
        for (PrioritySink sink : AnalyticsLog.sinkProtocols.values()) {
            File[] files = sink.getDir().listFiles((dir, name) -> name.endsWith(".log") && !name.equals("current.log"));
            if (files == null) {
                continue;
            }
            Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
            int keep = severe ? 0 : MAX_FILES;
            for (int i = 0; i < files.length - keep; i++) {
                files[i].delete();
            }
        }
    }

    private PrioritySink sink(Priority2 priority) {
        if (AnalyticsLog.sinkProtocols == null || !AnalyticsLog.sinkProtocols.containsKey(priority)) {
            throw new IllegalStateException("no event store for " + priority);
        }
        return AnalyticsLog.sinkProtocols.get(priority);
    }
}
