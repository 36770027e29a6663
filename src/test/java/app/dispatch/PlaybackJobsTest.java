/*
 * Feeds a MetricsListener the player's events one iteration at a time and checks the platform
 * metrics reports it produces. These cover session start and end with their PlaybackMetrics, DRM
 * type, error events with codes, track changes from pending formats, and state and network events;
 * further tests cover DispatchHandler's format and track-selection jobs. Every report reaches one
 * dynamic proxy of IMediaMetricsManager and piles up in reports, which reported() filters by
 * class. State shared across passes lives in listener, collector and info; each pass only wraps
 * them in a new DispatchHandler.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.metrics.IMediaMetricsManager;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseBooleanArray;

import analytics.Collector;
import analytics.EventMoment;
import analytics.MetricsListener;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import collect.FrozenList;
import datasource.FileSourceException;
import datasource.HttpSourceException;
import datasource.ResponseCodeException;
import decoder.DecoderInitError;
import drm.ListenerSlot;
import drm.SessionException;
import loading.LoadData;
import media.DrmSchemes;
import media.EventFlags;
import media.PlaybackError;
import media.TimelineData;
import media.TrackGroup;
import media.TrackGroupInfo;
import media.TrackSet;
import player.PlaybackInfo;
import player.PlayerImpl;
import player.TrackSelectorResult;
import support.PeriodId;
import trackselection.SelectionParameters;
import trackselection.TextTrackInfo;
import trackselection.VideoTrackInfo;

import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
   /**
    * Every report in the order sent; counts by class include all earlier passes of the same test.
    */
   private final List<Object> reports = new ArrayList<>();
   /**
    * eventTimes persists across passes, so an event id keeps the last moment recorded for it.
    */
   private final Collector collector = new Collector();
   private final PeriodId period = new PeriodId(0);
   /**
    * One period lasting 5000, the media duration the first finished session reports.
    */
   private final TimelineData timeline = new TimelineData(Collections.singletonList(period), 5000);
   private Context context;
   private MetricsListener listener;
   private PlaybackInfo info;

   @Before
   public void start() {
      context = RuntimeEnvironment.getApplication();
      // stands in for the system's metrics service
      final IMediaMetricsManager service = (IMediaMetricsManager)Proxy.newProxyInstance(IMediaMetricsManager.class.getClassLoader(),
              new Class<?>[]{IMediaMetricsManager.class}, (proxy, method, arguments) -> reports.add(arguments[1]) ? null : null);
      // The proxy records the second argument of each service call, and this session sends its
      // reports through that manager.
      listener = new MetricsListener(context, new PlaybackSession("session", new MediaMetricsManager(service, 0)));
      // Starts with an empty track selection; tests needing tracks replace info before a pass.
      info = new PlaybackInfo(new TrackSelectorResult(new TrackSet(FrozenList.builder().build())));
   }

   /** One pass of the player's events, each at the given moment. */
   private void pass(final EventMoment moment, final int... events) {
      // Sets a flag for each event id and stores the moment for it, then runs one listener
      // iteration with a PlayerImpl over the current info.
      final SparseBooleanArray flags = new SparseBooleanArray();
      for (int event : events) {
         flags.put(event, true);
         collector.eventTimes.put(event, moment);
      }
      new DispatchHandler(0, collector, new PlayerImpl(info)).onIterationFinished(listener, new EventFlags(flags));
   }

   private <T> List<T> reported(final Class<T> type) {
      final List<T> found = new ArrayList<>();
      for (Object report : reports) {
         if (type.isInstance(report)) {
            found.add(type.cast(report));
         }
      }
      return found;
   }

   /**
    * One track group of the given type whose single track is selected.
    */
   private static TrackSet tracks(final int type, final Format format) {
      return new TrackSet(FrozenList.builder().add(new TrackGroupInfo(new TrackGroup(format), new boolean[]{true}, type)).build());
   }

   @Test
   public void sessionsFollowTheTimelineAndReportTheirMetrics() {
      // Event 0 at the only period opens a session, so an active id exists afterwards.
      pass(new EventMoment(timeline, period), 0);
      assertNotNull(listener.sessionManager.activeSessionId);
      // Counted as the single audio underrun the finished metrics carry.
      pass(new EventMoment(timeline, period), 1011);
      final PeriodId next = new PeriodId(1);
      // A timeline whose only period is next ends the first session, which reports its metrics,
      // and leaves one session in the manager.
      pass(new EventMoment(new TimelineData(Collections.singletonList(next), 0), next), 0);
      final PlaybackMetrics finished = reported(PlaybackMetrics.class).get(0);
      assertEquals(5000, finished.getMediaDurationMillis());
      assertEquals(1, finished.getAudioUnderrunCount());
      assertEquals(1, listener.sessionManager.sessions.size());

      // Event 1028 ends the remaining session: a second metrics report and no sessions left.
      pass(new EventMoment(timeline, next), 1028);
      assertEquals(2, reported(PlaybackMetrics.class).size());
      assertEquals(0, listener.sessionManager.sessions.size());
   }

   @Test
   public void selectedTracksSetTheDrmType() {
      // Asserted pairs: the Widevine scheme gives 3, PlayReady 2, ClearKey 6 and an unknown scheme
      // 1.
      final UUID[] schemes = {DrmSchemes.WIDEVINE_UUID, DrmSchemes.PLAYREADY_UUID, DrmSchemes.CLEARKEY_UUID, UUID.randomUUID()};
      final int[] types = {3, 2, 6, 1};
      pass(new EventMoment(timeline, period), 0);
      for (int i = 0; i < schemes.length; ++i) {
         // A random scheme sits ahead of the one under test, so the type must come from the known
         // scheme, not the first entry.
         final DrmInitData drm = new DrmInitData(new DrmInitData.SchemeData(UUID.randomUUID()), new DrmInitData.SchemeData(schemes[i]));
         info = new PlaybackInfo(new TrackSelectorResult(tracks(2, new Format(640, 360, drm))));
         // Event 2 makes the listener read the selected video format, whose DRM data sets the type
         // on metricsBuilder.
         pass(new EventMoment(timeline, period), 2);
         assertEquals(types[i], listener.metricsBuilder.build().getDrmType());
      }
   }

   @Test
   public void aPendingErrorIsReportedOnceWithItsCodes() throws Exception {
      final FileNotFoundException denied = new FileNotFoundException();
      // A FileNotFoundException whose cause is an EACCES ErrnoException.
      denied.initCause(new ErrnoException("open", OsConstants.EACCES));
      final Throwable[] causes = {null, new ResponseCodeException(404), new HttpSourceException(null, 1),
         new SessionException(new MediaDrm.MediaDrmStateException(MediaDrm.ErrorCodes.ERROR_PROVISIONING_CERTIFICATE, "drm")),
         new FileSourceException(denied), new DecoderInitError("android.media.MediaCodec.error_neg_10000"),
         new MediaCodec.CryptoException(MediaDrm.ErrorCodes.ERROR_KEY_EXPIRED, "crypto")};
      // Expected error code and sub-code for each cause, by index. For example, a 404 response
      // gives 5 with sub-code 404, and a null cause under player error 1001 gives 20 and 0.
      final int[][] codes = {{20, 0}, {5, 404}, {3, 0}, {24, 24}, {32, 0}, {13, -10000}, {28, 2}};
      // No active network during every error pass.
      shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
      for (int i = 0; i < causes.length; ++i) {
         // Only case 0 uses player error 1001; the rest use 2000 and differ by cause.
         listener.pendingPlayerError = new PlaybackError(i == 0 ? 1001 : 2000, causes[i]);
         // Two passes per case, yet errors grows by one each loop: a pending error is reported
         // once, then cleared.
         pass(new EventMoment(timeline, period), 1);
         pass(new EventMoment(timeline, period), 1);
         final List<PlaybackErrorEvent> errors = reported(PlaybackErrorEvent.class);
         assertEquals(i + 1, errors.size());
         assertEquals("cause " + i, codes[i][0], errors.get(i).getErrorCode());
         assertEquals("cause " + i, codes[i][1], errors.get(i).getSubErrorCode());
      }
   }

   @Test
   public void pendingFormatsOfTheActiveSessionBecomeTrackChanges() {
      final EventMoment moment = new EventMoment(timeline, period);
      pass(moment, 0);
      // Selector 7 stores the load's format as pending for the active session. A height of -1 is
      // not reported, so no track change follows the next pass.
      final DispatchHandler unsized = new DispatchHandler(7, moment, new LoadData(2, new Format(1280, -1, null), 0));
      unsized.invoke(listener);
      pass(moment, 1);
      assertEquals(0, reported(TrackChangeEvent.class).size());
      new DispatchHandler(7, moment, new LoadData(2, new Format(1280, 720, null), 0)).invoke(listener);
      pass(moment, 1);
      // Once the height is known, the pending format becomes an initial video change with height
      // 720.
      final TrackChangeEvent change = reported(TrackChangeEvent.class).get(0);
      assertEquals(TrackChangeEvent.TRACK_TYPE_VIDEO, change.getTrackType());
      assertEquals(TrackChangeEvent.TRACK_CHANGE_REASON_INITIAL, change.getTrackChangeReason());
      assertEquals(720, change.getHeight());

      // The selection now holds only a type 1 group, so event 2 reports the video track as off.
      info = new PlaybackInfo(new TrackSelectorResult(tracks(1, new Format(-1, -1, null))));
      pass(moment, 2);
      assertEquals(TrackChangeEvent.TRACK_STATE_OFF, reported(TrackChangeEvent.class).get(1).getTrackState());
   }

   @Test
   public void networkAndStateEventsAreSentOnChangeByPrecedence() {
      final EventMoment moment = new EventMoment(timeline, period);
      // State 3 with playWhenReady is reported once though the pass runs twice: state events go
      // out only on change.
      info.playbackState = 3;
      info.playWhenReady = true;
      pass(moment, 1);
      pass(moment, 1);
      info.playbackError = new PlaybackError(2000, null);
      // A playback error outranks the player state, giving 13. Clearing it with state 4 gives 11,
      // and with isSeeking set, state 2 gives 5. Only one network event is sent overall.
      pass(moment, 10);
      info.playbackError = null;
      info.playbackState = 4;
      pass(moment, 1);
      listener.isSeeking = true;
      info.playbackState = 2;
      pass(moment, 1);
      final List<Integer> states = new ArrayList<>();
      for (PlaybackStateEvent event : reported(PlaybackStateEvent.class)) {
         states.add(event.getState());
      }
      assertEquals(Arrays.asList(3, 13, 11, 5), states);
      assertEquals(1, reported(NetworkEvent.class).size());
   }

   @Test
   public void pendingFormatsFillTheirSlotsByTrackType() {
      final Format format = new Format(1, 1, null);
      final EventMoment moment = new EventMoment(timeline, period);
      // Types 0, 1 and 3 fill the video, audio and text slots. The type 2 load has no period and
      // type 5 fills no slot, so neither replaces format.
      new DispatchHandler(7, moment, new LoadData(0, format, 0)).invoke(listener);
      new DispatchHandler(7, moment, new LoadData(1, format, 0)).invoke(listener);
      new DispatchHandler(7, moment, new LoadData(3, format, 0)).invoke(listener);
      new DispatchHandler(7, new EventMoment(timeline, null), new LoadData(2, new Format(2, 2, null), 0)).invoke(listener);
      new DispatchHandler(7, moment, new LoadData(5, new Format(2, 2, null), 0)).invoke(listener);
      assertSame(format, listener.pendingVideoFormat.format);
      assertSame(format, listener.pendingAudioFormat.format);
      assertSame(format, listener.pendingTextFormat.format);
      // The pending format carries the id the session manager gives this timeline and period.
      assertEquals(listener.sessionManager.sessionIdFor(timeline, period), listener.pendingVideoFormat.sessionId);
   }

   @Test
   public void downstreamFormatReachesTheListenerWithItsSlot() {
      final LoadData load = new LoadData(2, new Format(1, 1, null), 0);
      final List<Object> seen = new ArrayList<>();
      // Selector 0 with a ListenerSlot hands the slot's window index 4, its period and the load
      // data to the listener.
      new DispatchHandler(0, new ListenerSlot(4, period), load).accept(
              (support.MediaEventListener)(window, periodId, data) -> seen.addAll(Arrays.asList(window, periodId, data)));
      assertEquals(Arrays.asList(4, period, load), seen);
   }

   @Test
   public void videoTracksAreCappedByTheViewport() {
      final TrackGroup group = new TrackGroup(new Format(1280, 720, null), new Format(1920, 1080, null),
              new Format(3840, 2160, null), new Format(-1, -1, null));
      final List<Boolean> within = new ArrayList<>();
      // With a 1920x1080 viewport, 1280x720 and 1920x1080 fit, while 3840x2160 does not and an
      // unknown -1 size counts as outside.
      for (Object track : new DispatchHandler(13, new SelectionParameters(1920, 1080, true), new int[]{0}).create(0, group, new int[4])) {
         within.add(((VideoTrackInfo)track).withinViewport);
      }
      assertEquals(Arrays.asList(true, true, false, false), within);
      // With an unbounded viewport every track is within it, unknown size included.
      final SelectionParameters none = new SelectionParameters(Integer.MAX_VALUE, Integer.MAX_VALUE, true);
      for (Object track : new DispatchHandler(13, none, new int[]{0}).create(0, group, new int[4])) {
         assertEquals(true, ((VideoTrackInfo)track).withinViewport);
      }
      // The same parameters with a language string instead of an int array yield text track info
      // carrying that language.
      final Object text = new DispatchHandler(0, none, "de").create(0, group, new int[4]).iterator().next();
      assertEquals("de", ((TextTrackInfo)text).language);
   }
}
