package com.sylato.rmt.cover;

/**
 * Hooks for cover start, stop and reset, plus closing the cover and a click on it.
 */
public interface CoverCallback {
    void onCoverStart();

    void onCoverStop();

    void onCoverReset();

    void closeCover(boolean isOpenAnim);

    boolean onCoverClick();
}
