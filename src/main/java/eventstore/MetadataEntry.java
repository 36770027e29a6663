/*
 * An immutable name and value pair of event metadata.
 */
package eventstore;

public final class MetadataEntry {
   public final String key;
   public final String value;

   public MetadataEntry(final String key, final String value) {
      this.key = key;
      this.value = value;
   }
}
