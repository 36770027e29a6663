/*
 * Holds one SurfaceConfig, set in the constructor.
 */
package camera;

public final class PendingSurface {
   public final SurfaceConfig config;

   public PendingSurface(final SurfaceConfig config) {
      this.config = config;
   }
}
