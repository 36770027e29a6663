/*
 * Holds the latest zoom value and completes each zoom request at once.
 */
package support;

import executors.SerialExecutor;
import futures.Completer;
import zoom.ZoomValue;

import java.util.concurrent.Executor;

public final class ZoomController {
   public final SerialExecutor executor;
   public ZoomValue zoomValue;

   public ZoomController(final Executor executor) {
      // Wraps the given executor in a SerialExecutor so tasks submitted through it run one at a
      // time.
      this.executor = new SerialExecutor(executor);
   }

   public void setZoomRatio(final Completer completer, final ZoomValue zoomValue) {
      // The last call wins, because each request replaces the stored value and none are queued.
      this.zoomValue = zoomValue;
      completer.set(null);
   }
}
