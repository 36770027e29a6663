/*
 * Sends a byte message on a named channel and takes a reply callback.
 */
package plugin;

import java.nio.ByteBuffer;

/** Carries messages to the Dart side; the Flutter engine hands it in. */
public interface Messenger {
   void send(String channel, ByteBuffer message, ReplyHandler reply);
}
