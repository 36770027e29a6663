/*
 * Holds a handler executor and the screen flash flag that TaskRunnable kind 20 sets.
 */
package capture;

import executors.HandlerExecutor;

public final class FlashController {
   public final HandlerExecutor executor;
   public boolean screenFlashOn;

   public FlashController(final HandlerExecutor executor) {
      this.executor = executor;
   }
}
