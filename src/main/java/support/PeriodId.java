/*
 * Identifies a period by its window sequence number.
 */
package support;

public final class PeriodId {
   public final long windowSequence;

   public PeriodId(final long windowSequence) {
      this.windowSequence = windowSequence;
   }
}
