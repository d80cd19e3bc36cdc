package com.drarotro.analytics.report;

import android.app.IntentService;
import android.content.Intent;

import com.drarotro.analytics.DZAnalytics;

/**
 * Started by the report alarm below Lollipop: asks for a report run.
 */
public class ReportIntentService extends IntentService {

    public ReportIntentService() {
        super("ReportIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (DZAnalytics.sReportFacade != null) {
            DZAnalytics.sReportFacade.requestReporting(getApplicationContext(), false);
        }
    }
}
