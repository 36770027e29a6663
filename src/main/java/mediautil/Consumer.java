/*
 * Single-method sink for one untyped value.
 */
package mediautil;

public interface Consumer {
   void accept(Object value);
}
