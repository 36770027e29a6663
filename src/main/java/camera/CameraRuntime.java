/*
 * Holds the executor it was given and the camera ids that initialize reads from the system
 * CameraManager.
 */
package camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.concurrent.Executor;

public final class CameraRuntime {
   public final Executor executor;
   /**
    * Null until initialize succeeds; a failed call leaves it unchanged.
    */
   public String[] cameraIds;

   public CameraRuntime(final Executor executor) {
      this.executor = executor;
   }

   /** Reads the ids of the device's cameras. */
   public void initialize(final Context context) throws CameraAccessException {
      // Throws CameraAccessException when the ids cannot be read, which InitTask passes on to its
      // completer.
      cameraIds = ((CameraManager)context.getSystemService(Context.CAMERA_SERVICE)).getCameraIdList();
   }
}
