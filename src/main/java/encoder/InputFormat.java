/*
 * Picks between the default input and YUV input.
 */
package encoder;

public enum InputFormat {
   DEFAULT,
   YUV
}
