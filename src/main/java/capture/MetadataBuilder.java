/*
 * Builds a new EventRecord with the same transport name and payload and an extended copy of the
 * metadata.
 */
package capture;

import transport.EventRecord;

import java.util.HashMap;
import java.util.Map;

/** Builds a copy of an event with more metadata. */
public final class MetadataBuilder {
   private final EventRecord record;
   private final Map<String, String> metadata;

   public MetadataBuilder(final EventRecord record) {
      this.record = record;
      // Copying the map means that add never changes the original record's metadata.
      this.metadata = new HashMap<>(record.metadata);
   }

   public void add(final String key, final String value) {
      metadata.put(key, value);
   }

   public EventRecord build() {
      return new EventRecord(record.transportName, record.payload, metadata);
   }
}
