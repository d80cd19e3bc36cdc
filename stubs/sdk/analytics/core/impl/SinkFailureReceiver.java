// Stand-in for the analytics SDK core (not served): receives SINK_FAILURE broadcasts.
package analytics.core.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SinkFailureReceiver extends BroadcastReceiver {
    private final SinkCoordinator coordinator;

    public SinkFailureReceiver(SinkCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        coordinator.onSinkFailure(context);
    }
}
