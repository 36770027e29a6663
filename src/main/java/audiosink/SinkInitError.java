/*
 * An exception that carries one int, audioTrackState, and no message.
 */
package audiosink;

public final class SinkInitError extends Exception {
   public final int audioTrackState;

   public SinkInitError(final int audioTrackState) {
      this.audioTrackState = audioTrackState;
   }
}
