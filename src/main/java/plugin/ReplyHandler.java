/*
 * Receives one untyped reply, which may be null.
 */
package plugin;

public interface ReplyHandler {
   void reply(Object reply);
}
