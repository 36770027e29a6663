/*
 * Holds the CaptureBuilder from which TaskRunnable kind 6 removes a callback.
 */
package cameraimpl;

public final class SessionSetup {
   public final CaptureBuilder captureBuilder;

   public SessionSetup(final CaptureBuilder captureBuilder) {
      this.captureBuilder = captureBuilder;
   }
}
