/*
 * Holds the ControllerRef that a capture operation works through.
 */
package cameraimpl;

public final class CaptureOp {
   public final camera.ControllerRef controller;

   public CaptureOp(final camera.ControllerRef controller) {
      this.controller = controller;
   }
}
