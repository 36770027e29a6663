/*
 * Player whose methods must run on the thread that constructed it.
 */
package player;

public final class PlayerImpl implements media.PlayerApi {
   public final PlaybackInfo playbackInfo;
   /**
    * Captured when the field initializes, so it is whichever thread called the constructor.
    */
   private final Thread applicationThread = Thread.currentThread();

   public PlayerImpl(final PlaybackInfo playbackInfo) {
      this.playbackInfo = playbackInfo;
   }

   public void verifyApplicationThread() {
      // Compares by identity against that thread; any other thread gets IllegalStateException.
      if (Thread.currentThread() != applicationThread) {
         throw new IllegalStateException("Player is accessed on the wrong thread");
      }
   }

   /**
    * Reads the shared state without calling verifyApplicationThread.
    */
   public boolean getPlayWhenReady() {
      return playbackInfo.playWhenReady;
   }
}
