/*
 * An exception that carries an int error code and no message.
 */
package decoder;

public final class DecoderError extends Exception {
   public final int errorCode;

   public DecoderError(final int errorCode) {
      this.errorCode = errorCode;
   }
}
