/*
 * A CompletableFuture of Object that also counts as a FutureSource.
 */
package async;

import java.util.concurrent.CompletableFuture;

public class PendingResult extends CompletableFuture<Object> implements futures.FutureSource {
}
