/*
 * One period's session: its id, the period it covers, and whether a player event has created it.
 */
package analytics;

import media.TimelineData;
import support.PeriodId;

public final class SessionEntry {
   public final String id;
   public final PeriodId periodId;
   /**
    * Set by SessionTracker.trackSession; only created sessions are reported to the listener when
    * they finish.
    */
   public boolean isCreated;

   public SessionEntry(final String id, final PeriodId periodId) {
      this.id = id;
      this.periodId = periodId;
   }

   public boolean stillValid(final TimelineData oldTimeline, final TimelineData newTimeline) {
      return newTimeline.periods.contains(periodId);
   }

   /**
    * A session finishes once an event refers to a later window sequence; a moment with no period
    * id never finishes one.
    */
   public boolean isFinishedAt(final EventMoment eventTime) {
      return eventTime.periodId != null && eventTime.periodId.windowSequence > periodId.windowSequence;
   }
}
