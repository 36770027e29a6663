/*
 * Holds two untyped values for one call, read by position or as an argument map.
 */
package call;

import java.util.Map;

/** A method call from the Flutter side: its name and arguments, or the billing details and product list. */
public class Envelope {
   public final Object primary;
   public final Object secondary;

   public Envelope(final Object primary, final Object secondary) {
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Treats secondary as a Map: with no arguments it returns null, and a secondary that is not a
    * Map throws ClassCastException.
    */
   public Object argument(final String key) {
      return secondary == null ? null : ((Map)secondary).get(key);
   }
}
