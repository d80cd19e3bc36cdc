// Stand-in for the analytics SDK core (not served): priority of an event store; prioritized events are reported first.
package analytics.core.impl;

public enum Priority2 {
    PRIORITIZED, NORMAL
}
