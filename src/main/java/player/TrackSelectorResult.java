/*
 * Holds the TrackSet chosen by track selection.
 */
package player;

public final class TrackSelectorResult {
   public final media.TrackSet tracks;

   public TrackSelectorResult(final media.TrackSet tracks) {
      this.tracks = tracks;
   }
}
