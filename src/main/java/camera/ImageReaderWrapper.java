/*
 * An ImageSource with no members of its own.
 */
package camera;

public final class ImageReaderWrapper implements cameraimpl.ImageSource {
}
