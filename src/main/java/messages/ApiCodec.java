/*
 * Converts channel messages to and from bytes with Java object serialization, and reports every
 * failure as IllegalArgumentException.
 */
package messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/** Encodes channel messages with Java serialization. */
public final class ApiCodec {
   /**
    * Keeps no state, so one shared instance serves every channel.
    */
   public static final ApiCodec INSTANCE = new ApiCodec();

   public ByteBuffer encode(final Object message) {
      final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         // The message and everything it references must be Serializable, or writeObject throws
         // NotSerializableException, which is wrapped below.
         out.writeObject(message);
      } catch (IOException exception) {
         throw new IllegalArgumentException(exception);
      }
      // Wraps a fresh copy of the bytes, with position 0 and limit at the end.
      return ByteBuffer.wrap(bytes.toByteArray());
   }

   public Object decode(final ByteBuffer message) {
      // Copies only the remaining bytes and advances the caller's buffer to its limit, so a second
      // decode of the same buffer reads nothing.
      final byte[] bytes = new byte[message.remaining()];
      message.get(bytes);
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
         return in.readObject();
      } catch (IOException | ClassNotFoundException exception) {
         // Both I/O failures and unknown classes become the same unchecked exception.
         throw new IllegalArgumentException(exception);
      }
   }
}
