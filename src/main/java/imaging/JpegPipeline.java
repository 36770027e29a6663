/*
 * Records the state of a JPEG pipeline: a busy flag, a worker thread, the current input, and what
 * the last rebuild used.
 */
package imaging;

import encoder.InputFormat;

import java.util.concurrent.atomic.AtomicBoolean;

/** No renderer runs here: a rebuild records the input and the format it was built for. */
public final class JpegPipeline {
   /**
    * Shared across threads, so it is atomic; this class itself never reads it.
    */
   public final AtomicBoolean busy = new AtomicBoolean(false);
   public final Thread worker;
   public InputFormat format = InputFormat.DEFAULT;
   public Object currentInput;
   /**
    * Null until the first rebuild, which lets callers tell whether a rebuild has happened.
    */
   public Object builtInput;
   public InputFormat builtFormat;

   public JpegPipeline(final Thread worker, final Object currentInput) {
      this.worker = worker;
      this.currentInput = currentInput;
   }

   public void rebuild(final Object input) {
      // Copies format at this moment, so a later change to format does not alter builtFormat until
      // the next rebuild.
      builtInput = input;
      builtFormat = format;
   }
}
