/*
 * Static guards that throw IllegalStateException when a flag or the current thread is not what the
 * caller expects.
 */
package encoder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateChecks {
   private StateChecks() {
   }

   public static void checkFlag(final AtomicBoolean flag, final boolean expected) {
      if (flag.get() != expected) {
         throw new IllegalStateException("Flag is not " + expected);
      }
   }

   public static void checkThread(final Thread thread) {
      // Compares by identity, so only that exact thread passes; a check made from a worker thread
      // against the main thread throws.
      if (Thread.currentThread() != thread) {
         throw new IllegalStateException("Not on " + thread);
      }
   }
}
