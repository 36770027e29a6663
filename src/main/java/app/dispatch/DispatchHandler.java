/*
 * Routes many unrelated callbacks through one class. Each instance holds a kind code and two
 * operands. Each interface method casts first and second to the types it needs, and switches on
 * kind where one method serves several jobs. The handlers cover a platform channel for the WeChat
 * SDK client, camera future setup and capture steps, batched event-store loads and deletes, and
 * playback analytics that turn player events into platform media metrics. They also cover
 * track-info lists for track selection and decoding of channel replies for in-app billing. The
 * kind chosen at construction must match the method later called, because a wrong pairing fails as
 * a ClassCastException at the first cast.
 */
package app.dispatch;

import camera.CameraRuntime;
import camera.FocusAction;
import camera.ImageReaderWrapper;
import camera.InfoListener;
import camera.InitTask;
import camera.PendingSurface;
import camera.SurfaceHandle;

import cameraimpl.ImageListener;
import cameraimpl.ImageSource;
import cameraimpl.OptionSet;
import cameraimpl.SessionSetup;
import cameraimpl.SurfaceClosedError;
import cameraimpl.SurfaceEntry;
import cameraimpl.TaskRunnable;

import media.ErrorInfo;
import media.TimelineData;
import media.TrackGroup;
import media.TrackSet;

import mediautil.EventListener;
import mediautil.IterationListener;
import mediautil.MetricsApi;
import mediautil.NetworkMonitor;
import mediautil.Platform;

import collect.FrozenList;

import datasource.CleartextBlockedException;
import datasource.FileSourceException;
import datasource.HttpSourceException;
import datasource.InvalidContentTypeException;

import player.PlayerImpl;

import drm.KeysExpiredException;

import video.StreamUpdateCallback;
import video.VideoOutputHandler;

import common.BurnError;
import common.BurnSession;
import common.ContextBuilder;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;
import android.util.SparseArray;

import androidx.media3.common.DrmInitData;

import com.ruanqing.shuiyincamera.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import support.MediaEventListener;
import support.PeriodId;
import support.ZoomController;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import channel.CallResult;

import org.json.JSONObject;

import capture.FlashController;
import capture.MetadataBuilder;
import capture.SessionCloser;
import capture.SyncCaptureSession;

/**
 * Multi-purpose callback; {@code kind} selects what each interface method does with {@code first} and {@code second}.
 */
public final class DispatchHandler implements futures.CompleterResolver, ImageListener, InfoListener, EventListener,
        IterationListener, futureutil.AsyncTransform, plugin.CallHandler, mediautil.Consumer,
        trackselection.TrackInfoFactory, scheduling.CriticalSection, eventstore.DatabaseFunction, plugin.ReplyHandler {
   /**
    * Branch selector for the methods that switch on it. Each such method sends any value it does
    * not list to its default branch, so an unlisted kind quietly takes that path instead of
    * failing.
    */
   public final int kind;
   /**
    * First operand. Its runtime type depends on kind and on the method called. Every method casts
    * it without an instanceof check.
    */
   public final Object first;
   /**
    * Second operand, cast the same unchecked way as first. Some branches ignore it and some use it
    * as a channel name or a lookup table.
    */
   public final Object second;

   /**
    * Stores the operands as given. Nulls are accepted here and fail only when a method later
    * dereferences or unboxes them.
    */
   public DispatchHandler(final int kind, final Object first, final Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public void onCall(final call.Envelope methodCall, final CallResult result) {
      final int activityState = MainActivity.stateCode;
      // Throws before any work when the call envelope itself is null, so result is never touched
      // in that case.
      kotlinrt.NullChecks.checkParameter("call", methodCall);
      // The method name travels in the envelope's primary slot. A null name skips every branch and
      // ends at notImplemented.
      final String method = (String)methodCall.primary;
      if (method != null) {
         // The hash comparisons are only a quick pre-filter. Each matching hash is followed by an
         // equals check on the full name, so a different name that happens to share a hash still
         // falls through to notImplemented.
         final int hash = method.hashCode();
         final IWXAPI api = (IWXAPI)this.first;
         if (hash != -926750473) {
            if (hash != 110760) {
               if (hash != 103149417) {
                  if (hash == 1207466352 && method.equals("isInstalled")) {
                     // Replies with the client's install check as a Boolean. No request is sent to
                     // the other app.
                     result.success(api.isWXAppInstalled());
                     return;
                  }
               } else if (method.equals("login")) {
                  // Builds a user-info authorization request with a fixed state value. The reply
                  // carries only whether sendReq accepted the request, not the outcome of the
                  // login, which arrives by some other route.
                  final SendAuth.Req authReq = new SendAuth.Req();
                  authReq.scope = "snsapi_userinfo";
                  authReq.state = "auth";
                  result.success(api.sendReq(authReq));
                  return;
               }
            } else if (method.equals("pay")) {
               // Copies the payment fields from the call arguments. Only appId and package receive
               // fixed fallbacks when absent; partnerId, prepayId, nonceStr, timeStamp and sign
               // stay null if the caller omits them.
               final PayReq payReq = new PayReq();
               String value = (String)methodCall.argument("appId");
               if (value == null) {
                  value = "YOUR_WECHAT_APP_ID";
               }

               payReq.appId = value;
               payReq.partnerId = (String)methodCall.argument("partnerId");
               payReq.prepayId = (String)methodCall.argument("prepayId");
               value = (String)methodCall.argument("package");
               if (value == null) {
                  value = "Sign=WXPay";
               }

               payReq.packageValue = value;
               payReq.nonceStr = (String)methodCall.argument("nonceStr");
               payReq.timeStamp = (String)methodCall.argument("timeStamp");
               payReq.sign = (String)methodCall.argument("sign");
               // As with login, the reply reports whether the request was handed to the client,
               // not whether the payment succeeded.
               result.success(api.sendReq(payReq));
               return;
            }
         } else if (method.equals("customerService")) {
            final String url = (String)methodCall.argument("url");
            // A missing or empty url skips the launch entirely and replies false at the end of
            // this branch.
            if (url != null && url.length() != 0) {
               final Context activity = (MainActivity)this.second;
               // getClass serves only as a null check on the activity, throwing before any intent
               // is built.
               activity.getClass();
               // plain service ids are wrapped into a WeChat customer-service link
               final String target = !text.StringMatch.startsWith(url, "weixin://")
                       ? camera.Texts.concat("weixin://biz/ww/kefu/", url, "?schema=1&refkey=") : url;

               // The target is opened as a VIEW intent marked BROWSABLE, and NEW_TASK lets it
               // start outside the caller's task.
               final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(target));
               intent.addCategory("android.intent.category.BROWSABLE");
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

               boolean opened;
               // Any exception from startActivity is logged and turned into a false reply instead
               // of propagating. The most common such case is when no installed app handles the
               // scheme.
               try {
                  activity.startActivity(intent);
                  opened = true;
               } catch (Exception exception) {
                  Log.e("WechatClone", "open customer service failed", exception);
                  opened = false;
               }

               result.success(opened);
               return;
            }

            result.success(Boolean.FALSE);
            return;
         }
      }

      // Reached for a null name, an unknown name, or a hash match whose equals check failed.
      result.notImplemented();
   }

   @Override
   public Object attachCompleter(final futures.Completer completer) {
      final Object target = this.second;
      final Object source = this.first;
      switch (this.kind) {
         case 1: {
            final CameraRuntime runtime = (CameraRuntime)source;
            runtime.getClass();
            // elapsedRealtime is monotonic, so the start timestamp handed to the init task is not
            // shifted by wall-clock changes.
            final long startTime = SystemClock.elapsedRealtime();
            final Context context = (Context)target;
            final Executor executor = runtime.executor;
            // The runtime's own executor both runs the init task and is passed into it, so
            // follow-up steps of the task can be queued on the same executor.
            executor.execute(new InitTask(runtime, context, executor, 1, completer, startTime));
            return "CameraX initInternal";
         }
         case 3: {
            final PendingSurface surface = (PendingSurface)source;
            surface.getClass();
            ((AtomicReference)target).set(completer);
            // The surface's hash code makes labels of concurrent requests distinct, for example
            // SurfaceRequest-surface-recreation(12345).
            final StringBuilder description = new StringBuilder();
            description.append("SurfaceRequest-surface-recreation");
            description.append("(");
            description.append(surface.hashCode());
            description.append(")");
            return description.toString();
         }
         case 9: {
            ((VideoOutputHandler)source).getClass();
            final Integer completerHash = completer.hashCode();
            final SessionSetup setup = (SessionSetup)target;
            // The completer's hash code is stored in the capture builder's tags under the
            // stream-update key. The callback and the label can then refer to the same value.
            setup.captureBuilder.tags.entries.put("androidx.camera.video.VideoCapture.streamUpdate", completerHash);
            // The done flag is shared between the stream callback and the cancellation task, so
            // whichever side acts first can mark the work as finished for the other.
            final AtomicBoolean done = new AtomicBoolean(false);
            final StreamUpdateCallback callback = new StreamUpdateCallback(done, completer, setup);
            // The cancellation listener runs on a direct executor, that is, on whichever thread
            // cancels the completer.
            completer.addCancellationListener(new TaskRunnable(done, setup, callback, 6), executors.CameraExecutors.directExecutor());
            // The callback is attached only after the cancellation listener is registered, so a
            // cancellation can always reach the cleanup task.
            setup.captureBuilder.addCallback(callback);
            // The label shows the same hash in hex; a completer hash of 255 gives the key followed
            // by [0xff].
            return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(completer.hashCode()));
         }
         case 20: {
            final FlashController flash = (FlashController)source;
            flash.getClass();
            // The flash-start task is posted to the main-thread executor rather than run inline,
            // so it never runs on the caller's thread.
            final executors.HandlerExecutor mainExecutor = executors.CameraExecutors.mainThreadExecutor();
            final AtomicReference reference = (AtomicReference)target;
            mainExecutor.execute(new TaskRunnable(flash, reference, completer, 20));
            return "OnScreenFlashStart";
         }
         case 22: {
            final capture.FocusController focus = (capture.FocusController)source;
            focus.getClass();
            final FocusAction action = (FocusAction)target;
            // Focus work is queued on the focus controller's own executor, and the returned label
            // is fixed text.
            focus.executor.execute(new TaskRunnable(focus, completer, action, 21));
            return "startFocusAndMetering";
         }
         default: {
            final ZoomController zoomController = (ZoomController)source;
            zoomController.getClass();
            final zoom.ZoomValue zoomValue = (zoom.ZoomValue)target;
            // Zoom work is likewise queued on the zoom controller's executor, carrying the
            // requested zoom value.
            zoomController.executor.execute(new TaskRunnable(zoomController, completer, zoomValue, 22));
            return "setZoomRatio";
         }
      }
   }

   @Override
   public void onInfoUpdate(final camera.OutputInfo info) {
      final imaging.JpegHolder holder = (imaging.JpegHolder)this.first;
      holder.getClass();
      encoder.InputFormat format = encoder.InputFormat.DEFAULT;
      if (((PendingSurface)this.second).config.isEnabled() && info.yuvRequested) {
         format = encoder.InputFormat.YUV;
      }

      final imaging.JpegPipeline jpegPipeline = holder.pipeline;
      // The pipeline state check and the worker-thread check both run before any change, so a call
      // in the wrong state or on the wrong thread throws without touching the format.
      encoder.StateChecks.checkFlag(jpegPipeline.busy, true);
      encoder.StateChecks.checkThread(jpegPipeline.worker);
      // The pipeline is rebuilt from its current input only when the format actually changes.
      // Repeated identical updates cost nothing.
      if (jpegPipeline.format != format) {
         jpegPipeline.format = format;
         jpegPipeline.rebuild(jpegPipeline.currentInput);
      }
   }

   @Override
   public void accept(final Object o) {
      final MediaEventListener listener = (MediaEventListener)o;
      final drm.ListenerSlot slot = (drm.ListenerSlot)this.first;
      listener.onDownstreamFormatChanged(slot.windowIndex, slot.periodId, (loading.LoadData)this.second);
   }

   @Override
   public Object applyTo(final Object o) {
      final SQLiteDatabase database = (SQLiteDatabase)o;
      final eventstore.EventStore store = (eventstore.EventStore)this.first;
      final eventstore.StoreConfig config = store.config;
      int batchSize = config.loadBatchSize;
      final transport.DeliveryContext deliveryContext = (transport.DeliveryContext)this.second;
      // The context's own priority is loaded first with the full batch size, so its events come
      // first in the returned list.
      final ArrayList events = store.loadEvents(database, deliveryContext, batchSize);
      // fill the remaining batch with events of the other priorities
      for (priority.Level level : priority.Level.values()) {
         // Other priorities are tried in enum order, each limited to the space left. With a batch
         // size of 100 where the first query returns 70, the next priority may add up to 30, and
         // the loop stops once nothing is left.
         if (level != deliveryContext.priority) {
            final int size = events.size();
            final int remaining = config.loadBatchSize - size;
            if (remaining <= 0) {
               break;
            }

            // Each extra query reuses the backend name and extras of the original context and
            // changes only the priority.
            final ContextBuilder builder = transport.DeliveryContext.builder();
            builder.setBackendName(deliveryContext.backendName);
            if (level == null) {
               throw new NullPointerException("Null priority");
            }

            builder.priority = level;
            builder.extras = deliveryContext.extras;
            events.addAll(store.loadEvents(database, builder.build(), remaining));
         }
      }

      final HashMap<Long, Set<eventstore.MetadataEntry>> metadata = new HashMap<>();
      // The id list is built as a SQL IN clause. Events with ids 3, 7 and 9 give event_id IN
      // (3,7,9), with commas only between ids.
      final StringBuilder selection = new StringBuilder("event_id IN (");

      for (int i = 0; i < events.size(); ++i) {
         selection.append(((eventstore.StoredEvent)events.get(i)).id);
         if (i < events.size() - 1) {
            selection.append(',');
         }
      }

      selection.append(')');
      final Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);

      // The finally block closes the cursor even when reading a row throws.
      try {
         while (cursor.moveToNext()) {
            final long eventId = cursor.getLong(0);
            // Metadata rows are grouped by event id, creating the set on the first row seen for
            // each id.
            Set<eventstore.MetadataEntry> entries = metadata.get(eventId);
            if (entries == null) {
               entries = new HashSet<>();
               metadata.put(eventId, entries);
            }

            entries.add(new eventstore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
         }
      } finally {
         cursor.close();
      }

      // Only events that have metadata are rebuilt. Each rebuilt event keeps its id and context
      // and gets the name/value pairs added to a copy of its payload. iterator.set replaces it in
      // place, so list order is kept.
      final ListIterator iterator = events.listIterator();
      while (iterator.hasNext()) {
         final eventstore.StoredEvent stored = (eventstore.StoredEvent)iterator.next();
         if (!metadata.containsKey(stored.id)) {
            continue;
         }

         final MetadataBuilder eventBuilder = stored.event.toBuilder();
         final long eventId = stored.id;
         for (eventstore.MetadataEntry entry : metadata.get(eventId)) {
            eventBuilder.add(entry.key, entry.value);
         }

         final transport.EventRecord record = eventBuilder.build();
         iterator.set(new eventstore.StoredEvent(eventId, stored.context, record));
      }

      // Events without metadata are returned exactly as loaded.
      return events;
   }

   @Override
   public void invoke(final Object o) {
      if (this.kind != 7) {
         final burn.BurnReply reply = (burn.BurnReply)o;
         final BurnSession session = (BurnSession)this.first;
         session.owner.getClass();
         // The session timer is cancelled before the reply is examined, so it is stopped even when
         // the error was already sent.
         session.timer.cancel();
         reply.getClass();
         final Throwable error = (BurnError)this.second;
         final kotlinrt.Flag handled = reply.handled;
         // The handled flag lets the error go out at most once per reply. A second call sees the
         // flag set and sends nothing.
         if (!handled.value) {
            handled.value = true;
            final String message = error.getMessage();
            reply.sink.error("BURN", message, null);
         }
      } else {
         final analytics.MetricsListener listener = (analytics.MetricsListener)o;
         listener.getClass();
         // A pending format is recorded only when the event time carries a period id; events
         // without one are ignored.
         final analytics.EventMoment eventTime = (analytics.EventMoment)this.first;
         final PeriodId periodId = eventTime.periodId;
         if (periodId != null) {
            final loading.LoadData loadData = (loading.LoadData)this.second;
            final androidx.media3.common.Format format = loadData.format;
            format.getClass();
            periodId.getClass();
            final TimelineData timeline = eventTime.timeline;
            // The session id is resolved from the event's timeline and period, so the later report
            // can be matched to the right playback session.
            final String sessionId = listener.sessionManager.sessionIdFor(timeline, periodId);
            final pending.PendingFormat pendingFormat = new pending.PendingFormat(format, loadData.selectionReason, sessionId, 4);
            // Track types route the format: 0 and 2 go to the pending video slot, 1 to audio, and
            // 3 to text. Any other type returns without storing anything.
            final int trackType = loadData.trackType;
            if (trackType != 0) {
               if (trackType != 1) {
                  if (trackType != 2) {
                     if (trackType != 3) {
                        return;
                     }

                     listener.pendingTextFormat = pendingFormat;
                     return;
                  }
               } else {
                  listener.pendingAudioFormat = pendingFormat;
                  return;
               }
            }

            listener.pendingVideoFormat = pendingFormat;
         }
      }
   }

   /**
    * The gate held in first is cleared before the outcome is delivered, so code reached from
    * deliver already sees it inactive.
    */
   public void resetAndDispatch(final billing.BillingOutcome outcome) {
      final mediautil.Gate gate = (mediautil.Gate)this.first;
      gate.active = false;
      ((billing.Forwarder)this.second).deliver(outcome);
   }

   @Override
   public void onImageAvailable(final ImageSource source) {
      switch (this.kind) {
         case 2: {
            final ImageReaderWrapper reader = (ImageReaderWrapper)this.first;
            reader.getClass();
            ((ImageListener)this.second).onImageAvailable(reader);
            return;
         }
         default: {
            final imagereader.ReaderAdapter adapter = (imagereader.ReaderAdapter)this.first;
            adapter.getClass();
            ((ImageListener)this.second).onImageAvailable(adapter);
            return;
         }
      }
   }

   @Override
   public Object execute() {
      switch (this.kind) {
         case 15: {
            final eventstore.EventStore store = ((uploader.UploadJob)this.first).eventStore;
            store.getClass();
            final Iterable storedEvents = (Iterable)this.second;
            // An empty iterable skips the delete entirely, so no statement with an empty id list
            // is ever compiled.
            if (storedEvents.iterator().hasNext()) {
               final String statement = "DELETE FROM events WHERE _id in " + eventstore.EventStore.toIdList(storedEvents);
               store.getDatabase().compileStatement(statement).execute();
            }
            return null;
         }
         default: {
            final uploader.UploadJob job = (uploader.UploadJob)this.first;
            job.getClass();
            // The map in second is read as log source to drop count. For example, an entry with
            // key a and value 3 records 3 drops for a, always with the invalid-payload reason.
            for (Map.Entry entry : (Set<Map.Entry>)((HashMap)this.second).entrySet()) {
               final long count = ((Integer)entry.getValue()).intValue();
               final logging.DropReason reason = logging.DropReason.INVALID_PAYLOD;
               final String logSource = (String)entry.getKey();
               job.metricsRecorder.recordDropped(count, reason, logSource);
            }
            return null;
         }
      }
   }

   @Override
   public void onIterationFinished(final Object o, final media.EventFlags events) {
      final analytics.Collector collector = (analytics.Collector)this.first;
      final media.PlayerApi playerApi = (media.PlayerApi)this.second;
      final analytics.AnalyticsObserver observer = (analytics.AnalyticsObserver)o;
      // Only event times for the flagged events are copied. getClass throws if a flagged event has
      // no recorded time.
      final SparseArray knownTimes = collector.eventTimes;
      final SparseArray eventTimes = new SparseArray<>(events.flags.size());

      for (int i = 0; i < events.flags.size(); ++i) {
         final int event = events.eventAt(i);
         final analytics.EventMoment eventTime = (analytics.EventMoment)knownTimes.get(event);
         eventTime.getClass();
         eventTimes.append(event, eventTime);
      }

      final analytics.MetricsListener listener = (analytics.MetricsListener)observer;
      listener.getClass();
      // With no flags set, nothing is updated or reported for this pass.
      if (events.flags.size() != 0) {
         for (int i = 0; i < events.flags.size(); ++i) {
            final int event = events.eventAt(i);
            final analytics.EventMoment eventTime = (analytics.EventMoment)eventTimes.get(event);
            eventTime.getClass();
            // Event 0 swaps in the new timeline under the tracker's lock. A session is dropped
            // when it is no longer valid across the old and new timelines, or when it has finished
            // at this event time.
            if (event == 0) {
               final analytics.SessionTracker tracker = listener.sessionManager;
               synchronized (tracker) {
                  tracker.listener.getClass();
                  final TimelineData previousTimeline = tracker.currentTimeline;
                  tracker.currentTimeline = eventTime.timeline;
                  final Iterator iterator = tracker.sessions.values().iterator();
                  while (iterator.hasNext()) {
                     final analytics.SessionEntry session = (analytics.SessionEntry)iterator.next();
                     if (session.stillValid(previousTimeline, tracker.currentTimeline) && !session.isFinishedAt(eventTime)) {
                        continue;
                     }

                     iterator.remove();
                     // Only sessions that were actually created get a finish callback. The active
                     // session is cleared first so the tracker no longer points at a removed
                     // entry.
                     if (session.isCreated) {
                        if (session.id.equals(tracker.activeSessionId)) {
                           tracker.clearActive(session);
                        }

                        tracker.listener.onSessionFinished(eventTime, session.id);
                     }
                  }

                  // After pruning, the tracker refreshes its sessions against the new timeline
                  // before the lock is released.
                  tracker.refreshSessions(eventTime);
               }
            } else if (event == 11) {
               // Event 11 is handled as a discontinuity, using the reason the listener stored
               // earlier. Every other event just makes sure a session exists for its event time.
               listener.sessionManager.handleDiscontinuity(eventTime, listener.discontinuityReason);
            } else {
               listener.sessionManager.trackSession(eventTime);
            }
         }

         // One timestamp is taken for the whole pass, so every report below is measured from the
         // same instant.
         final long now = SystemClock.elapsedRealtime();
         if (events.flags.get(0)) {
            final analytics.EventMoment eventTime = (analytics.EventMoment)eventTimes.get(0);
            eventTime.getClass();
            // Timeline metrics are updated only while a metrics builder exists. Without one, the
            // event is ignored here.
            if (listener.metricsBuilder != null) {
               listener.updateTimelineMetrics(eventTime.timeline, eventTime.periodId);
            }
         }

         if (events.flags.get(2) && listener.metricsBuilder != null) {
            final PlayerImpl playerImpl = (PlayerImpl)playerApi;
            playerImpl.verifyApplicationThread();
            // Searches the selected tracks for the first DRM init data. The labeled break leaves
            // both loops at once, and running out of groups leaves the result null.
            final collect.FrozenListIterator groups = playerImpl.playbackInfo.trackSelectorResult.tracks.groups.listIterator(0);

            // first DRM data among the selected tracks
            DrmInitData drmInitData;
            search:
            while (true) {
               if (!groups.hasNext()) {
                  drmInitData = null;
                  break;
               }

               final media.TrackGroupInfo group = (media.TrackGroupInfo)groups.next();
               for (int j = 0; j < group.length; ++j) {
                  if (group.selected[j]) {
                     drmInitData = group.trackGroup.formats[j].drmInitData;
                     if (drmInitData != null) {
                        break search;
                     }
                  }
               }
            }

            // Scheme entries are tried in order, and the first of the three recognized schemes
            // decides the type. If none is recognized, the type falls back to other.
            if (drmInitData != null) {
               // Example: schemes [unrecognized, clearkey] skip index 0 and report clearkey at
               // index 1. An empty scheme list goes straight to other.
               final PlaybackMetrics.Builder metricsBuilder = listener.metricsBuilder;
               int index = 0;

               while (true) {
                  int drmType;
                  if (index < drmInitData.schemeDataCount) {
                     final UUID uuid = drmInitData.schemeDatas[index].uuid;
                     if (uuid.equals(media.DrmSchemes.WIDEVINE_UUID)) {
                        drmType = PlaybackMetrics.DRM_TYPE_WIDEVINE_L1;
                     } else if (uuid.equals(media.DrmSchemes.PLAYREADY_UUID)) {
                        drmType = PlaybackMetrics.DRM_TYPE_PLAY_READY;
                     } else {
                        if (!uuid.equals(media.DrmSchemes.CLEARKEY_UUID)) {
                           ++index;
                           continue;
                        }

                        drmType = PlaybackMetrics.DRM_TYPE_CLEARKEY;
                     }
                  } else {
                     drmType = PlaybackMetrics.DRM_TYPE_OTHER;
                  }

                  MetricsApi.setDrmType(metricsBuilder, drmType);
                  break;
               }
            }
         }

         // Each pass that carries event 1011 adds exactly one to the underrun count, however many
         // underruns it stands for.
         if (events.flags.get(1011)) {
            listener.audioUnderrunCount++;
         }

         final media.PlaybackError playerError = listener.pendingPlayerError;
         if (playerError != null) {
            // An ioErrorType of 4 picks code 10 over 11 when the cause is a content-type or parser
            // error.
            final boolean isManifestError = listener.ioErrorType == 4;
            final int playerErrorCode = playerError.errorCode;
            ErrorInfo errorInfo;
            // Player error code 1001 maps straight to metric 20 without looking at the cause.
            if (playerErrorCode == 1001) {
               errorInfo = new ErrorInfo(20, 0, 3);
            } else {
               int formatSupport;
               boolean isRendererFailure;
               // Only a PlaybackFailure can be a renderer failure (type 1) and carry a renderer
               // format support; any other error uses support 0 and no renderer failure.
               if (playerError instanceof player.PlaybackFailure) {
                  final player.PlaybackFailure failure = (player.PlaybackFailure)playerError;
                  if (failure.type == 1) {
                     isRendererFailure = true;
                  } else {
                     isRendererFailure = false;
                  }

                  formatSupport = failure.rendererFormatSupport;
               } else {
                  formatSupport = 0;
                  isRendererFailure = false;
               }

               // The error must have a cause; a null cause throws here, before any mapping
               // happens.
               final Throwable cause = playerError.getCause();
               cause.getClass();
               if (cause instanceof IOException) {
                  if (cause instanceof datasource.ResponseCodeException) {
                     final datasource.ResponseCodeException responseError = (datasource.ResponseCodeException)cause;
                     // The HTTP response code becomes the sub-code. For example, a 404 response
                     // yields ErrorInfo(5, 404, 3).
                     errorInfo = new ErrorInfo(5, responseError.responseCode, 3);
                  } else if (!(cause instanceof InvalidContentTypeException) && !(cause instanceof media.ParserError)) {
                     final boolean isHttpError = cause instanceof HttpSourceException;
                     // IO causes that are neither HTTP nor cleartext-blocked are split into the
                     // 1002 code, DRM session failures, file access failures and a generic
                     // fallback of 9.
                     if (!isHttpError && !(cause instanceof CleartextBlockedException)) {
                        if (playerErrorCode == 1002) {
                           errorInfo = new ErrorInfo(21, 0, 3);
                        } else if (cause instanceof drm.SessionException) {
                           final Throwable drmCause = cause.getCause();
                           drmCause.getClass();
                           if (drmCause instanceof MediaDrm.MediaDrmStateException) {
                              final int diagnosticCode = Platform.parseDiagnosticCode(((MediaDrm.MediaDrmStateException)drmCause).getDiagnosticInfo());
                              int metricCode;
                              // The DRM error code derived from the diagnostic value picks the
                              // metric: 6002 maps to 24, 6003 to 28, 6004 to 25 and 6005 to 26,
                              // and any other value maps to 27. The raw diagnostic value is kept
                              // as the sub-code.
                              switch (Platform.drmErrorCode(diagnosticCode)) {
                                 case 6002:
                                    metricCode = 24;
                                    break;
                                 case 6003:
                                    metricCode = 28;
                                    break;
                                 case 6004:
                                    metricCode = 25;
                                    break;
                                 case 6005:
                                    metricCode = 26;
                                    break;
                                 default:
                                    metricCode = 27;
                                    break;
                              }

                              errorInfo = new ErrorInfo(metricCode, diagnosticCode, 3);
                           } else if (Platform.SDK_INT >= Build.VERSION_CODES.M && drmCause instanceof MediaDrmResetException) {
                              errorInfo = new ErrorInfo(27, 0, 3);
                           } else if (drmCause instanceof NotProvisionedException) {
                              errorInfo = new ErrorInfo(24, 0, 3);
                           } else if (drmCause instanceof DeniedByServerException) {
                              errorInfo = new ErrorInfo(29, 0, 3);
                           } else if (drmCause instanceof KeysExpiredException) {
                              errorInfo = new ErrorInfo(23, 0, 3);
                           } else if (drmCause instanceof drm.DrmFailure) {
                              errorInfo = new ErrorInfo(28, 0, 3);
                           } else {
                              errorInfo = new ErrorInfo(30, 0, 3);
                           }
                        } else if (cause instanceof FileSourceException && cause.getCause() instanceof FileNotFoundException) {
                           final Throwable notFound = cause.getCause();
                           notFound.getClass();
                           final Throwable rootCause = notFound.getCause();
                           if (rootCause instanceof ErrnoException && ((ErrnoException)rootCause).errno == OsConstants.EACCES) {
                              errorInfo = new ErrorInfo(32, 0, 3);
                           } else {
                              errorInfo = new ErrorInfo(31, 0, 3);
                           }
                        } else {
                           errorInfo = new ErrorInfo(9, 0, 3);
                        }
                     } else if (NetworkMonitor.getInstance(listener.context).getNetworkType() == 1) {
                        errorInfo = new ErrorInfo(3, 0, 3);
                     } else {
                        final Throwable networkCause = cause.getCause();
                        if (networkCause instanceof UnknownHostException) {
                           errorInfo = new ErrorInfo(6, 0, 3);
                        } else if (networkCause instanceof SocketTimeoutException) {
                           errorInfo = new ErrorInfo(7, 0, 3);
                        } else if (isHttpError && ((HttpSourceException)cause).type == 1) {
                           errorInfo = new ErrorInfo(4, 0, 3);
                        } else {
                           errorInfo = new ErrorInfo(8, 0, 3);
                        }
                     }
                  } else {
                     errorInfo = new ErrorInfo(isManifestError ? 10 : 11, 0, 3);
                  }
               } else {
                  // metricCode starts at 28 so that crypto code 6003, whose case only breaks,
                  // keeps 28.
                  int metricCode = 28;
                  // Renderer failures are classified by format support: 0 or 1 gives 35, 3 gives
                  // 15 and 2 gives 23. Only after these are decoder, memory, audio-sink and crypto
                  // causes checked.
                  if (isRendererFailure && (formatSupport == 0 || formatSupport == 1)) {
                     errorInfo = new ErrorInfo(35, 0, 3);
                  } else if (isRendererFailure && formatSupport == 3) {
                     errorInfo = new ErrorInfo(15, 0, 3);
                  } else if (isRendererFailure && formatSupport == 2) {
                     errorInfo = new ErrorInfo(23, 0, 3);
                  } else if (cause instanceof decoder.DecoderInitError) {
                     final int diagnosticCode = Platform.parseDiagnosticCode(((decoder.DecoderInitError)cause).diagnosticInfo);
                     errorInfo = new ErrorInfo(13, diagnosticCode, 3);
                  } else if (cause instanceof decoder.DecoderError) {
                     final decoder.DecoderError decoderError = (decoder.DecoderError)cause;
                     errorInfo = new ErrorInfo(14, decoderError.errorCode, 3);
                  } else if (cause instanceof OutOfMemoryError) {
                     errorInfo = new ErrorInfo(14, 0, 3);
                  } else if (cause instanceof audiosink.SinkInitError) {
                     final audiosink.SinkInitError initError = (audiosink.SinkInitError)cause;
                     errorInfo = new ErrorInfo(17, initError.audioTrackState, 3);
                  } else if (cause instanceof audiosink.SinkWriteError) {
                     final audiosink.SinkWriteError writeError = (audiosink.SinkWriteError)cause;
                     errorInfo = new ErrorInfo(18, writeError.errorCode, 3);
                  } else if (cause instanceof MediaCodec.CryptoException) {
                     final int cryptoCode = ((MediaCodec.CryptoException)cause).getErrorCode();
                     switch (Platform.drmErrorCode(cryptoCode)) {
                        case 6002:
                           metricCode = 24;
                           break;
                        case 6003:
                           break;
                        case 6004:
                           metricCode = 25;
                           break;
                        case 6005:
                           metricCode = 26;
                           break;
                        default:
                           metricCode = 27;
                           break;
                     }

                     errorInfo = new ErrorInfo(metricCode, cryptoCode, 3);
                  } else {
                     errorInfo = new ErrorInfo(22, 0, 3);
                  }
               }
            }

            // The error is reported with the time since the listener started. The pending error is
            // cleared afterwards, so each error is reported once.
            listener.playbackSession.reportPlaybackErrorEvent(MetricsApi.newErrorEventBuilder().setTimeSinceCreatedMillis(now - listener.startTimeMs)
                    .setErrorCode(errorInfo.errorCode).setSubErrorCode(errorInfo.subErrorCode).setException(playerError).build());
            listener.hasReportedEvent = true;
            listener.pendingPlayerError = null;
         }

         if (events.flags.get(2)) {
            final PlayerImpl playerImpl = (PlayerImpl)playerApi;
            playerImpl.verifyApplicationThread();
            final TrackSet tracks = playerImpl.playbackInfo.trackSelectorResult.tracks;
            final boolean hasVideo = tracks.containsType(2);
            final boolean hasAudio = tracks.containsType(1);
            final boolean hasText = tracks.containsType(3);
            // Removal is checked only when at least one video, audio or text track is present. A
            // missing type that still has a current format is reported as changed to no format.
            if (hasVideo || hasAudio || hasText) {
               if (!hasVideo) {
                  final androidx.media3.common.Format current = listener.currentVideoFormat;
                  if (!Objects.equals(current, null)) {
                     final int changeReason = listener.currentVideoFormat == null ? 1 : 0;
                     listener.currentVideoFormat = null;
                     listener.reportTrackChange(TrackChangeEvent.TRACK_TYPE_VIDEO, now, null, changeReason);
                  }
               }

               if (!hasAudio) {
                  final androidx.media3.common.Format current = listener.currentAudioFormat;
                  if (!Objects.equals(current, null)) {
                     final int changeReason = listener.currentAudioFormat == null ? 1 : 0;
                     listener.currentAudioFormat = null;
                     listener.reportTrackChange(TrackChangeEvent.TRACK_TYPE_AUDIO, now, null, changeReason);
                  }
               }

               if (!hasText) {
                  final androidx.media3.common.Format current = listener.currentTextFormat;
                  if (!Objects.equals(current, null)) {
                     final int changeReason = listener.currentTextFormat == null ? 1 : 0;
                     listener.currentTextFormat = null;
                     listener.reportTrackChange(TrackChangeEvent.TRACK_TYPE_TEXT, now, null, changeReason);
                  }
               }
            }
         }

         // A pending video format with unknown height (-1) stays pending and is not cleared, so it
         // is tried again on a later pass.
         if (listener.canReportPendingFormat(listener.pendingVideoFormat)) {
            final pending.PendingFormat pendingVideo = listener.pendingVideoFormat;
            final androidx.media3.common.Format format = pendingVideo.format;
            if (format.height != -1) {
               final int reason = pendingVideo.reason;
               final androidx.media3.common.Format current = listener.currentVideoFormat;
               if (!Objects.equals(current, format)) {
                  // A first format whose reason is 0 is reported with reason 1; otherwise the
                  // pending reason is used as is. An identical format is not reported, but the
                  // pending slot is still cleared.
                  final int changeReason = listener.currentVideoFormat == null && reason == 0 ? 1 : reason;
                  listener.currentVideoFormat = format;
                  listener.reportTrackChange(TrackChangeEvent.TRACK_TYPE_VIDEO, now, format, changeReason);
               }

               listener.pendingVideoFormat = null;
            }
         }

         if (listener.canReportPendingFormat(listener.pendingAudioFormat)) {
            // Audio follows the same rule as video but without the height check, so a reportable
            // pending audio format is always consumed.
            final pending.PendingFormat pendingAudio = listener.pendingAudioFormat;
            final androidx.media3.common.Format format = pendingAudio.format;
            final int reason = pendingAudio.reason;
            final androidx.media3.common.Format current = listener.currentAudioFormat;
            if (!Objects.equals(current, format)) {
               final int changeReason = listener.currentAudioFormat == null && reason == 0 ? 1 : reason;
               listener.currentAudioFormat = format;
               listener.reportTrackChange(TrackChangeEvent.TRACK_TYPE_AUDIO, now, format, changeReason);
            }

            listener.pendingAudioFormat = null;
         }

         if (listener.canReportPendingFormat(listener.pendingTextFormat)) {
            // Text follows the audio rule: report on change, then always clear the pending slot.
            final pending.PendingFormat pendingText = listener.pendingTextFormat;
            final androidx.media3.common.Format format = pendingText.format;
            final int reason = pendingText.reason;
            final androidx.media3.common.Format current = listener.currentTextFormat;
            if (!Objects.equals(current, format)) {
               final int changeReason = listener.currentTextFormat == null && reason == 0 ? 1 : reason;
               listener.currentTextFormat = format;
               listener.reportTrackChange(TrackChangeEvent.TRACK_TYPE_TEXT, now, format, changeReason);
            }

            listener.pendingTextFormat = null;
         }

         int networkType;
         // Monitor network types are mapped to metric types, and unlisted values such as 6 and 8
         // map to other. A network event is sent only when the mapped type differs from the last one
         // sent.
         switch (NetworkMonitor.getInstance(listener.context).getNetworkType()) {
            case 0:
               networkType = NetworkEvent.NETWORK_TYPE_UNKNOWN;
               break;
            case 1:
               networkType = NetworkEvent.NETWORK_TYPE_OFFLINE;
               break;
            case 2:
               networkType = NetworkEvent.NETWORK_TYPE_WIFI;
               break;
            case 3:
               networkType = NetworkEvent.NETWORK_TYPE_2G;
               break;
            case 4:
               networkType = NetworkEvent.NETWORK_TYPE_3G;
               break;
            case 5:
               networkType = NetworkEvent.NETWORK_TYPE_4G;
               break;
            case 7:
               networkType = NetworkEvent.NETWORK_TYPE_ETHERNET;
               break;
            case 9:
               networkType = NetworkEvent.NETWORK_TYPE_5G_SA;
               break;
            case 10:
               networkType = NetworkEvent.NETWORK_TYPE_5G_NSA;
               break;
            default:
               networkType = NetworkEvent.NETWORK_TYPE_OTHER;
               break;
         }

         // A network event is built and sent only when the mapped type differs from the last type
         // sent.
         if (networkType != listener.currentNetworkType) {
            listener.currentNetworkType = networkType;
            listener.playbackSession.reportNetworkEvent(MetricsApi.newNetworkEventBuilder().setNetworkType(networkType)
                    .setTimeSinceCreatedMillis(now - listener.startTimeMs).build());
         }

         final PlayerImpl playerImpl = (PlayerImpl)playerApi;
         playerImpl.verifyApplicationThread();
         // The seeking flag holds only while the player is in state 2 and is cleared as soon as
         // the state is anything else.
         if (playerImpl.playbackInfo.playbackState != 2) {
            listener.isSeeking = false;
         }

         playerImpl.verifyApplicationThread();
         // A fatal error is latched only on a pass with event 10 while the player has an error,
         // and clears once the error is gone.
         if (playerImpl.playbackInfo.playbackError == null) {
            listener.hasFatalError = false;
         } else if (events.flags.get(10)) {
            listener.hasFatalError = true;
         }

         playerImpl.verifyApplicationThread();
         final int state = playerImpl.playbackInfo.playbackState;
         int playbackState;
         // Precedence is seeking, then failed, then ended (state 4), and only then the
         // state-specific mapping below.
         if (listener.isSeeking) {
            playbackState = PlaybackStateEvent.STATE_SEEKING;
         } else if (listener.hasFatalError) {
            playbackState = PlaybackStateEvent.STATE_FAILED;
         } else if (state == 4) {
            playbackState = PlaybackStateEvent.STATE_ENDED;
         } else {
            playbackState = PlaybackStateEvent.STATE_STOPPED;
            if (state == 2) {
               final int current = listener.currentPlaybackState;
               // Reaching state 2 from not started, joining or stopped gives joining. From any other
               // state, the result depends on play-when-ready and playback suppression.
               if (current != PlaybackStateEvent.STATE_NOT_STARTED && current != PlaybackStateEvent.STATE_JOINING_FOREGROUND && current != PlaybackStateEvent.STATE_STOPPED) {
                  if (!playerImpl.getPlayWhenReady()) {
                     playbackState = PlaybackStateEvent.STATE_PAUSED_BUFFERING;
                  } else {
                     playerImpl.verifyApplicationThread();
                     if (playerImpl.playbackInfo.suppressionReason != 0) {
                        playbackState = PlaybackStateEvent.STATE_SUPPRESSED_BUFFERING;
                     } else {
                        playbackState = PlaybackStateEvent.STATE_BUFFERING;
                     }
                  }
               } else {
                  playbackState = PlaybackStateEvent.STATE_JOINING_FOREGROUND;
               }
            } else if (state == 3) {
               // In state 3 the play-when-ready flag and the suppression reason choose between
               // paused, suppressed and playing.
               if (!playerImpl.getPlayWhenReady()) {
                  playbackState = PlaybackStateEvent.STATE_PAUSED;
               } else {
                  playerImpl.verifyApplicationThread();
                  playbackState = playerImpl.playbackInfo.suppressionReason != 0 ? PlaybackStateEvent.STATE_SUPPRESSED : PlaybackStateEvent.STATE_PLAYING;
               }
            } else if (state != 1 || listener.currentPlaybackState == PlaybackStateEvent.STATE_NOT_STARTED) {
               playbackState = listener.currentPlaybackState;
            }
         }

         // A state event is reported, and the listener marked as having reported, only when the
         // computed state differs from the current one.
         if (listener.currentPlaybackState != playbackState) {
            listener.currentPlaybackState = playbackState;
            listener.hasReportedEvent = true;
            listener.playbackSession.reportPlaybackStateEvent(analytics.StateEvents.newBuilder().setState(listener.currentPlaybackState)
                    .setTimeSinceCreatedMillis(now - listener.startTimeMs).build());
         }

         // Event 1028 finishes every session tracker session at that event's time, after all other
         // reports of this pass.
         if (events.flags.get(1028)) {
            final analytics.SessionTracker tracker = listener.sessionManager;
            final analytics.EventMoment eventTime = (analytics.EventMoment)eventTimes.get(1028);
            eventTime.getClass();
            tracker.finishAll(eventTime);
         }
      }
   }

   @Override
   public collect.FrozenCollection create(final int rendererIndex, final TrackGroup group, final int[] supports) {
      switch (this.kind) {
         case 13: {
            // The mixed-MIME support is read from the array in second at this renderer's index, so
            // that array must cover every renderer index passed in.
            final int mixedMimeSupport = ((int[])this.second)[rendererIndex];
            final trackselection.SelectionParameters parameters = (trackselection.SelectionParameters)this.first;
            final int viewportWidth = parameters.viewportWidth;
            int viewportHeight;
            int maxPixels;
            // A pixel limit is computed only when both viewport dimensions are set. Otherwise
            // maxPixels stays at MAX_VALUE and every format counts as within the viewport.
            if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = parameters.viewportHeight) != Integer.MAX_VALUE) {
               maxPixels = Integer.MAX_VALUE;
               for (int i = 0; i < group.length; ++i) {
                  final androidx.media3.common.Format format = group.formats[i];
                  final int width = format.width;
                  if (width > 0) {
                     final int height = format.height;
                     if (height > 0) {
                        int maxHeight;
                        int maxWidth;
                        // When the orientation may change and the format's orientation differs
                        // from the viewport's, the viewport bounds are swapped before fitting.
                        if (parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                           maxHeight = viewportWidth;
                           maxWidth = viewportHeight;
                        } else {
                           maxWidth = viewportWidth;
                           maxHeight = viewportHeight;
                        }

                        final int widthByMaxHeight = width * maxHeight;
                        final int heightByMaxWidth = height * maxWidth;
                        Point fitted;
                        // Fits the format into the viewport while keeping its aspect ratio. For
                        // 1920x1080 in 1280x720 both cross products are 1382400, so the fitted
                        // size is 1280 by ceil(1382400 / 1920) = 720.
                        if (widthByMaxHeight >= heightByMaxWidth) {
                           fitted = new Point(maxWidth, Platform.ceilDivide(heightByMaxWidth, width));
                        } else {
                           fitted = new Point(Platform.ceilDivide(widthByMaxHeight, height), maxHeight);
                        }

                        final int formatWidth = format.width;
                        final int pixels = formatWidth * height;
                        // A format qualifies if it is at least 98% of the fitted size in both
                        // dimensions; 1280x720 clears 1254x705. The smallest qualifying pixel
                        // count becomes the limit.
                        if (formatWidth >= (int)(fitted.x * 0.98F) && height >= (int)(fitted.y * 0.98F) && pixels < maxPixels) {
                           maxPixels = pixels;
                        }
                     }
                  }
               }
            } else {
               maxPixels = Integer.MAX_VALUE;
            }

            final collect.FrozenListBuilder builder = FrozenList.builder();
            for (int i = 0; i < group.length; ++i) {
               final int pixelCount = group.formats[i].getPixelCount();
               // With a limit in place, formats of unknown pixel count (-1) are treated as outside
               // the viewport.
               final boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
               final int support = supports[i];
               builder.add(new trackselection.VideoTrackInfo(rendererIndex, group, i, parameters, support, mixedMimeSupport, withinViewport));
            }

            return builder.build();
         }
         default: {
            final collect.FrozenListBuilder builder = FrozenList.builder();
            for (int i = 0; i < group.length; ++i) {
               final int support = supports[i];
               // Each text entry gets the same parameters and language; only the format index and
               // its support value change.
               final trackselection.SelectionParameters parameters = (trackselection.SelectionParameters)this.first;
               final String language = (String)this.second;
               builder.add(new trackselection.TextTrackInfo(rendererIndex, group, i, parameters, support, language));
            }

            return builder.build();
         }
      }
   }

   @Override
   public void reply(final Object o) {
      switch (this.kind) {
         case 26: {
            // A list reply carries code, message and details in its first three slots; a list of 0
            // or 1 items is a success, delivered as null. Any other reply becomes a connection error
            // naming the channel held in second. Kind 26 completes a ResultHandler, while the other kinds
            // deliver to a ReplySink.
            final boolean isList = o instanceof List;
            final handlers.ResultHandler handler = (handlers.ResultHandler)this.first;
            if (isList) {
               final List values = (List)o;
               if (values.size() > 1) {
                  handler.complete(new messages.ChannelError((String)values.get(0), (String)values.get(1), values.get(2)));
               } else {
                  handler.complete(null);
               }
            } else {
               handler.complete(errors.ChannelErrors.connectionError((String)this.second));
            }
            return;
         }
         case 27: {
            final boolean isList = o instanceof List;
            final replies.ReplySink sink = (replies.ReplySink)this.first;
            if (isList) {
               final List values = (List)o;
               if (values.size() > 1) {
                  sink.deliver(new messages.ChannelError((String)values.get(0), (String)values.get(1), values.get(2)));
               } else {
                  sink.deliver(null);
               }
            } else {
               sink.deliver(errors.ChannelErrors.connectionError((String)this.second));
            }
            return;
         }
         // Kind 28, created by the billing callback below, lands here and delivers into its sink.
         default: {
            final boolean isList = o instanceof List;
            final replies.ReplySink sink = (replies.ReplySink)this.first;
            if (isList) {
               final List values = (List)o;
               if (values.size() > 1) {
                  sink.deliver(new messages.ChannelError((String)values.get(0), (String)values.get(1), values.get(2)));
               } else {
                  sink.deliver(null);
               }
            } else {
               sink.deliver(errors.ChannelErrors.connectionError((String)this.second));
            }
            return;
         }
      }
   }

   /**
    * Converts an alternative-billing choice into channel messages and sends it to the other side.
    * The reply is decoded by a new kind 28 handler, which delivers into a fresh sink.
    */
   public void onUserSelectedAlternativeBilling(final call.Envelope details) {
      ((trackselection.BillingListenerHost)this.first).getClass();
      final JSONObject json = (JSONObject)details.primary;
      final String token = json.optString("externalTransactionToken");
      String originalId = json.optString("originalExternalTransactionId");
      // optString returns an empty string for a missing key, so an absent or empty original id is
      // sent as null. The token is never null here, and a missing token is sent as an empty
      // string.
      if (originalId.isEmpty()) {
         originalId = null;
      }

      final ArrayList entries = (ArrayList)details.secondary;
      List productList;
      if (entries.isEmpty()) {
         productList = Collections.emptyList();
      } else {
         final ArrayList converted = new ArrayList<>();
         for (billingclient.ProductEntry entry : (ArrayList<billingclient.ProductEntry>)entries) {
            final String id = entry.id;
            final messages.ProductType productType = converters.Converters.toProductType(entry.productType);
            final messages.ChoiceProduct product = new messages.ChoiceProduct();
            // A product entry without an id throws and aborts the whole callback before anything
            // is sent.
            if (id == null) {
               throw new IllegalStateException("Nonnull field \"id\" is null.");
            }

            product.id = id;
            product.offerToken = entry.offerToken;
            product.type = productType;
            converted.add(product);
         }

         productList = converted;
      }

      final messages.ChoiceDetails choice = new messages.ChoiceDetails();
      choice.originalExternalTransactionId = originalId;
      if (token == null) {
         throw new IllegalStateException("Nonnull field \"externalTransactionToken\" is null.");
      }

      choice.externalTransactionToken = token;
      if (productList == null) {
         throw new IllegalStateException("Nonnull field \"products\" is null.");
      }

      choice.products = productList;
      final replies.ReplySink sink = new replies.ReplySink(16);
      final billing.CallbackApi callbackApi = (billing.CallbackApi)this.second;
      callbackApi.getClass();
      final messages.ApiCodec codec = messages.ApiCodec.INSTANCE;
      final plugin.Messenger messenger = callbackApi.messenger;
      final messaging.MessageChannel messageChannel = new messaging.MessageChannel(messenger,
              "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling",
              codec, null);
      // The single choice object is wrapped in a mutable ArrayList as the message payload.
      final List payload = Collections.singletonList(choice);
      messageChannel.send(new ArrayList<>(payload),
              new DispatchHandler(28, sink,
              "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"));
   }

   @Override
   public async.PendingResult apply(final Object o) {
      switch (this.kind) {
         case 8: {
            final cameraimpl.CaptureOp op = (cameraimpl.CaptureOp)this.first;
            op.getClass();
            final ArrayList specs = (ArrayList)this.second;
            // Options come only from the first capture spec, so an empty spec list throws here.
            final OptionSet qualityOptions = ((cameraimpl.CaptureSpec)specs.get(0)).options;
            final cameraimpl.OptionKey qualityKey = cameraimpl.CaptureSpec.JPEG_QUALITY;
            Object quality = 100;

            // A retrieve that throws IllegalArgumentException, as for a missing option, leaves the
            // default quality of 100; the rotation below likewise defaults to 0.
            try {
               quality = qualityOptions.retrieve(qualityKey);
            } catch (IllegalArgumentException exception) {
            }

            final Integer qualityValue = (Integer)quality;
            // An option that is present but null is rejected with a NullPointerException instead
            // of being unboxed.
            Objects.requireNonNull(qualityValue);
            final int jpegQuality = qualityValue;
            final OptionSet rotationOptions = ((cameraimpl.CaptureSpec)specs.get(0)).options;
            final cameraimpl.OptionKey rotationKey = cameraimpl.CaptureSpec.ROTATION;
            Object rotation = 0;

            try {
               rotation = rotationOptions.retrieve(rotationKey);
            } catch (IllegalArgumentException exception) {
            }

            final Integer rotationValue = (Integer)rotation;
            Objects.requireNonNull(rotationValue);
            final int rotationDegrees = rotationValue;
            final pipeline.ProcessingNode node = op.controller.target.processingNode;
            async.PendingResult result;
            // Without a processing node the picture is not attempted, and a failed future carrying
            // the pipeline-not-ready error is returned.
            if (node != null) {
               final imaging.JpegHolder holder = node.jpegHolder;
               result = futureutil.FutureOps.detached(concurrent.FutureAdapter.fromResolver(new imaging.EncoderUpdate(jpegQuality, rotationDegrees, holder)));
            } else {
               final Exception error = new Exception("Failed to take picture: pipeline is not ready.");
               result = new futureutil.ImmediateFuture(1, error);
            }

            return result;
         }
         case 19: {
            final SessionCloser closer = (SessionCloser)this.first;
            // The closer and the surface handle are released before the close future is returned,
            // so the future follows a release that has already started.
            closer.release();
            ((SurfaceHandle)this.second).release();
            return closer.closeFuture();
         }
         case 21: {
            final FlashController flash = (FlashController)this.first;
            flash.getClass();
            // The flash wait is bounded at 3 seconds, that is 3000 ms, and the timeout task runs
            // on the flash controller's executor.
            final long timeoutMillis = TimeUnit.SECONDS.toMillis(3L);
            final futures.FutureSource source = (futures.FutureSource)this.second;
            final executors.HandlerExecutor executor = flash.executor;
            return concurrent.FutureAdapter.fromResolver(new futureutil.TimeoutTask(source, executor, timeoutMillis, 1));
         }
         default: {
            final List surfaces = (List)o;
            final SyncCaptureSession session = (SyncCaptureSession)this.first;
            session.getClass();
            Log.d("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + surfaces);
            futureutil.ImmediateFuture result;
            // An empty surface list fails the session open outright.
            if (surfaces.isEmpty()) {
               final IllegalArgumentException error = new IllegalArgumentException("Unable to open capture session without surfaces");
               result = new futureutil.ImmediateFuture(1, error);
            } else if (surfaces.contains(null)) {
               // The result list and the list in second are read as parallel lists: results [s0,
               // null] blame the surface entry at index 1.
               final int index = surfaces.indexOf(null);
               final SurfaceEntry surface = (SurfaceEntry)((ArrayList)this.second).get(index);
               final SurfaceClosedError error = new SurfaceClosedError("Surface closed", surface);
               result = new futureutil.ImmediateFuture(1, error);
            } else {
               // Only a list that is non-empty and has no null entries becomes a successful
               // future.
               result = futureutil.FutureOps.immediate(surfaces);
            }

            return result;
         }
      }
   }
}
