/*
 * Bridges a source stage into a Completer and adds a timed fallback posted on the executor's
 * handler, so whoever waits on the completer is never left waiting longer than timeoutMillis.
 */
package futureutil;

import executors.HandlerExecutor;
import futures.Completer;
import futures.CompleterResolver;
import futures.FutureSource;

/** Passes the source's outcome on, or null once timeoutMillis pass without one. */
public final class TimeoutTask implements CompleterResolver {
   private final FutureSource source;
   private final HandlerExecutor executor;
   private final long timeoutMillis;
   private final int kind;

   public TimeoutTask(final FutureSource source, final HandlerExecutor executor, final long timeoutMillis, final int kind) {
      this.source = source;
      this.executor = executor;
      this.timeoutMillis = timeoutMillis;
      this.kind = kind;
   }

   @Override
   public Object attachCompleter(final Completer completer) {
      // Errors go to setException and values go to set, so the source's outcome reaches the
      // completer unchanged.
      source.whenComplete((value, error) -> {
         if (error != null) {
            completer.setException(error);
         } else {
            completer.set(value);
         }
      });
      // Armed after the source callback is registered and never cancelled, so set(null) runs
      // timeoutMillis later even when the source has already finished.
      executor.handler.postDelayed(() -> completer.set(null), timeoutMillis);
      // The returned string is the tag handed back to whoever called attachCompleter.
      return "TimeoutTask";
   }
}
