/*
 * Checked exception that carries an integer error code along with its cause.
 */
package media;

public class PlaybackError extends Exception {
   public final int errorCode;

   public PlaybackError(final int errorCode, final Throwable cause) {
      super(cause);
      this.errorCode = errorCode;
   }
}
