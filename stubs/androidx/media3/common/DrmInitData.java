// Stand-in for androidx.media3.common.DrmInitData, which no reachable registry serves: only the members this project reads.
package androidx.media3.common;

import java.util.UUID;

public final class DrmInitData {
   public final int schemeDataCount;
   public final SchemeData[] schemeDatas;

   public DrmInitData(final SchemeData... schemeDatas) {
      // Kept as passed; media3 clones and sorts the array.
      this.schemeDatas = schemeDatas;
      this.schemeDataCount = schemeDatas.length;
   }

   public static final class SchemeData {
      public final UUID uuid;

      public SchemeData(final UUID uuid) {
         this.uuid = uuid;
      }
   }
}
