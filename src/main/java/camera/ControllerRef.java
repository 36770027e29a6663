/*
 * Holds one CapturePipeline, read through CaptureOp.
 */
package camera;

public final class ControllerRef {
   public final capturepipeline.CapturePipeline target;

   public ControllerRef(final capturepipeline.CapturePipeline target) {
      this.target = target;
   }
}
