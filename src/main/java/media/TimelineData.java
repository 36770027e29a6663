/*
 * Immutable pair of a list of PeriodId values and a duration in milliseconds.
 */
package media;

import support.PeriodId;

import java.util.List;

public final class TimelineData {
   public final List<PeriodId> periods;
   public final long durationMs;

   public TimelineData(final List<PeriodId> periods, final long durationMs) {
      // Stores the list reference as given, so later changes to that list show through this
      // object.
      this.periods = periods;
      this.durationMs = durationMs;
   }
}
