/*
 * Immutable description of one video track within a group, with its support levels and viewport
 * fit.
 */
package trackselection;

import media.TrackGroup;

public final class VideoTrackInfo {
   public final int rendererIndex;
   public final TrackGroup group;
   public final int trackIndex;
   public final SelectionParameters parameters;
   public final int support;
   /**
    * Support level when tracks of different MIME types are mixed, kept apart from support.
    */
   public final int mixedMimeSupport;
   /**
    * Computed by the creator from parameters; this class stores it without checking.
    */
   public final boolean withinViewport;

   public VideoTrackInfo(final int rendererIndex, final TrackGroup group, final int trackIndex, final SelectionParameters parameters,
           final int support, final int mixedMimeSupport, final boolean withinViewport) {
      this.rendererIndex = rendererIndex;
      this.group = group;
      this.trackIndex = trackIndex;
      this.parameters = parameters;
      this.support = support;
      this.mixedMimeSupport = mixedMimeSupport;
      this.withinViewport = withinViewport;
   }
}
