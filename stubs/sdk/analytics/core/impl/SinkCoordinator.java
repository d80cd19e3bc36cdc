// Stand-in for the analytics SDK core (not served): reacts to store and upload failures by trimming the stores; files that keep
// failing are deleted by the report scheduler's failure counting.
package analytics.core.impl;

import android.content.Context;

import analytics.core.impl.sink.SinkFacade;
import app.report.upload.ReportScheduler;

public class SinkCoordinator {
    private final ReportScheduler reportScheduler;
    private final SinkFacade sinkFacade;

    public SinkCoordinator(ReportScheduler reportScheduler, SinkFacade sinkFacade) {
        this.reportScheduler = reportScheduler;
        this.sinkFacade = sinkFacade;
    }

    void onSinkFailure(Context context) {
        sinkFacade.trimCache(false);
    }

    void onIoError(Context context) {
        sinkFacade.trimCache(false);
    }
}
