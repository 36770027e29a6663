/*
 * Pairs an owner object with the Timer that belongs to it.
 */
package common;

import java.util.Timer;

public final class BurnSession {
   public final Object owner;
   public final Timer timer;

   public BurnSession(final Object owner, final Timer timer) {
      this.owner = owner;
      this.timer = timer;
   }
}
