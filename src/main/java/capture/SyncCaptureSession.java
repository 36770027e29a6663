/*
 * An empty type with no members.
 */
package capture;

public final class SyncCaptureSession {
}
