/*
 * Pairs a TrackGroup with per-track selection flags and a type value.
 */
package media;

public final class TrackGroupInfo {
   public final TrackGroup trackGroup;
   public final int length;
   public final boolean[] selected;
   public final int type;

   public TrackGroupInfo(final TrackGroup trackGroup, final boolean[] selected, final int type) {
      this.trackGroup = trackGroup;
      // Copied from trackGroup.length, so a null trackGroup throws NullPointerException here.
      this.length = trackGroup.length;
      // Holds the array reference as given; its length is not checked against length.
      this.selected = selected;
      this.type = type;
   }
}
