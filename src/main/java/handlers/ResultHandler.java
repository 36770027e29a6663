/*
 * Single-method callback that receives one untyped result.
 */
package handlers;

/** Takes the outcome of a call to the Dart side; its caller hands it in. */
public interface ResultHandler {
   void complete(Object result);
}
