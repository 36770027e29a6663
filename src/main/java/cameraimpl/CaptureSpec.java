/*
 * Holds an OptionSet together with two OptionKey constants, for JPEG quality and rotation, used to
 * read from it.
 */
package cameraimpl;

public final class CaptureSpec {
   public static final OptionKey JPEG_QUALITY = new OptionKey("camerax.core.captureConfig.jpegQuality");
   public static final OptionKey ROTATION = new OptionKey("camerax.core.captureConfig.rotation");
   public final OptionSet options;

   public CaptureSpec(final OptionSet options) {
      this.options = options;
   }
}
