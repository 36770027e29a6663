/*
 * A checked exception with no message or fields.
 */
package drm;

public final class DrmFailure extends Exception {
}
