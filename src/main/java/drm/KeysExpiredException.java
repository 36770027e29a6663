/*
 * A checked exception with no message or fields.
 */
package drm;

public final class KeysExpiredException extends Exception {
}
