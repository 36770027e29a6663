/*
 * Runs a block of work and returns its result.
 */
package scheduling;

public interface CriticalSection {
   Object execute();
}
