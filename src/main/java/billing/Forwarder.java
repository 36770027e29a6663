/*
 * A single-method interface, so it can be given as a lambda.
 */
package billing;

/** Passes a billing outcome on; its caller hands it in. */
public interface Forwarder {
   void deliver(BillingOutcome outcome);
}
