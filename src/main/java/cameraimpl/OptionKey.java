/*
 * Keys match by identity because equals and hashCode are not overridden, so lookups need the same
 * instance, such as the CaptureSpec constants.
 */
package cameraimpl;

public final class OptionKey {
   public final String id;

   public OptionKey(final String id) {
      this.id = id;
   }
}
