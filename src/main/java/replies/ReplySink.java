/*
 * Reply handler that logs channel failures under a fixed tag and ignores any other result.
 */
package replies;

import android.util.Log;

import messages.ChannelError;

/** Takes the Dart side's reply to a callback: an error is logged, a success needs nothing. */
public final class ReplySink {
   private final int kind;

   public ReplySink(final int kind) {
      this.kind = kind;
   }

   public void deliver(final Object result) {
      // Only ChannelError is logged; null and success values fall through silently. kind is not
      // consulted.
      if (result instanceof ChannelError) {
         Log.e("InAppPurchasePlugin", "userSelectedalternativeBilling failed", (ChannelError)result);
      }
   }
}
