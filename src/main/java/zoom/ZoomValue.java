/*
 * Immutable zoom ratio.
 */
package zoom;

public final class ZoomValue {
   public final float ratio;

   public ZoomValue(final float ratio) {
      this.ratio = ratio;
   }
}
