/*
 * Gives write-only access to one PendingResult.
 */
package futures;

import async.PendingResult;

import java.util.concurrent.Executor;

/** Completes one PendingResult. */
public final class Completer {
   private final PendingResult future;

   public Completer(final PendingResult future) {
      this.future = future;
   }

   public void set(final Object value) {
      // Only the first of set or setException takes effect; the future ignores later calls.
      future.complete(value);
   }

   public void setException(final Throwable error) {
      future.completeExceptionally(error);
   }

   public void addCancellationListener(final Runnable listener, final Executor executor) {
      // Runs the listener on the executor only if the future ends cancelled, while normal or
      // exceptional completion runs nothing; if the future is already done, the check fires at
      // once.
      future.whenComplete((value, error) -> {
         if (future.isCancelled()) {
            executor.execute(listener);
         }
      });
   }
}
