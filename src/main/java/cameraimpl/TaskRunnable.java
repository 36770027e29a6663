/*
 * Packs several camera actions into one Runnable type, chosen by kind, with the three fields cast
 * to whatever that action needs. Kind 6 flags a cancellation and removes a stream callback. Kind
 * 20 sets the screen flash flag and stores a value. Kind 21 starts focus and metering. Every other
 * kind sets the zoom ratio. A mismatch between kind and field types shows up only as a
 * ClassCastException at run time.
 */
package cameraimpl;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** One camera task; kind picks what it does with first, second and third. */
public final class TaskRunnable implements Runnable {
   private final Object first;
   private final Object second;
   private final Object third;
   private final int kind;

   public TaskRunnable(final Object first, final Object second, final Object third, final int kind) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.kind = kind;
   }

   @Override
   public void run() {
      switch (kind) {
         case 6:
            // the stream update was cancelled
            ((AtomicBoolean)first).set(true);
            ((SessionSetup)second).captureBuilder.removeCallback((video.StreamUpdateCallback)third);
            return;
         case 20:
            // the screen completes the stored completer once its flash is on
            ((capture.FlashController)first).screenFlashOn = true;
            ((AtomicReference)second).set(third);
            return;
         case 21:
            ((capture.FocusController)first).startFocusAndMetering((futures.Completer)second, (camera.FocusAction)third);
            return;
         // Any kind not matched above, not just one value, falls through to the zoom call.
         default:
            ((support.ZoomController)first).setZoomRatio((futures.Completer)second, (zoom.ZoomValue)third);
            return;
      }
   }
}
