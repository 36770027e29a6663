/*
 * Builds the error used when a channel cannot be reached, with the channel name quoted in the
 * message and empty details.
 */
package errors;

import messages.ChannelError;

public final class ChannelErrors {
   private ChannelErrors() {
   }

   public static ChannelError connectionError(final String channel) {
      return new ChannelError("channel-error", "Unable to establish connection on channel: '" + channel + "'.", "");
   }
}
