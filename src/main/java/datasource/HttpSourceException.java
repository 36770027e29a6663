/*
 * An IOException that wraps a cause and adds an int type.
 */
package datasource;

import java.io.IOException;

public final class HttpSourceException extends IOException {
   public final int type;

   public HttpSourceException(final Throwable cause, final int type) {
      super(cause);
      this.type = type;
   }
}
