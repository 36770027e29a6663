/*
 * Runs DispatchHandler's event-store jobs against a real SQLite database opened through EventStore
 * under Robolectric. The jobs covered are loading a delivery batch for a transport context,
 * deleting sent events, and adding dropped-event counts. Rows are written with raw inserts, so
 * each test controls ids, contexts and priorities. Results are read back as ids or StoredEvent
 * lists.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eventstore.EventStore;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import priority.Level;
import transport.DeliveryContext;
import uploader.UploadJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreJobsTest {
   /**
    * Opened fresh before each test and closed after, so rows never carry over between tests.
    */
   private EventStore store;
   private SQLiteDatabase db;

   @Before
   public void open() {
      store = new EventStore(RuntimeEnvironment.getApplication(), new StoreConfig(3));
      db = store.getDatabase();
   }

   @After
   public void close() {
      store.close();
   }

   /**
    * Takes alternating column and value arguments. Every value is stored as its String.valueOf
    * text, and insertOrThrow returns the new row id or throws on a failed insert.
    */
   private long insert(final String table, final Object... pairs) {
      final ContentValues values = new ContentValues();
      for (int i = 0; i < pairs.length; i += 2) {
         values.put((String)pairs[i], String.valueOf(pairs[i + 1]));
      }
      return db.insertOrThrow(table, null, values);
   }

   private long event(final long contextId) {
      return insert("events", "context_id", contextId, "transport_name", "t", "payload", "p");
   }

   private List<Long> ids(final String sql) {
      final List<Long> ids = new ArrayList<>();
      try (Cursor cursor = db.rawQuery(sql, null)) {
         while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
         }
      }
      return ids;
   }

   @Test
   public void loadsItsContextFirstThenFillsTheBatchWithMetadata() {
      // Priority is stored as the Level ordinal. All three contexts share backend cct, while
      // elsewhere uses another backend and its event is never loaded.
      final long low = insert("transport_contexts", "backend_name", "cct", "priority", Level.VERY_LOW.ordinal());
      final long normal = insert("transport_contexts", "backend_name", "cct", "priority", Level.DEFAULT.ordinal());
      final long high = insert("transport_contexts", "backend_name", "cct", "priority", Level.HIGHEST.ordinal());
      final long elsewhere = insert("transport_contexts", "backend_name", "other", "priority", Level.DEFAULT.ordinal());
      final long first = event(normal);
      event(elsewhere);
      final long second = event(low);
      final long third = event(low);
      event(high);
      final long fourth = event(low);
      // Only second has metadata, so its StoredEvent gets {k=v} and the others an empty map, not
      // null.
      insert("event_metadata", "event_id", second, "name", "k", "value", "v");

      // For the very-low context the batch is exactly its own three events in ascending id order;
      // no event of the other cct contexts appears.
      final List<?> events = (List<?>)new DispatchHandler(0, store, new DeliveryContext("cct", Level.VERY_LOW, null)).applyTo(db);
      final List<Long> loaded = new ArrayList<>();
      for (Object event : events) {
         loaded.add(((StoredEvent)event).id);
      }
      assertEquals(Arrays.asList(second, third, fourth), loaded);
      assertEquals(Collections.singletonMap("k", "v"), ((StoredEvent)events.get(0)).event.metadata);
      assertEquals(Collections.emptyMap(), ((StoredEvent)events.get(1)).event.metadata);

      // For the highest context, its single event comes first. The following places fill from the
      // other cct contexts, first before second, and the event of backend other is skipped.
      final List<?> filled = (List<?>)new DispatchHandler(0, store, new DeliveryContext("cct", Level.HIGHEST, null)).applyTo(db);
      assertEquals(first, ((StoredEvent)filled.get(1)).id);
      assertEquals(second, ((StoredEvent)filled.get(2)).id);
   }

   @Test
   public void deletesExactlyTheSentEvents() {
      final long context = insert("transport_contexts", "backend_name", "cct", "priority", 0);
      final long first = event(context);
      final long second = event(context);
      final long third = event(context);
      final DeliveryContext delivery = new DeliveryContext("cct", Level.DEFAULT, null);
      // Selector 15 deletes by the ids of the given StoredEvents; their null payloads do not
      // matter.
      new DispatchHandler(15, new UploadJob(store), Arrays.asList(new StoredEvent(first, delivery, null),
              new StoredEvent(third, delivery, null))).execute();
      assertEquals(Collections.singletonList(second), ids("SELECT _id FROM events"));
   }

   @Test
   public void recordsDroppedCountsPerSource() {
      final Map<String, Integer> dropped = new HashMap<>();
      dropped.put("a", 2);
      dropped.put("b", 3);
      // Running the job twice adds the counts again: a goes 2 to 4 and b 3 to 6, all under reason
      // 0, read back ordered by log_source.
      final DispatchHandler handler = new DispatchHandler(0, new UploadJob(store), dropped);
      handler.execute();
      handler.execute();
      assertEquals(Arrays.asList(4L, 6L), ids("SELECT events_dropped_count FROM log_event_dropped WHERE reason = 0 ORDER BY log_source"));
   }
}
