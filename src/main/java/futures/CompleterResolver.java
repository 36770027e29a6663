/*
 * Contract for starting async work that reports its outcome through a Completer and returns a tag.
 */
package futures;

public interface CompleterResolver {
   Object attachCompleter(Completer completer);
}
