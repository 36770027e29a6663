/*
 * Holds an array of Formats together with its length.
 */
package media;

import androidx.media3.common.Format;

public final class TrackGroup {
   public final int length;
   public final Format[] formats;

   public TrackGroup(final Format... formats) {
      // Length is taken once here; a varargs call with no arguments gives length 0 and an empty
      // array.
      this.length = formats.length;
      this.formats = formats;
   }
}
