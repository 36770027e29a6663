/*
 * Contract for turning an input into a PendingResult, one call per input.
 */
package futureutil;

public interface AsyncTransform {
   async.PendingResult apply(Object input);
}
