// Stand-in for the analytics SDK core (not served): builds custom and crash events.
package analytics.core.impl;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

public final class EventBuilder {
    public static final int TYPE_CUSTOM = 1401;
    public static final int TYPE_THROWABLE = 1601;

    private EventBuilder() {
    }

    /**
     * A custom event; null for an empty id.
     */
    public static AnalyticsEvent build(String id, ArrayMap<String, String> extras, int report, long duration) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        AnalyticsEvent event = new AnalyticsEvent(TYPE_CUSTOM, id, extras, report, duration, false);
        event.source = AnalyticsLog.source;
        return event;
    }

    public static AnalyticsEvent fromThrowable(Throwable t) {
        ArrayMap<String, String> extras = new ArrayMap<>(2);
        put(extras, "message", t.getMessage());
        put(extras, "stack", Log.getStackTraceString(t));
        AnalyticsEvent event = new AnalyticsEvent(TYPE_THROWABLE, t.getClass().getName(), extras, -1, -1, true);
        event.source = AnalyticsLog.source;
        return event;
    }

    /**
     * Puts the pair only when the value is not null.
     */
    public static void put(ArrayMap<String, String> extras, String key, String value) {
        if (extras != null && value != null) {
            extras.put(key, value);
        }
    }
}
