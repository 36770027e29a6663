/*
 * Holds one ProcessingNode, set in the constructor.
 */
package capturepipeline;

public final class CapturePipeline {
   public final pipeline.ProcessingNode processingNode;

   public CapturePipeline(final pipeline.ProcessingNode processingNode) {
      this.processingNode = processingNode;
   }
}
