/*
 * An IOException that wraps the cause it is given.
 */
package datasource;

import java.io.IOException;

public final class FileSourceException extends IOException {
   public FileSourceException(final Throwable cause) {
      super(cause);
   }
}
