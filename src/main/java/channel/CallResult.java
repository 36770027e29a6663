/*
 * Answers one call through success, error or notImplemented.
 */
package channel;

/** The answer to one method call; the Flutter engine hands it in. */
public interface CallResult {
   void success(Object result);

   void error(String code, String message, Object details);

   void notImplemented();
}
