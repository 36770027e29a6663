/*
 * Holds the batch size for loading stored events.
 */
package eventstore;

public final class StoreConfig {
   public final int loadBatchSize;

   public StoreConfig(final int loadBatchSize) {
      this.loadBatchSize = loadBatchSize;
   }
}
