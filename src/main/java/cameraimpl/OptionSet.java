/*
 * Maps option keys to values and refuses lookups for keys it lacks.
 */
package cameraimpl;

import java.util.HashMap;
import java.util.Map;

public final class OptionSet {
   public final Map<OptionKey, Object> values = new HashMap<>();

   /**
    * Uses containsKey so that an option stored with a null value comes back as null, while an
    * absent one throws IllegalArgumentException naming its id.
    */
   public Object retrieve(final OptionKey key) {
      if (!values.containsKey(key)) {
         throw new IllegalArgumentException("Option does not exist: " + key.id);
      }
      return values.get(key);
   }
}
