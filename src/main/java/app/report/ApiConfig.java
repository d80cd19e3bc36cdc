package app.report;

import com.drarotro.analytics.DZAnalytics;

/**
 * The analytics server's endpoint; key requests ("act":"token") and event reports ("act":"report")
 * are both POSTed here.
 */
public final class ApiConfig {
    public static String url = "http://" + DZAnalytics.logServer() + "/api/report";

    private ApiConfig() {
    }
}
