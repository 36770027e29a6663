/*
 * An immutable product record: its id, product type and offer token, all set once in the
 * constructor.
 */
package billingclient;

public final class ProductEntry {
   public final String id;
   public final String productType;
   public final String offerToken;

   public ProductEntry(final String id, final String productType, final String offerToken) {
      this.id = id;
      this.productType = productType;
      this.offerToken = offerToken;
   }
}
