/*
 * Empty class with no members.
 */
package trackselection;

public final class BillingListenerHost {
}
