/*
 * Collects a backend name, priority and extras, then builds a DeliveryContext from them; any field
 * left unset goes in as null.
 */
package common;

import transport.DeliveryContext;

public final class ContextBuilder {
   public priority.Level priority;
   public String extras;
   private String backendName;

   public void setBackendName(final String backendName) {
      this.backendName = backendName;
   }

   public DeliveryContext build() {
      return new DeliveryContext(backendName, priority, extras);
   }
}
