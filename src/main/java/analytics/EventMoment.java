/*
 * Pairs a timeline with a period id; SessionTracker ignores a moment whose periodId is null.
 */
package analytics;

import media.TimelineData;
import support.PeriodId;

public final class EventMoment {
   public final TimelineData timeline;
   public final PeriodId periodId;

   public EventMoment(final TimelineData timeline, final PeriodId periodId) {
      this.timeline = timeline;
      this.periodId = periodId;
   }
}
