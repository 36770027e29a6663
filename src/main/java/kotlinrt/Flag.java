/*
 * Mutable boolean box that lambdas can share and write.
 */
package kotlinrt;

public final class Flag {
   public boolean value;
}
