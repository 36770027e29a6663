/*
 * An IOException that wraps the cause it is given.
 */
package drm;

import java.io.IOException;

public final class SessionException extends IOException {
   public SessionException(final Throwable cause) {
      super(cause);
   }
}
