/*
 * Static helpers for platform questions: the SDK level, ceiling division, parsing a trailing
 * number from a diagnostic string, and mapping MediaDrm error codes to player error codes.
 */
package mediautil;

import android.media.MediaDrm;
import android.os.Build;

public final class Platform {
   /**
    * Read once when the class loads and constant for the life of the process.
    */
   public static final int SDK_INT = Build.VERSION.SDK_INT;

   private Platform() {
   }

   public static int ceilDivide(final int a, final int b) {
      // Adding b minus 1 before dividing rounds up for positive a and b; for example, 7 and 3 give
      // 9 divided by 3, which is 3. The sum a + b - 1 must fit in an int, and b must not be 0.
      return (a + b - 1) / b;
   }

   /** The number after the last "_", negative after "neg_"; 0 when there is none. */
   public static int parseDiagnosticCode(final String info) {
      if (info == null) {
         return 0;
      }
      // When there is no underscore, last is -1 and the whole string gets parsed.
      final int last = info.lastIndexOf('_');
      try {
         final int value = Integer.parseInt(info.substring(last + 1));
         // The "neg_" check starts three characters before the last underscore; for "x_neg_12" it
         // finds "neg_" and returns -12. When last is -1 the offset is negative, startsWith gives
         // false, and "12" returns 12.
         return info.startsWith("neg_", last - 3) ? -value : value;
      } catch (NumberFormatException exception) {
         // Text after the underscore that is not a number, or an empty tail, gives 0.
         return 0;
      }
   }

   /** The player error code of a MediaDrm error code. */
   public static int drmErrorCode(final int code) {
      // Codes are grouped by cause: provisioning gives 6002, key and content-data problems give
      // 6003, license and certificate problems give 6004, output protection or security gives
      // 6005, and anything else gives 6006.
      switch (code) {
         case MediaDrm.ErrorCodes.ERROR_PROVISIONING_CERTIFICATE:
         case MediaDrm.ErrorCodes.ERROR_PROVISIONING_CONFIG:
         case MediaDrm.ErrorCodes.ERROR_PROVISIONING_PARSE:
         case MediaDrm.ErrorCodes.ERROR_PROVISIONING_REQUEST_REJECTED:
         case MediaDrm.ErrorCodes.ERROR_PROVISIONING_RETRY:
            return 6002;
         case MediaDrm.ErrorCodes.ERROR_FRAME_TOO_LARGE:
         case MediaDrm.ErrorCodes.ERROR_NO_KEY:
         case MediaDrm.ErrorCodes.ERROR_KEY_EXPIRED:
         case MediaDrm.ErrorCodes.ERROR_KEY_NOT_LOADED:
         case MediaDrm.ErrorCodes.ERROR_INIT_DATA:
         case MediaDrm.ErrorCodes.ERROR_ZERO_SUBSAMPLES:
            return 6003;
         case MediaDrm.ErrorCodes.ERROR_LICENSE_PARSE:
         case MediaDrm.ErrorCodes.ERROR_LICENSE_POLICY:
         case MediaDrm.ErrorCodes.ERROR_LICENSE_RELEASE:
         case MediaDrm.ErrorCodes.ERROR_LICENSE_REQUEST_REJECTED:
         case MediaDrm.ErrorCodes.ERROR_LICENSE_RESTORE:
         case MediaDrm.ErrorCodes.ERROR_LICENSE_STATE:
         case MediaDrm.ErrorCodes.ERROR_CERTIFICATE_MALFORMED:
         case MediaDrm.ErrorCodes.ERROR_CERTIFICATE_MISSING:
            return 6004;
         case MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_OUTPUT_PROTECTION:
         case MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_SECURITY:
            return 6005;
         default:
            return 6006;
      }
   }
}
