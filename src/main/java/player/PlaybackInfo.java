/*
 * Mutable player state: the fixed track selection result, plus state fields that get overwritten.
 */
package player;

public final class PlaybackInfo {
   public final TrackSelectorResult trackSelectorResult;
   /**
    * Defaults to 0 until written; the state codes are not checked here.
    */
   public int playbackState;
   public media.PlaybackError playbackError;
   public int suppressionReason;
   public boolean playWhenReady;

   public PlaybackInfo(final TrackSelectorResult trackSelectorResult) {
      this.trackSelectorResult = trackSelectorResult;
   }
}
