package com.sylato.rmt.cover;

/**
 * Hooks for cover start, stop and reset, plus enabling and a click on the cover.
 */
public interface CoverCallback {
    void onCoverStart();

    void onCoverStop();

    void onCoverReset();

    void setCoverEnabled(boolean enabled);

    boolean onCoverClick();
}
