/*
 * Upload job whose event store and metrics recorder are the same object.
 */
package uploader;

import eventstore.EventStore;

public final class UploadJob {
   public final EventStore eventStore;
   public final EventStore metricsRecorder;

   public UploadJob(final EventStore eventStore) {
      this.eventStore = eventStore;
      // Both fields point to one store, so recorded metrics land in the event store.
      this.metricsRecorder = eventStore;
   }
}
