/*
 * Enum with one reason for dropping an event.
 */
package logging;

public enum DropReason {
   INVALID_PAYLOD
}
