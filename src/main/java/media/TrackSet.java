/*
 * Wraps a FrozenList of TrackGroupInfo entries and answers whether any group has a given type.
 */
package media;

import collect.FrozenList;
import collect.FrozenListIterator;

public final class TrackSet {
   public final FrozenList groups;

   public TrackSet(final FrozenList groups) {
      this.groups = groups;
   }

   public boolean containsType(final int type) {
      // Walks from index 0 and stops at the first match; an empty list gives false.
      final FrozenListIterator iterator = groups.listIterator(0);
      while (iterator.hasNext()) {
         // Every element is cast to TrackGroupInfo, so any other element type throws
         // ClassCastException.
         if (((TrackGroupInfo)iterator.next()).type == type) {
            return true;
         }
      }
      return false;
   }
}
