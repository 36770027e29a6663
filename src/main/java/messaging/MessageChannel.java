/*
 * Sends encoded messages on one named channel and decodes the replies before handing them to the
 * caller.
 */
package messaging;

import messages.ApiCodec;
import plugin.Messenger;
import plugin.ReplyHandler;

import java.nio.ByteBuffer;

public final class MessageChannel {
   private final Messenger messenger;
   private final String name;
   private final ApiCodec codec;
   private final Object taskQueue;

   public MessageChannel(final Messenger messenger, final String name, final ApiCodec codec, final Object taskQueue) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
      this.taskQueue = taskQueue;
   }

   public void send(final Object message, final ReplyHandler handler) {
      // A null reply is passed on as null without decoding; any other reply must be a ByteBuffer
      // that ApiCodec can decode, or the cast or the decode throws inside the reply callback.
      messenger.send(name, codec.encode(message), reply -> handler.reply(reply == null ? null : codec.decode((ByteBuffer)reply)));
   }
}
