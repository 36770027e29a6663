/*
 * An immutable list built through FrozenListBuilder.
 */
package collect;

public final class FrozenList extends FrozenCollection {
   FrozenList(final Object[] items) {
      super(items);
   }

   public static FrozenListBuilder builder() {
      return new FrozenListBuilder();
   }

   /**
    * The start index is not checked: an index at or past the end gives an iterator whose hasNext
    * is false.
    */
   public FrozenListIterator listIterator(final int index) {
      return new FrozenListIterator(items, index);
   }
}
