/*
 * An empty type carried by SurfaceClosedError.
 */
package cameraimpl;

public final class SurfaceEntry {
}
