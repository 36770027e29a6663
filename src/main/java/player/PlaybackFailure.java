/*
 * PlaybackError that also records a type and the renderer's format-support value.
 */
package player;

public final class PlaybackFailure extends media.PlaybackError {
   public final int type;
   public final int rendererFormatSupport;

   public PlaybackFailure(final int errorCode, final Throwable cause, final int type, final int rendererFormatSupport) {
      // Code and cause go to PlaybackError, so getCause returns cause.
      super(errorCode, cause);
      this.type = type;
      this.rendererFormatSupport = rendererFormatSupport;
   }
}
