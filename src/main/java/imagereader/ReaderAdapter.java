/*
 * Empty class whose only role is to be an ImageSource.
 */
package imagereader;

public final class ReaderAdapter implements cameraimpl.ImageSource {
}
