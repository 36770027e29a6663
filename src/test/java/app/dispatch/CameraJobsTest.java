/*
 * Robolectric tests that drive DispatchHandler through its numeric kinds and check the side
 * effects each kind has on camera helper objects. resolve wraps attachCompleter so tests see both
 * the returned future and the returned tag, while other tests call apply, onInfoUpdate, or
 * onImageAvailable directly. Work posted to the main-thread executor stays queued on the paused
 * main looper until idleMain or idleFor runs it, which lets tests assert the state before and
 * after a task runs.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.Surface;

import async.PendingResult;
import camera.CameraRuntime;
import camera.ControllerRef;
import camera.FocusAction;
import camera.ImageReaderWrapper;
import camera.OutputInfo;
import camera.PendingSurface;
import camera.SurfaceConfig;
import camera.SurfaceHandle;
import cameraimpl.CaptureBuilder;
import cameraimpl.CaptureOp;
import cameraimpl.CaptureSpec;
import cameraimpl.ImageSource;
import cameraimpl.SessionSetup;
import cameraimpl.SurfaceClosedError;
import cameraimpl.SurfaceEntry;
import cameraimpl.TagStore;
import capture.FlashController;
import capture.FocusController;
import capture.SessionCloser;
import capture.SyncCaptureSession;
import capturepipeline.CapturePipeline;
import concurrent.FutureAdapter;
import encoder.InputFormat;
import executors.CameraExecutors;
import futures.Completer;
import imagereader.ReaderAdapter;
import imaging.JpegHolder;
import imaging.JpegPipeline;
import pipeline.ProcessingNode;
import support.ZoomController;
import video.VideoOutputHandler;
import zoom.ZoomValue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
   private static final String STREAM_UPDATE = "androidx.camera.video.VideoCapture.streamUpdate";
   /**
    * Written by resolve on each call, so each test reads it right after the matching resolve.
    */
   private Object tag;

   /** Runs an attachCompleter kind as its callers do, keeping the tag it returns. */
   private PendingResult resolve(final int kind, final Object first, final Object second) {
      final DispatchHandler handler = new DispatchHandler(kind, first, second);
      // Reading tag right after this line assumes attachCompleter has already run by the time
      // resolve returns.
      return FutureAdapter.fromResolver(completer -> tag = handler.attachCompleter(completer));
   }

   private static Throwable failure(final PendingResult future) {
      // handle turns the outcome into its error, or null on success, so join never throws here.
      return future.handle((value, error) -> error).join();
   }

   private static void idleMain() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void cameraInitReadsCameraIds() {
      final Context context = RuntimeEnvironment.getApplication();
      // The shadow CameraManager reports camera "0", so the test expects exactly that id.
      shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
      // A direct executor runs the work inline, so the future is expected to be done when resolve
      // returns.
      final CameraRuntime runtime = new CameraRuntime(CameraExecutors.directExecutor());
      final PendingResult future = resolve(1, runtime, context);
      assertEquals("CameraX initInternal", tag);
      assertTrue(future.isDone() && !future.isCompletedExceptionally());
      assertArrayEquals(new String[]{"0"}, runtime.cameraIds);
   }

   @Test
   public void surfaceRecreationHandsOverTheCompleter() {
      final PendingSurface surface = new PendingSurface(new SurfaceConfig(true));
      final AtomicReference<Object> reference = new AtomicReference<>();
      final PendingResult future = resolve(3, surface, reference);
      // The expected tag embeds the surface's hash code, so it differs for each surface instance.
      assertEquals("SurfaceRequest-surface-recreation(" + surface.hashCode() + ")", tag);
      ((Completer)reference.get()).set("done");
      assertEquals("done", future.join());
   }

   @Test
   public void streamUpdateCompletesOnItsTagOrRemovesOnCancel() {
      final SessionSetup setup = new SessionSetup(new CaptureBuilder());
      final PendingResult future = resolve(9, new VideoOutputHandler(), setup);
      // Kind 9 is expected to store an Integer under the stream-update key on the capture builder;
      // the test reads it back to build both the tag and matching results.
      final Object hash = setup.captureBuilder.tags.entries.get(STREAM_UPDATE);
      // For example, a hash of 255 gives the tag name followed by [0xff].
      assertEquals(String.format("%s[0x%x]", STREAM_UPDATE, hash), tag);
      final TagStore result = new TagStore();
      // A hash off by one must leave the future pending.
      result.entries.put(STREAM_UPDATE, (Integer)hash + 1);
      setup.captureBuilder.callbacks.get(0).onCaptureCompleted(result);
      assertFalse(future.isDone());
      result.entries.put(STREAM_UPDATE, hash);
      setup.captureBuilder.callbacks.get(0).onCaptureCompleted(result);
      assertTrue(future.isDone());
      assertTrue(setup.captureBuilder.callbacks.isEmpty());

      // Cancelling a second request must also leave no callbacks registered.
      resolve(9, new VideoOutputHandler(), setup).cancel(true);
      assertTrue(setup.captureBuilder.callbacks.isEmpty());
   }

   @Test
   public void controllerTasksRunOnTheirExecutors() {
      final AtomicReference<Object> reference = new AtomicReference<>();
      final FlashController flash = new FlashController(CameraExecutors.mainThreadExecutor());
      final PendingResult flashFuture = resolve(20, flash, reference);
      // Nothing runs until the main looper idles, so the flash is still off here.
      assertFalse(flash.screenFlashOn);
      idleMain();
      assertTrue(flash.screenFlashOn);
      ((Completer)reference.get()).set(null);
      assertTrue(flashFuture.isDone());

      final FocusController focus = new FocusController(CameraExecutors.mainThreadExecutor());
      final FocusAction action = new FocusAction();
      final PendingResult focusFuture = resolve(22, focus, action);
      // Kind 22 completes only after its main-thread task runs and stores the action.
      assertFalse(focusFuture.isDone());
      idleMain();
      assertSame(action, focus.action);
      assertTrue(focusFuture.isDone());

      final ZoomController zoom = new ZoomController(CameraExecutors.mainThreadExecutor());
      final ZoomValue first = new ZoomValue(2F);
      final ZoomValue second = new ZoomValue(3F);
      final PendingResult zoomFuture = resolve(0, zoom, first);
      // Two zoom requests queue back to back; after idling, the second value wins and the first
      // future is done.
      resolve(0, zoom, second);
      idleMain();
      assertTrue(zoomFuture.isDone());
      assertSame(second, zoom.zoomValue);
   }

   @Test
   public void takePictureUsesTheFirstSpecOrFails() {
      final JpegHolder holder = new JpegHolder(new JpegPipeline(Thread.currentThread(), null));
      final CaptureSpec rotated = new CaptureSpec(new cameraimpl.OptionSet());
      rotated.options.values.put(CaptureSpec.ROTATION, 90);
      final CaptureSpec qualified = new CaptureSpec(new cameraimpl.OptionSet());
      qualified.options.values.put(CaptureSpec.JPEG_QUALITY, 50);
      final CaptureOp op = new CaptureOp(new ControllerRef(new CapturePipeline(new ProcessingNode(holder))));
      // Only the first spec is expected to count: its rotation of 90 applies, while its missing
      // quality leaves 100 rather than the 50 from the second spec.
      final PendingResult future = new DispatchHandler(8, op, new ArrayList<>(Arrays.asList(rotated, qualified))).apply(null);
      assertTrue(future.isDone() && !future.isCompletedExceptionally());
      assertEquals(100, holder.jpegQuality);
      assertEquals(90, holder.rotationDegrees);

      // A pipeline built without a processing node is expected to fail with the exact message
      // below.
      final CaptureOp notReady = new CaptureOp(new ControllerRef(new CapturePipeline(null)));
      final PendingResult failed = new DispatchHandler(8, notReady, new ArrayList<>(Arrays.asList(qualified))).apply(null);
      assertEquals("Failed to take picture: pipeline is not ready.", failure(failed).getMessage());
   }

   @Test
   public void closeReleasesTheCloserBeforeTheSurface() {
      final SessionCloser closer = new SessionCloser();
      final List<Boolean> closedFirst = new ArrayList<>();
      final Surface surface = new Surface(new SurfaceTexture(0)) {
         @Override
         public void release() {
            // Records at release time whether the closer had already finished, which proves the
            // order of the two steps.
            closedFirst.add(closer.closeFuture().isDone());
            super.release();
         }
      };
      // Kind 19 is expected to return the closer's own close future.
      assertSame(closer.closeFuture(), new DispatchHandler(19, closer, new SurfaceHandle(surface)).apply(null));
      assertEquals(Collections.singletonList(true), closedFirst);
      assertTrue(closer.closeFuture().isDone());
   }

   @Test
   public void flashWaitPassesTheSourceOrTimesOut() {
      final FlashController flash = new FlashController(CameraExecutors.mainThreadExecutor());
      final PendingResult source = new PendingResult();
      final PendingResult passed = new DispatchHandler(21, flash, source).apply(null);
      // A source finished after apply must still pass its value through.
      source.complete("lit");
      assertEquals("lit", passed.join());

      final PendingResult waiting = new DispatchHandler(21, flash, new PendingResult()).apply(null);
      // Pins the wait at 3000 ms: 2999 ms leave it pending, and one more millisecond completes it
      // with null.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
      assertFalse(waiting.isDone());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
      assertNull(waiting.join());
   }

   @Test
   public void openSessionChecksItsSurfaces() {
      final DispatchHandler handler = new DispatchHandler(0, new SyncCaptureSession(),
              new ArrayList<>(Arrays.asList(new SurfaceEntry(), new SurfaceEntry())));
      // An empty surface list is expected to fail with IllegalArgumentException against the two
      // entries.
      assertTrue(failure(handler.apply(new ArrayList<>())) instanceof IllegalArgumentException);
      // A null at index 1 is expected to fail with SurfaceClosedError, naming the entry at that
      // index.
      final SurfaceClosedError closed = (SurfaceClosedError)failure(handler.apply(Arrays.asList("a", null)));
      assertSame(((List)handler.second).get(1), closed.surface);
      final List<Object> surfaces = Arrays.asList("a", "b");
      // With every surface present, the same list instance comes back.
      assertSame(surfaces, handler.apply(surfaces).join());
   }

   @Test
   public void infoUpdateRebuildsOnlyOnARealChange() {
      final JpegPipeline pipeline = new JpegPipeline(Thread.currentThread(), "input");
      // Busy is set first because onInfoUpdate is expected to throw on a pipeline that is not
      // busy.
      pipeline.busy.set(true);
      final JpegHolder holder = new JpegHolder(pipeline);
      // A surface config of false must not trigger a rebuild.
      new DispatchHandler(0, holder, new PendingSurface(new SurfaceConfig(false))).onInfoUpdate(new OutputInfo(true));
      assertNull(pipeline.builtFormat);
      final DispatchHandler enabled = new DispatchHandler(0, holder, new PendingSurface(new SurfaceConfig(true)));
      enabled.onInfoUpdate(new OutputInfo(true));
      // An enabled config is expected to rebuild with the YUV format and the pipeline's current
      // input.
      assertEquals(InputFormat.YUV, pipeline.builtFormat);
      assertEquals("input", pipeline.builtInput);
      pipeline.currentInput = "other";
      // Repeating the same info must not rebuild, so builtInput keeps the old input even though
      // currentInput changed.
      enabled.onInfoUpdate(new OutputInfo(true));
      assertEquals("input", pipeline.builtInput);

      pipeline.busy.set(false);
      assertThrows(IllegalStateException.class, () -> enabled.onInfoUpdate(new OutputInfo(true)));
      // A pipeline whose worker is another thread is expected to be rejected even while busy.
      final JpegPipeline elsewhere = new JpegPipeline(new Thread(), null);
      elsewhere.busy.set(true);
      assertThrows(IllegalStateException.class,
              () -> new DispatchHandler(0, new JpegHolder(elsewhere), new PendingSurface(new SurfaceConfig(true))).onInfoUpdate(new OutputInfo(true)));
   }

   @Test
   public void imageAvailableReachesTheListenerAsTheWrapper() {
      final List<ImageSource> seen = new ArrayList<>();
      final ImageReaderWrapper wrapper = new ImageReaderWrapper();
      final ReaderAdapter adapter = new ReaderAdapter();
      // The listener is expected to receive the handler's first object, not the argument, so each
      // call records the object it was built with.
      new DispatchHandler(2, wrapper, (cameraimpl.ImageListener)seen::add).onImageAvailable(adapter);
      new DispatchHandler(0, adapter, (cameraimpl.ImageListener)seen::add).onImageAvailable(wrapper);
      assertEquals(Arrays.asList(wrapper, adapter), seen);
   }
}
