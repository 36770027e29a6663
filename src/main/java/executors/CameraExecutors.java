/*
 * Supplies two executors: one runs a task inline on the caller's thread, the other posts it to the
 * main looper.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CameraExecutors {
   private CameraExecutors() {
   }

   /** An executor that runs a task at once. */
   public static Executor directExecutor() {
      return Runnable::run;
   }

   /** An executor on the main looper. */
   public static HandlerExecutor mainThreadExecutor() {
      return new HandlerExecutor(new Handler(Looper.getMainLooper()));
   }
}
