/*
 * Says where events are sent: a backend name, a priority level, and an extras string.
 */
package transport;

import common.ContextBuilder;

/** Where events go: a backend, a priority and its extras. */
public final class DeliveryContext {
   public final String backendName;
   public final priority.Level priority;
   public final String extras;

   public DeliveryContext(final String backendName, final priority.Level priority, final String extras) {
      this.backendName = backendName;
      this.priority = priority;
      this.extras = extras;
   }

   /**
    * Returns a new builder on every call; it is not tied to any existing instance.
    */
   public static ContextBuilder builder() {
      return new ContextBuilder();
   }
}
