/*
 * Carries one flag telling whether YUV output was requested.
 */
package camera;

public final class OutputInfo {
   public final boolean yuvRequested;

   public OutputInfo(final boolean yuvRequested) {
      this.yuvRequested = yuvRequested;
   }
}
