/*
 * Handles one incoming call envelope and writes its answer to a CallResult.
 */
package plugin;

public interface CallHandler {
   void onCall(call.Envelope call, channel.CallResult result);
}
