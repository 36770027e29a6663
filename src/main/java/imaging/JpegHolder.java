/*
 * Mutable holder that pairs a JpegPipeline with the quality and rotation values that other code
 * writes into it.
 */
package imaging;

public final class JpegHolder {
   public final JpegPipeline pipeline;
   public int jpegQuality;
   public int rotationDegrees;

   public JpegHolder(final JpegPipeline pipeline) {
      this.pipeline = pipeline;
   }
}
