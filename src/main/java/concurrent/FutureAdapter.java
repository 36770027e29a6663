/*
 * Turns a resolver callback into a PendingResult that the resolver completes.
 */
package concurrent;

import async.PendingResult;
import futures.Completer;
import futures.CompleterResolver;

public final class FutureAdapter {
   private FutureAdapter() {
   }

   /**
    * If the resolver throws while attaching, that exception completes the future exceptionally, so
    * the caller always gets a future back instead of an exception.
    */
   public static PendingResult fromResolver(final CompleterResolver resolver) {
      final PendingResult future = new PendingResult();
      try {
         resolver.attachCompleter(new Completer(future));
      } catch (Exception exception) {
         future.completeExceptionally(exception);
      }
      return future;
   }
}
