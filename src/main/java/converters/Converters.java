/*
 * Maps the Flutter side's product type strings to ProductType values.
 */
package converters;

import messages.ProductType;

public final class Converters {
   private Converters() {
   }

   /**
    * Only the exact string subs maps to SUBS; any other value, null included, becomes INAPP.
    */
   public static ProductType toProductType(final String type) {
      return "subs".equals(type) ? ProductType.SUBS : ProductType.INAPP;
   }
}
