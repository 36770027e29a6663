/*
 * A marker interface with no methods, implemented by ImageReaderWrapper.
 */
package cameraimpl;

public interface ImageSource {
}
