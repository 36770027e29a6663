/*
 * Thin static wrappers around Android media metrics builders, so call sites can create and set
 * them in one place.
 */
package mediautil;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;

public final class MetricsApi {
   private MetricsApi() {
   }

   public static void setDrmType(final PlaybackMetrics.Builder builder, final int type) {
      // Passes type straight through to the builder without checking it.
      builder.setDrmType(type);
   }

   public static PlaybackErrorEvent.Builder newErrorEventBuilder() {
      // Returns a new builder on every call; callers fill it and build it themselves.
      return new PlaybackErrorEvent.Builder();
   }

   public static NetworkEvent.Builder newNetworkEventBuilder() {
      return new NetworkEvent.Builder();
   }
}
