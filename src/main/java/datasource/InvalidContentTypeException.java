/*
 * An IOException subtype with no message or fields.
 */
package datasource;

import java.io.IOException;

public final class InvalidContentTypeException extends IOException {
}
