/*
 * One event to send: a transport name, raw payload bytes, and string metadata.
 */
package transport;

import capture.MetadataBuilder;

import java.util.Map;

public final class EventRecord {
   public final String transportName;
   public final byte[] payload;
   public final Map<String, String> metadata;

   public EventRecord(final String transportName, final byte[] payload, final Map<String, String> metadata) {
      this.transportName = transportName;
      // The array reference is kept as given, so later writes by the caller show through.
      this.payload = payload;
      this.metadata = metadata;
   }

   public MetadataBuilder toBuilder() {
      // The builder starts from this record; the record itself is not changed.
      return new MetadataBuilder(this);
   }
}
