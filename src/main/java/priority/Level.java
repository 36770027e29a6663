/*
 * Three priority levels, in declaration order.
 */
package priority;

public enum Level {
   DEFAULT,
   VERY_LOW,
   HIGHEST
}
