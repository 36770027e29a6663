/*
 * String helper that delegates to String.startsWith.
 */
package text;

public final class StringMatch {
   private StringMatch() {
   }

   public static boolean startsWith(final String s, final String prefix) {
      // A null s throws NullPointerException; an empty prefix always matches.
      return s.startsWith(prefix);
   }
}
