/*
 * Static helpers that build futures that are already done, or futures that mirror another future's
 * outcome.
 */
package futureutil;

import async.PendingResult;

public final class FutureOps {
   private FutureOps() {
   }

   public static ImmediateFuture immediate(final Object value) {
      // Kind 0 makes ImmediateFuture complete normally with value, even when value is a Throwable.
      return new ImmediateFuture(0, value);
   }

   /** A future with the input's outcome, whose cancel does not reach the input. */
   public static PendingResult detached(final PendingResult input) {
      final PendingResult output = new PendingResult();
      // The outcome flows one way, input to output; an error goes to output as it is, and so does
      // a value, null included.
      input.whenComplete((value, error) -> {
         if (error != null) {
            output.completeExceptionally(error);
         } else {
            output.complete(value);
         }
      });
      return output;
   }
}
