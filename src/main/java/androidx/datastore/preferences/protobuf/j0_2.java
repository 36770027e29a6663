package androidx.datastore.preferences.protobuf;

import android.util.Log;

public final class j0_2 {
   private j0_2() {
   }

   public static void g(final String tag, final String message) {
      Log.d(tag, message);
   }
}
