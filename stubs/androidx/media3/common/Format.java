// Stand-in for androidx.media3.common.Format, which no reachable registry serves: only the members this project reads.
package androidx.media3.common;

public class Format {
   public final int width;
   public final int height;
   public final DrmInitData drmInitData;

   /**
    * Unlike media3, where Format is built only through Format.Builder, this stub sets the three
    * fields through a public constructor.
    */
   public Format(final int width, final int height, final DrmInitData drmInitData) {
      this.width = width;
      this.height = height;
      this.drmInitData = drmInitData;
   }

   public int getPixelCount() {
      return width == -1 || height == -1 ? -1 : width * height;
   }
}
