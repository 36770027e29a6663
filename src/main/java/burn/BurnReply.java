/*
 * Pairs a call's result sink with a fresh Flag named handled.
 */
package burn;

import channel.CallResult;
import kotlinrt.Flag;

public final class BurnReply {
   public final Flag handled = new Flag();
   public final CallResult sink;

   public BurnReply(final CallResult sink) {
      this.sink = sink;
   }
}
