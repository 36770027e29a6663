/*
 * Records the latest focus action and completes the caller's completer straight away.
 */
package capture;

import camera.FocusAction;
import futures.Completer;

import java.util.concurrent.Executor;

public final class FocusController {
   public final Executor executor;
   public FocusAction action;

   public FocusController(final Executor executor) {
      this.executor = executor;
   }

   /**
    * Keeps only the newest action and completes the completer with null at once, on the caller's
    * thread.
    */
   public void startFocusAndMetering(final Completer completer, final FocusAction action) {
      this.action = action;
      completer.set(null);
   }
}
