/*
 * A forward-only cursor over the shared item array.
 */
package collect;

public final class FrozenListIterator {
   private final Object[] items;
   private int index;

   FrozenListIterator(final Object[] items, final int index) {
      this.items = items;
      this.index = index;
   }

   public boolean hasNext() {
      return index < items.length;
   }

   /**
    * Called past the end, this throws ArrayIndexOutOfBoundsException, not NoSuchElementException.
    */
   public Object next() {
      return items[index++];
   }
}
