/*
 * Joins three strings; a null one becomes the text null, as Java string concatenation does.
 */
package camera;

public final class Texts {
   private Texts() {
   }

   public static String concat(final String a, final String b, final String c) {
      return a + b + c;
   }
}
