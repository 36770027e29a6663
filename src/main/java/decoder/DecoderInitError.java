/*
 * An exception that carries a diagnostic info string and no message.
 */
package decoder;

public final class DecoderInitError extends Exception {
   public final String diagnosticInfo;

   public DecoderInitError(final String diagnosticInfo) {
      this.diagnosticInfo = diagnosticInfo;
   }
}
