/*
 * Serializable message naming one product, its offer token, and its type.
 */
package messages;

import java.io.Serializable;

public final class ChoiceProduct implements Serializable {
   public String id;
   public String offerToken;
   public ProductType type;
}
