/*
 * Callback that receives one listener object at a time.
 */
package mediautil;

public interface EventListener {
   void invoke(Object listener);
}
