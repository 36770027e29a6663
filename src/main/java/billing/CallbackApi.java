/*
 * Holds the plugin Messenger it was built with and has no behaviour of its own.
 */
package billing;

public final class CallbackApi {
   public final plugin.Messenger messenger;

   public CallbackApi(final plugin.Messenger messenger) {
      this.messenger = messenger;
   }
}
