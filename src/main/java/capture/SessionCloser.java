/*
 * Exposes a future that completes with null once release is called; later release calls have no
 * effect.
 */
package capture;

import async.PendingResult;

public final class SessionCloser {
   private final PendingResult closed = new PendingResult();

   public void release() {
      closed.complete(null);
   }

   public PendingResult closeFuture() {
      return closed;
   }
}
