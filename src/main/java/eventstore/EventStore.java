/*
 * Keeps events waiting for upload in a SQLite database with four tables: delivery contexts, events
 * tied to a context, per-event metadata, and dropped-event counts per log source and reason.
 * loadEvents reads a context's oldest events by joining events to their context row. toIdList
 * renders event ids for an SQL IN list. recordDropped adds to the count kept for a source and
 * reason. Writes go through the writable database from getDatabase.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.DropReason;
import transport.DeliveryContext;
import transport.EventRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringJoiner;

/** The events waiting for upload, their contexts and metadata, and the dropped-event counts. */
public final class EventStore extends SQLiteOpenHelper {
   public final StoreConfig config;

   public EventStore(final Context context, final StoreConfig config) {
      // Version 1 of events.db; onCreate runs only when the database file does not yet exist.
      super(context, "events.db", null, 1);
      this.config = config;
   }

   @Override
   public void onCreate(final SQLiteDatabase db) {
      db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
      db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, payload BLOB NOT NULL)");
      db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
      // The composite key allows one row per source and reason, which lets recordDropped add to a
      // count instead of inserting duplicate rows.
      db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
   }

   @Override
   public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
   }

   public SQLiteDatabase getDatabase() {
      return getWritableDatabase();
   }

   /** The oldest events of the context, at most limit. */
   public ArrayList<StoredEvent> loadEvents(final SQLiteDatabase db, final DeliveryContext context, final int limit) {
      final ArrayList<StoredEvent> events = new ArrayList<>();
      // Matches the context by backend name, the priority's ordinal and extras, where IFNULL lets
      // a context without extras match rows whose extras are null. Rows are ordered by _id and cut
      // at limit, e.g. limit 2 with event ids 5, 7 and 9 returns 5 and 7.
      try (Cursor cursor = db.query("events e JOIN transport_contexts c ON e.context_id = c._id",
              new String[]{"e._id", "e.transport_name", "e.payload"},
              "c.backend_name = ? AND c.priority = ? AND IFNULL(c.extras, '') = ?",
              new String[]{context.backendName, String.valueOf(context.priority.ordinal()), context.extras == null ? "" : context.extras},
              null, null, "e._id", String.valueOf(limit))) {
         while (cursor.moveToNext()) {
            // Metadata is not read here, so each event gets an empty map.
            events.add(new StoredEvent(cursor.getLong(0), context, new EventRecord(cursor.getString(1), cursor.getBlob(2), new HashMap<>())));
         }
      }
      return events;
   }

   /**
    * Formats ids as a parenthesised comma list, e.g. ids 3 and 8 give (3,8), and no events give
    * ().
    */
   public static String toIdList(final Iterable<StoredEvent> events) {
      final StringJoiner ids = new StringJoiner(",", "(", ")");
      for (StoredEvent event : events) {
         ids.add(String.valueOf(event.id));
      }
      return ids.toString();
   }

   public void recordDropped(final long count, final DropReason reason, final String logSource) {
      // The upsert adds count to an existing row for the same source and reason, so calls with 2
      // and then 3 leave 5; the reason is stored as its ordinal, so reordering DropReason changes
      // what stored rows mean.
      getDatabase().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason)"
              + " DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
              new Object[]{logSource, reason.ordinal(), count});
   }
}
