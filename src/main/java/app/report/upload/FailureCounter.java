/*
 * Counts failures per file in private preferences, keyed by file name only, so files with the same
 * name in different folders share one count.
 */
package app.report.upload;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.File;

public class FailureCounter {
  public final SharedPreferences prefs;

  public FailureCounter(Context context) {
    prefs = context.getSharedPreferences("zyanalytics_fails", Context.MODE_PRIVATE);
  }

  /**
   * With step 1 and tries 10, the tenth call stores 10 and returns true; resetting the count is
   * left to the caller.
   */
  public boolean recordFailure(@NonNull File file, int step, int tries) {
    int failures = prefs.getInt(file.getName(), 0) + step;
    prefs.edit().putInt(file.getName(), failures).apply();
    return failures >= tries;
  }
}
