// Stand-in for CameraX (not served here): a focus request at a point.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    private final MeteringPoint point;
    private final long autoCancelDurationMs;

    private FocusMeteringAction(Builder builder) {
        this.point = builder.point;
        this.autoCancelDurationMs = builder.autoCancelDurationMs;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private long autoCancelDurationMs = 5000;

        /**
         * The metering mode is ignored here, whereas CameraX keeps it with the point.
         */
        public Builder(MeteringPoint point, int meteringMode) {
            this.point = point;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            this.autoCancelDurationMs = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
