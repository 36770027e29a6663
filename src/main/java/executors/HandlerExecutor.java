/*
 * Adapts an android Handler to Executor by posting each task, so tasks run in post order on that
 * handler's looper thread.
 */
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
   public final Handler handler;

   public HandlerExecutor(final Handler handler) {
      this.handler = handler;
   }

   @Override
   public void execute(final Runnable task) {
      handler.post(task);
   }
}
