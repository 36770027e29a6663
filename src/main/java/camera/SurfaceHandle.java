/*
 * Wraps an android Surface; release frees the surface, after which it must not be drawn to.
 */
package camera;

import android.view.Surface;

public final class SurfaceHandle {
   private final Surface surface;

   public SurfaceHandle(final Surface surface) {
      this.surface = surface;
   }

   public void release() {
      surface.release();
   }
}
