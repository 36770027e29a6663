/*
 * An immutable enabled flag, read through isEnabled.
 */
package camera;

public final class SurfaceConfig {
   private final boolean enabled;

   public SurfaceConfig(final boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isEnabled() {
      return enabled;
   }
}
