package com.drarotro.analytics.report;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.drarotro.analytics.DZAnalytics;

/**
 * The periodic report job scheduled by ReportScheduler (job id 1000): asks for a report run.
 */
public class ReportJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (DZAnalytics.sReportFacade != null) {
            DZAnalytics.sReportFacade.requestReporting(getApplicationContext(), false);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
