/*
 * Gives pipeline code access to a JpegHolder; null means no holder.
 */
package pipeline;

public final class ProcessingNode {
   public final imaging.JpegHolder jpegHolder;

   public ProcessingNode(final imaging.JpegHolder jpegHolder) {
      this.jpegHolder = jpegHolder;
   }
}
