/*
 * Swipe directions, each with an int code; getFromInt finds the matching constant by scanning
 * values() and returns BOTH for any unknown code, such as 5.
 */
package com.melnedor.pull;

/**
 * The directions in which an SwipyRefreshLayout can be swiped.
 */
public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
