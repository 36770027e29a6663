/*
 * Wraps a SparseBooleanArray of event flags.
 */
package media;

import android.util.SparseBooleanArray;

public final class EventFlags {
   public final SparseBooleanArray flags;

   public EventFlags(final SparseBooleanArray flags) {
      this.flags = flags;
   }

   /**
    * Returns the key stored at index, not a flag value; index must lie between 0 and size minus 1.
    */
   public int eventAt(final int index) {
      return flags.keyAt(index);
   }
}
