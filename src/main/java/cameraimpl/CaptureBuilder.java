/*
 * Collects the tags and the stream update callbacks for a capture; callbacks are kept in a list in
 * the order they were added.
 */
package cameraimpl;

import video.StreamUpdateCallback;

import java.util.ArrayList;
import java.util.List;

public final class CaptureBuilder {
   public final TagStore tags = new TagStore();
   public final List<StreamUpdateCallback> callbacks = new ArrayList<>();

   public void addCallback(final StreamUpdateCallback callback) {
      callbacks.add(callback);
   }

   /**
    * Removes only the first equal entry, so a callback that was added twice stays registered once.
    */
   public void removeCallback(final StreamUpdateCallback callback) {
      callbacks.remove(callback);
   }
}
