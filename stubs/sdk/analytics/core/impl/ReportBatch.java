// Stand-in for the analytics SDK core (not served): the closed files of one event store, oldest first, for reporting.
package analytics.core.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ReportBatch {
    private final PrioritySink sink;

    public ReportBatch(PrioritySink sink) {
        this.sink = sink;
    }

    /**
     * Closes the store's current file first, so it is reported too. The list may be changed by the
     * caller.
     */
    public Collection<File> getFiles() {
        sink.rollOver();
        File[] files = sink.getDir().listFiles((dir, name) -> name.endsWith(".log") && !name.equals("current.log"));
        List<File> list = new ArrayList<>();
        if (files != null) {
            list.addAll(Arrays.asList(files));
            list.sort((a, b) -> a.getName().compareTo(b.getName()));
        }
        return list;
    }
}
