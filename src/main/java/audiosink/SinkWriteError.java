/*
 * An exception that carries an int error code and no message.
 */
package audiosink;

public final class SinkWriteError extends Exception {
   public final int errorCode;

   public SinkWriteError(final int errorCode) {
      this.errorCode = errorCode;
   }
}
