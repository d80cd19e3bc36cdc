// Stand-in for the analytics SDK core (not served): receives the report client's I/O-error broadcasts.
package analytics.core.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IoErrorReceiver extends BroadcastReceiver {
    private final SinkCoordinator coordinator;

    public IoErrorReceiver(SinkCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        coordinator.onIoError(context);
    }
}
