package cameraimpl;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** One camera task; kind picks what it does with a, b and c. */
public final class TaskRunnable implements Runnable {
   private final Object a;
   private final Object b;
   private final Object c;
   private final int kind;

   public TaskRunnable(final Object a, final Object b, final Object c, final int kind) {
      this.a = a;
      this.b = b;
      this.c = c;
      this.kind = kind;
   }

   @Override
   public void run() {
      switch (kind) {
         case 6:
            // the stream update was cancelled
            ((AtomicBoolean)a).set(true);
            ((SessionSetup)b).captureBuilder.removeCallback((video.StreamUpdateCallback)c);
            return;
         case 20:
            // the screen completes the stored completer once its flash is on
            ((capture.FlashController)a).screenFlashOn = true;
            ((AtomicReference)b).set(c);
            return;
         case 21:
            ((capture.FocusController)a).startFocusAndMetering((futures.Completer)b, (camera.FocusAction)c);
            return;
         default:
            ((support.ZoomController)a).setZoomRatio((futures.Completer)b, (zoom.ZoomValue)c);
            return;
      }
   }
}
