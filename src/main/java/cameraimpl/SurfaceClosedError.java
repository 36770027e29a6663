/*
 * An exception with a message that also carries the SurfaceEntry it concerns.
 */
package cameraimpl;

public final class SurfaceClosedError extends Exception {
   public final SurfaceEntry surface;

   public SurfaceClosedError(final String message, final SurfaceEntry surface) {
      super(message);
      this.surface = surface;
   }
}
