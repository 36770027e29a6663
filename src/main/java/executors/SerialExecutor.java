/*
 * Queues tasks and gives the delegate a single drain job at a time, guarded by the running flag.
 */
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on the delegate. */
public final class SerialExecutor implements Executor {
   private final Executor delegate;
   private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
   private boolean running;

   public SerialExecutor(final Executor delegate) {
      this.delegate = delegate;
   }

   @Override
   public synchronized void execute(final Runnable task) {
      tasks.add(task);
      if (!running) {
         // Set before scheduling, so concurrent execute calls only queue and do not start a second
         // drain.
         running = true;
         delegate.execute(this::drain);
      }
   }

   private void drain() {
      while (true) {
         final Runnable task;
         // Polling and resetting running happen together under the lock, so a task added just
         // after the queue empties starts a new drain.
         synchronized (this) {
            task = tasks.poll();
            if (task == null) {
               running = false;
               return;
            }
         }
         // Tasks run outside the lock, so a task can call execute without blocking the drain.
         task.run();
      }
   }
}
