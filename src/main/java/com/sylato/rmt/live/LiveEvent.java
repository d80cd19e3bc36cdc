/*
 * Immutable live event holding a name, value, integer code and optional extras Bundle, plus a
 * state enum that maps integer codes back to constants.
 */
package com.sylato.rmt.live;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LiveEvent {

    /**
     * Each state has a fixed code that fromCode matches against.
     */
    public enum LiveEventState {
        Ready(0), ShareEvent(1), NoReady(2);

        public final int code;

        LiveEventState(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the constants; an unknown code such as 5 falls back to Ready instead of
         * null.
         */
        public static LiveEventState fromCode(int code) {
            LiveEventState[] values = LiveEventState.values();
            for (LiveEventState value : values) {
                if (value.code == code) {
                    return value;
                }
            }

            return LiveEventState.Ready;
        }
    }

    @NonNull
    public final String name;

    @NonNull
    public final String value;

    public final int code;

    @Nullable
    public final Bundle extras;

    public LiveEvent(@NonNull String name, @NonNull String value, int code, @Nullable Bundle extras) {
        this.name = name;
        this.value = value;
        this.code = code;
        this.extras = extras;
    }

}
