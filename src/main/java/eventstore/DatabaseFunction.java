/*
 * A function from one untyped value to another.
 */
package eventstore;

public interface DatabaseFunction {
   Object applyTo(Object input);
}
