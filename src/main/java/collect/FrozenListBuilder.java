/*
 * Gathers items in order and snapshots them into a FrozenList; toArray returns a fresh array, so
 * later adds do not reach a list already built.
 */
package collect;

import java.util.ArrayList;

public final class FrozenListBuilder {
   private final ArrayList<Object> items = new ArrayList<>();

   public FrozenListBuilder add(final Object item) {
      items.add(item);
      return this;
   }

   public FrozenList build() {
      return new FrozenList(items.toArray());
   }
}
