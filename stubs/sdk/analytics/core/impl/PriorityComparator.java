// Stand-in for the analytics SDK core (not served): orders priorities, prioritized first.
package analytics.core.impl;

import java.util.Comparator;

public class PriorityComparator implements Comparator<Priority2> {
    @Override
    public int compare(Priority2 a, Priority2 b) {
        return Integer.compare(a.ordinal(), b.ordinal());
    }
}
