/*
 * Immutable description of one text track within a group.
 */
package trackselection;

import media.TrackGroup;

public final class TextTrackInfo {
   public final int rendererIndex;
   public final TrackGroup group;
   /**
    * Index into group.formats; it is not checked against group.length.
    */
   public final int trackIndex;
   public final SelectionParameters parameters;
   public final int support;
   /**
    * May be null when the track has no language; nothing here checks it.
    */
   public final String language;

   public TextTrackInfo(final int rendererIndex, final TrackGroup group, final int trackIndex, final SelectionParameters parameters,
           final int support, final String language) {
      this.rendererIndex = rendererIndex;
      this.group = group;
      this.trackIndex = trackIndex;
      this.parameters = parameters;
      this.support = support;
      this.language = language;
   }
}
