/*
 * Capture callback that finishes a pending stream update when a capture result is tagged with the
 * completer's hash code.
 */
package video;

import cameraimpl.SessionSetup;
import cameraimpl.TagStore;
import futures.Completer;

import java.util.concurrent.atomic.AtomicBoolean;

/** Completes the stream update once a capture result carries the completer's tag. */
public final class StreamUpdateCallback {
   private final AtomicBoolean done;
   private final Completer completer;
   private final SessionSetup setup;

   public StreamUpdateCallback(final AtomicBoolean done, final Completer completer, final SessionSetup setup) {
      this.done = done;
      this.completer = completer;
      this.setup = setup;
   }

   public void onCaptureCompleted(final TagStore resultTags) {
      // A missing tag gives null, which never equals an Integer, so such results are ignored.
      final Object tag = resultTags.entries.get("androidx.camera.video.VideoCapture.streamUpdate");
      // The hash is boxed so it compares equal to the Integer stored in the tag. getAndSet makes
      // the body run at most once, even if matching results arrive on more than one thread.
      if (Integer.valueOf(completer.hashCode()).equals(tag) && !done.getAndSet(true)) {
         completer.set(null);
         // Removes itself once done, so later capture results no longer reach it.
         setup.captureBuilder.removeCallback(this);
      }
   }
}
