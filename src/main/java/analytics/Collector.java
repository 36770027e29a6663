/*
 * Holds a SparseArray that maps int keys to EventMoment values.
 */
package analytics;

import android.util.SparseArray;

public final class Collector {
   /** Filled by the player. */
   public final SparseArray<EventMoment> eventTimes = new SparseArray<>();
}
