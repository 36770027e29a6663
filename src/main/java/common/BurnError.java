/*
 * A checked exception that carries only a message.
 */
package common;

public final class BurnError extends Exception {
   public BurnError(final String message) {
      super(message);
   }
}
