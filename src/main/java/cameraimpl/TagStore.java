/*
 * A mutable string-keyed map of tags, one for each CaptureBuilder.
 */
package cameraimpl;

import java.util.HashMap;
import java.util.Map;

public final class TagStore {
   public final Map<String, Object> entries = new HashMap<>();
}
