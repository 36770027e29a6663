/*
 * Immutable record of a load: its track type, its Format, and the reason it was selected.
 */
package loading;

import androidx.media3.common.Format;

public final class LoadData {
   public final int trackType;
   public final Format format;
   public final int selectionReason;

   public LoadData(final int trackType, final Format format, final int selectionReason) {
      this.trackType = trackType;
      this.format = format;
      this.selectionReason = selectionReason;
   }
}
