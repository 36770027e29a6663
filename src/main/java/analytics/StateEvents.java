/*
 * A static factory for fresh PlaybackStateEvent builders; it holds no state.
 */
package analytics;

import android.media.metrics.PlaybackStateEvent;

public final class StateEvents {
   private StateEvents() {
   }

   public static PlaybackStateEvent.Builder newBuilder() {
      return new PlaybackStateEvent.Builder();
   }
}
