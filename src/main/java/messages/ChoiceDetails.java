/*
 * Serializable message with transaction identifiers and an untyped product list.
 */
package messages;

import java.io.Serializable;
import java.util.List;

public final class ChoiceDetails implements Serializable {
   public String originalExternalTransactionId;
   public String externalTransactionToken;
   public List products;
}
