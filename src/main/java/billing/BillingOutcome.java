/*
 * An empty value type handed to a Forwarder.
 */
package billing;

public final class BillingOutcome {
}
