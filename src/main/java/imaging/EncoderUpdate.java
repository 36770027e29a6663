/*
 * Resolver that copies the quality and rotation it was built with into a shared JpegHolder, then
 * finishes at once.
 */
package imaging;

import futures.Completer;
import futures.CompleterResolver;

/** Hands the JPEG quality and rotation of a capture to the encoder's holder. */
public final class EncoderUpdate implements CompleterResolver {
   private final int quality;
   private final int rotation;
   private final JpegHolder holder;

   public EncoderUpdate(final int quality, final int rotation, final JpegHolder holder) {
      this.quality = quality;
      this.rotation = rotation;
      this.holder = holder;
   }

   @Override
   public Object attachCompleter(final Completer completer) {
      // Both fields are written before set(null), so anything that runs when the completer
      // finishes already sees the new values.
      holder.jpegQuality = quality;
      holder.rotationDegrees = rotation;
      completer.set(null);
      // Tag returned to the caller of attachCompleter.
      return "EncoderUpdate";
   }
}
