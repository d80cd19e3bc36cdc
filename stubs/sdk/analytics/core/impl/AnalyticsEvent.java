// Stand-in for the analytics SDK core (not served): one recorded event, written to its store as one JSON line.
package analytics.core.impl;

import androidx.collection.ArrayMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent {
    public final int type;
    public final String name;
    public final ArrayMap<String, String> extras;
    public final int report;
    public final long duration;
    public final boolean important;
    public final long time = System.currentTimeMillis();
    public String source;

    public AnalyticsEvent(int type, String name, ArrayMap<String, String> extras, int report, long duration,
                          boolean important) {
        this.type = type;
        this.name = name;
        this.extras = extras;
        this.report = report;
        this.duration = duration;
        this.important = important;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject()
                .put("type", type)
                .put("time", time);
        if (name != null) {
            json.put("name", name);
        }
        if (report >= 0) {
            json.put("report", report);
        }
        if (duration >= 0) {
            json.put("duration", duration);
        }
        if (source != null) {
            json.put("source", source);
        }
        if (extras != null && !extras.isEmpty()) {
            JSONObject params = new JSONObject();
            for (int i = 0; i < extras.size(); i++) {
                params.put(extras.keyAt(i), extras.valueAt(i));
            }
            json.put("params", params);
        }
        return json;
    }
}
