/*
 * Immutable bundle of a Format, a reason, a session id, and a kind.
 */
package pending;

import androidx.media3.common.Format;

/** A format waiting to be reported for a session. */
public final class PendingFormat {
   public final Format format;
   public final int reason;
   public final String sessionId;
   public final int kind;

   public PendingFormat(final Format format, final int reason, final String sessionId, final int kind) {
      this.format = format;
      this.reason = reason;
      this.sessionId = sessionId;
      this.kind = kind;
   }
}
