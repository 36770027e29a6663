/*
 * Argument check that fails fast when a parameter is null.
 */
package kotlinrt;

public final class NullChecks {
   private NullChecks() {
   }

   public static void checkParameter(final String name, final Object value) {
      if (value == null) {
         // The message names the parameter, which helps when tracing which argument came in null.
         throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
      }
   }
}
