/*
 * Callback that receives an observer together with the EventFlags of one completed iteration.
 */
package mediautil;

public interface IterationListener {
   void onIterationFinished(Object observer, media.EventFlags events);
}
