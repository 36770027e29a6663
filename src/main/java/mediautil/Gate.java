/*
 * Mutable flag that callers can flip to open or close a path.
 */
package mediautil;

public final class Gate {
   public boolean active;
}
