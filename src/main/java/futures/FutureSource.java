/*
 * Marker type for a completion stage whose value type is Object.
 */
package futures;

import java.util.concurrent.CompletionStage;

public interface FutureSource extends CompletionStage<Object> {
}
