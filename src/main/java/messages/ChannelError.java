/*
 * Unchecked error that carries a code string and arbitrary details alongside the message.
 */
package messages;

public final class ChannelError extends RuntimeException {
   public final String code;
   public final Object details;

   public ChannelError(final String code, final String message, final Object details) {
      super(message);
      this.code = code;
      this.details = details;
   }
}
