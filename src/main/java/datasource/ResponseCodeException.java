/*
 * An IOException that carries the int response code it was built with.
 */
package datasource;

import java.io.IOException;

public final class ResponseCodeException extends IOException {
   public final int responseCode;

   public ResponseCodeException(final int responseCode) {
      this.responseCode = responseCode;
   }
}
