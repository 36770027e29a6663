/*
 * A read-only collection backed by an array, the base of FrozenList.
 */
package collect;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/** An immutable list. */
public class FrozenCollection extends AbstractCollection<Object> {
   /**
    * Package-private and never written after construction; subclasses read it directly.
    */
   final Object[] items;

   FrozenCollection(final Object[] items) {
      this.items = items;
   }

   @Override
   public Iterator<Object> iterator() {
      // Arrays.asList gives a fixed-size view, so calling remove on the iterator throws
      // UnsupportedOperationException.
      return Arrays.asList(items).iterator();
   }

   @Override
   public int size() {
      return items.length;
   }
}
