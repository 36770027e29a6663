/*
 * Turns player events into android.media.metrics reports on one PlaybackSession. SessionTracker is
 * created with this listener and calls onSessionActive when the first period session is created,
 * which opens a fresh PlaybackMetrics.Builder. onSessionFinished later sends that builder's
 * metrics and clears it. While a builder exists, updateTimelineMetrics fills in the media
 * duration. reportTrackChange sends track events timed from this object's creation.
 */
package analytics;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;

import androidx.media3.common.Format;

import media.PlaybackError;
import media.TimelineData;
import pending.PendingFormat;
import support.PeriodId;

/** Reports the player's sessions and events to a PlaybackSession. */
public final class MetricsListener implements AnalyticsObserver {
   public final Context context;
   public final PlaybackSession playbackSession;
   /**
    * Elapsed-realtime reading taken at construction; track events report their time relative to
    * it, so callers must pass now on the same elapsedRealtime clock.
    */
   public final long startTimeMs = SystemClock.elapsedRealtime();
   /**
    * Built with this listener so the tracker can call back onSessionActive and onSessionFinished.
    */
   public final SessionTracker sessionManager = new SessionTracker(this);
   /**
    * Set by onSessionActive and cleared when that session finishes; only a finishing session with
    * this id reports metrics.
    */
   public String activeSessionId;
   /**
    * Null before the first session and after a session finishes; updateTimelineMetrics uses it
    * directly, so it must only be reached while a session is active.
    */
   public PlaybackMetrics.Builder metricsBuilder;
   public PendingFormat pendingVideoFormat;
   public PendingFormat pendingAudioFormat;
   public PendingFormat pendingTextFormat;
   public Format currentVideoFormat;
   public Format currentAudioFormat;
   public Format currentTextFormat;
   public PlaybackError pendingPlayerError;
   public int discontinuityReason;
   public int ioErrorType;
   public int audioUnderrunCount;
   public int currentNetworkType;
   public int currentPlaybackState;
   public boolean hasReportedEvent;
   public boolean isSeeking;
   public boolean hasFatalError;

   public MetricsListener(final Context context, final PlaybackSession playbackSession) {
      this.context = context;
      this.playbackSession = playbackSession;
   }

   /**
    * Records the timeline's duration only when periodId is one of the timeline's periods;
    * otherwise the builder is left unchanged.
    */
   public void updateTimelineMetrics(final TimelineData timeline, final PeriodId periodId) {
      if (timeline.periods.contains(periodId)) {
         metricsBuilder.setMediaDurationMillis(timeline.durationMs);
      }
   }

   public void reportTrackChange(final int type, final long now, final Format format, final int reason) {
      // The event time is measured from this listener's creation, e.g. now 15000 with startTimeMs
      // 12000 gives 3000 ms.
      final TrackChangeEvent.Builder builder = new TrackChangeEvent.Builder(type).setTimeSinceCreatedMillis(now - startTimeMs);
      // A null format means the track was turned off, so no reason or size is set.
      if (format == null) {
         builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
      } else {
         // selection reasons initial 1, manual 2 and adaptive 3 are the metrics' 2, 3 and 4; any other is "other"
         builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON)
                 .setTrackChangeReason(reason >= 1 && reason <= 3 ? reason + 1 : TrackChangeEvent.TRACK_CHANGE_REASON_OTHER);
         // -1 marks an unknown dimension, which is left unset instead of being reported.
         if (format.width != -1) {
            builder.setWidth(format.width);
         }
         if (format.height != -1) {
            builder.setHeight(format.height);
         }
      }
      // Marks that at least one event has gone to the session.
      hasReportedEvent = true;
      playbackSession.reportTrackChangeEvent(builder.build());
   }

   /**
    * Checks against the tracker's active session, not this listener's own activeSessionId; a null
    * pending format, or one from another session, gives false.
    */
   public boolean canReportPendingFormat(final PendingFormat pending) {
      return pending != null && pending.sessionId.equals(sessionManager.activeSessionId);
   }

   /**
    * Each newly active session starts with an empty metrics builder, which drops any earlier
    * builder not yet reported.
    */
   public void onSessionActive(final String sessionId) {
      activeSessionId = sessionId;
      metricsBuilder = new PlaybackMetrics.Builder();
   }

   public void onSessionFinished(final EventMoment eventTime, final String sessionId) {
      // Only the active session's finish sends metrics; a finish for another id, or after the
      // builder was cleared, does nothing, and clearing both fields stops a second finish from
      // reporting twice.
      if (metricsBuilder != null && sessionId.equals(activeSessionId)) {
         playbackSession.reportPlaybackMetrics(metricsBuilder.setAudioUnderrunCount(audioUnderrunCount).build());
         metricsBuilder = null;
         activeSessionId = null;
      }
   }
}
