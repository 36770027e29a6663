/*
 * Keeps one SessionEntry per period and makes the first created one the active session. It tells
 * MetricsListener when a session becomes active and when a created one finishes. Every public
 * method is synchronized on the tracker, so sessions and activeSessionId change under one lock. A
 * discontinuity with reason 0 ends every session of another period before the event's own session
 * is tracked. finishAll ends every session.
 */
package analytics;

import media.TimelineData;
import support.PeriodId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The playback sessions, one per period, and which of them is active. */
public final class SessionTracker {
   public final MetricsListener listener;
   public final Map<String, SessionEntry> sessions = new HashMap<>();
   public TimelineData currentTimeline;
   public String activeSessionId;

   public SessionTracker(final MetricsListener listener) {
      this.listener = listener;
   }

   /**
    * Returns the entry whose periodId is the same object as the given one, or registers a new
    * entry under a random UUID; the timeline is not consulted, and the returned id always names an
    * entry in sessions.
    */
   public synchronized String sessionIdFor(final TimelineData timeline, final PeriodId periodId) {
      for (SessionEntry session : sessions.values()) {
         if (session.periodId == periodId) {
            return session.id;
         }
      }
      final SessionEntry session = new SessionEntry(UUID.randomUUID().toString(), periodId);
      sessions.put(session.id, session);
      return session.id;
   }

   public synchronized void trackSession(final EventMoment eventTime) {
      // An event with no period cannot belong to a session.
      if (eventTime.periodId == null) {
         return;
      }
      final SessionEntry session = sessions.get(sessionIdFor(eventTime.timeline, eventTime.periodId));
      session.isCreated = true;
      // A created session becomes active only when none is active; later ones wait until
      // clearActive resets the id.
      if (activeSessionId == null) {
         activeSessionId = session.id;
         listener.onSessionActive(session.id);
      }
   }

   public synchronized void refreshSessions(final EventMoment eventTime) {
      trackSession(eventTime);
   }

   public synchronized void handleDiscontinuity(final EventMoment eventTime, final int reason) {
      if (reason == 0) {
         // Iterates over a copy because finish removes entries from the map being walked.
         for (SessionEntry session : new ArrayList<>(sessions.values())) {
            if (session.periodId != eventTime.periodId) {
               finish(session, eventTime);
            }
         }
      }
      // Tracking after the others finish lets the event's own session become active if the active
      // one was just finished.
      trackSession(eventTime);
   }

   public synchronized void finishAll(final EventMoment eventTime) {
      for (SessionEntry session : new ArrayList<>(sessions.values())) {
         finish(session, eventTime);
      }
   }

   public synchronized void clearActive(final SessionEntry session) {
      activeSessionId = null;
   }

   /**
    * Removes the entry and clears the active id if it was active; a session never marked created
    * is dropped without telling the listener.
    */
   private void finish(final SessionEntry session, final EventMoment eventTime) {
      sessions.remove(session.id);
      if (session.id.equals(activeSessionId)) {
         clearActive(session);
      }
      if (session.isCreated) {
         listener.onSessionFinished(eventTime, session.id);
      }
   }
}
