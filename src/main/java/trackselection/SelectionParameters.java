/*
 * Immutable viewport constraints for track selection.
 */
package trackselection;

public final class SelectionParameters {
   public final int viewportWidth;
   public final int viewportHeight;
   /**
    * When true, width and height may be swapped when deciding whether a track fits.
    */
   public final boolean viewportOrientationMayChange;

   public SelectionParameters(final int viewportWidth, final int viewportHeight, final boolean viewportOrientationMayChange) {
      this.viewportWidth = viewportWidth;
      this.viewportHeight = viewportHeight;
      this.viewportOrientationMayChange = viewportOrientationMayChange;
   }
}
