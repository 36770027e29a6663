/*
 * An immutable pair of a window index and a period id.
 */
package drm;

import support.PeriodId;

public final class ListenerSlot {
   public final int windowIndex;
   public final PeriodId periodId;

   public ListenerSlot(final int windowIndex, final PeriodId periodId) {
      this.windowIndex = windowIndex;
      this.periodId = periodId;
   }
}
