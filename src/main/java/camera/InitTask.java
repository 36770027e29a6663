/*
 * Runs one try at CameraRuntime.initialize and settles the given completer with the outcome: null
 * on success, or the thrown exception on failure. Each run logs the attempt number and the time
 * elapsed since startTime on the elapsedRealtime clock.
 */
package camera;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import futures.Completer;

import java.util.concurrent.Executor;

/** One attempt at initialising the camera runtime. */
public final class InitTask implements Runnable {
   private final CameraRuntime runtime;
   private final Context context;
   private final Executor executor;
   private final int attempt;
   private final Completer completer;
   /**
    * An elapsedRealtime reading; the logged duration is now minus this, e.g. a reading of 1250
    * against 1000 logs 250 ms.
    */
   private final long startTime;

   public InitTask(final CameraRuntime runtime, final Context context, final Executor executor, final int attempt,
           final Completer completer, final long startTime) {
      this.runtime = runtime;
      this.context = context;
      this.executor = executor;
      this.attempt = attempt;
      this.completer = completer;
      this.startTime = startTime;
   }

   @Override
   public void run() {
      try {
         runtime.initialize(context);
         Log.d("CameraX", "CameraX initialized, attempt " + attempt + " after " + (SystemClock.elapsedRealtime() - startTime) + " ms");
         completer.set(null);
      } catch (Exception exception) {
         Log.d("CameraX", "CameraX initialization attempt " + attempt + " failed after " + (SystemClock.elapsedRealtime() - startTime) + " ms");
         completer.setException(exception);
      }
   }
}
