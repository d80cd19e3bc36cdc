// Stand-in for the phone: its calendar app's provider (com.android.calendar), kept in memory for the phone's life.
package standin.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Calendars, events and reminders as rows: an insert gives the new row's id, a query lists rows (one by id when the URI ends with it). */
public class PhoneCalendar extends ContentProvider {

  private final Map<String, Map<Long, ContentValues>> tables = new LinkedHashMap<>();
  private long nextId = 1;

  @Override
  public boolean onCreate() {
    return true;
  }

  private Map<Long, ContentValues> table(Uri uri) {
    return tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new LinkedHashMap<>());
  }

  /**
   * Projection, selection, its arguments and sort order are ignored here, unlike the platform's
   * calendar provider, which applies them; every row (or the one whose id ends the URI) comes back
   * with every column.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    Map<Long, ContentValues> rows = table(uri);
    List<String> columns = new ArrayList<>();
    columns.add("_id");
    rows.values().forEach(v -> v.keySet().stream().filter(k -> !columns.contains(k)).forEach(columns::add));
    MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
    Long only = uri.getPathSegments().size() > 1 ? ContentUris.parseId(uri) : null;
    rows.forEach((id, values) -> {
      if (only == null || only.equals(id)) {
        Object[] row = new Object[columns.size()];
        row[0] = id;
        for (int i = 1; i < row.length; i++) {
          row[i] = values.get(columns.get(i));
        }
        cursor.addRow(row);
      }
    });
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    long id = nextId++;
    table(uri).put(id, new ContentValues(values));
    return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return table(uri).remove(ContentUris.parseId(uri)) == null ? 0 : 1;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    ContentValues row = table(uri).get(ContentUris.parseId(uri));
    if (row == null) {
      return 0;
    }
    row.putAll(values);
    return 1;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }
}
