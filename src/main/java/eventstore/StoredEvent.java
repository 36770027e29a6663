/*
 * An event as loaded from the store: its row id, the context it was queried for and the event
 * record itself.
 */
package eventstore;

import transport.DeliveryContext;
import transport.EventRecord;

public final class StoredEvent {
   public final long id;
   public final DeliveryContext context;
   public final EventRecord event;

   public StoredEvent(final long id, final DeliveryContext context, final EventRecord event) {
      this.id = id;
      this.context = context;
      this.event = event;
   }
}
