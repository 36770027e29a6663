/*
 * IOException subtype with no extra state.
 */
package media;

import java.io.IOException;

public final class ParserError extends IOException {
}
