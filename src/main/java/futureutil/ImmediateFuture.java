/*
 * Future whose outcome is fixed inside its constructor, so callers never wait on it.
 */
package futureutil;

import async.PendingResult;

/** A future done at once: kind 1 fails with the Throwable value, any other kind completes with the value. */
public class ImmediateFuture extends PendingResult {
   public ImmediateFuture(final int kind, final Object value) {
      if (kind == 1) {
         // With kind 1, a value that is not a Throwable makes this cast throw ClassCastException
         // before anything completes.
         completeExceptionally((Throwable)value);
      } else {
         complete(value);
      }
   }
}
