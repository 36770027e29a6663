/*
 * Drives DispatchHandler through its channel-facing jobs. Throughout, the handler is built from an
 * int selector and two collaborators. The jobs covered are turning replies into ChannelError or
 * plain completion, sending an alternative-billing choice over a messenger, resetting a gate
 * before forwarding an outcome, and answering a burn failure. Each test calls the one entry point
 * the job exposes. It then checks what reached a recording callback or Robolectric's log.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import billing.BillingOutcome;
import billing.CallbackApi;
import billingclient.ProductEntry;
import burn.BurnReply;
import call.Envelope;
import channel.CallResult;
import common.BurnError;
import common.BurnSession;
import mediautil.Gate;
import messages.ApiCodec;
import messages.ChannelError;
import messages.ChoiceDetails;
import messages.ChoiceProduct;
import messages.ProductType;
import replies.ReplySink;
import trackselection.BillingListenerHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
   /**
    * Full channel name the billing callback must send on; it also appears inside the logged
    * connection-error message.
    */
   private static final String CHANNEL = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";

   /**
    * Keeps only ChannelError throwables from everything Robolectric captured through
    * android.util.Log, so other log output cannot shift the indices the tests read.
    */
   private static List<Throwable> loggedErrors() {
      final List<Throwable> errors = new ArrayList<>();
      for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
         if (item.throwable instanceof ChannelError) {
            errors.add(item.throwable);
         }
      }
      return errors;
   }

   @Test
   public void repliesBecomeChannelErrors() {
      final List<Object> completed = new ArrayList<>();
      // Selector 26 completes the handler once per reply. A three-element list becomes a
      // ChannelError of code, message and details, and an empty or one-element list completes with
      // null. Anything that is not a list becomes a connection error naming the channel.
      final DispatchHandler handler = new DispatchHandler(26, (handlers.ResultHandler)completed::add, "chan");
      handler.reply(Arrays.asList("code", "message", "details"));
      handler.reply(Collections.emptyList());
      handler.reply(Collections.singletonList("ok"));
      handler.reply("garbled");
      assertEquals(4, completed.size());
      final ChannelError listed = (ChannelError)completed.get(0);
      assertEquals(Arrays.asList("code", "message", "details"), Arrays.asList(listed.code, listed.getMessage(), listed.details));
      // Indices 1 and 2 are the empty and the singleton reply; both complete with null, not an
      // error.
      assertEquals(Arrays.asList(null, null), completed.subList(1, 3));
      final ChannelError connection = (ChannelError)completed.get(3);
      assertEquals("channel-error", connection.code);
      assertEquals("Unable to establish connection on channel: 'chan'.", connection.getMessage());

      // A ReplySink returns nothing, so failures show up only in the log. The three-element reply
      // logs code "a", the singleton logs nothing, and the null reply under selector 0 logs the
      // connection error: two entries.
      new DispatchHandler(27, new ReplySink(16), "chan").reply(Arrays.asList("a", "b", null));
      new DispatchHandler(27, new ReplySink(16), "chan").reply(Collections.singletonList("ok"));
      new DispatchHandler(0, new ReplySink(16), "chan").reply(null);
      final List<Throwable> logged = loggedErrors();
      assertEquals(2, logged.size());
      assertEquals("a", ((ChannelError)logged.get(0)).code);
      assertEquals("channel-error", ((ChannelError)logged.get(1)).code);
   }

   @Test
   public void alternativeBillingChoiceIsSentToDart() throws Exception {
      final List<Object> sent = new ArrayList<>();
      // Records the channel and the decoded message, then replies null; a null reply counts as a
      // failed connection, hence the logged channel-error naming CHANNEL below.
      final CallbackApi api = new CallbackApi((channel, message, reply) -> {
         sent.add(channel);
         sent.add(ApiCodec.INSTANCE.decode(message));
         reply.reply(null);
      });
      final DispatchHandler handler = new DispatchHandler(0, new BillingListenerHost(), api);
      final ArrayList<ProductEntry> products = new ArrayList<>(Arrays.asList(new ProductEntry("p1", "subs", "o1"),
              new ProductEntry("p2", "inapp", null)));
      // The JSON has no originalExternalTransactionId, so the sent details carry null for it.
      handler.onUserSelectedAlternativeBilling(new Envelope(new JSONObject("{\"externalTransactionToken\":\"tok\"}"), products));
      assertEquals(CHANNEL, sent.get(0));
      final List<?> message = (List<?>)sent.get(1);
      assertEquals(1, message.size());
      final ChoiceDetails choice = (ChoiceDetails)message.get(0);
      assertEquals("tok", choice.externalTransactionToken);
      assertNull(choice.originalExternalTransactionId);
      final ChoiceProduct first = (ChoiceProduct)choice.products.get(0);
      // "subs" maps to SUBS and "inapp" to INAPP; the offer token is copied, staying null for p2.
      assertEquals(Arrays.asList("p1", "o1", ProductType.SUBS), Arrays.asList(first.id, first.offerToken, first.type));
      assertEquals(ProductType.INAPP, ((ChoiceProduct)choice.products.get(1)).type);
      assertEquals("Unable to establish connection on channel: '" + CHANNEL + "'.", loggedErrors().get(0).getMessage());

      // A product with a null id makes the whole call throw IllegalStateException.
      products.add(new ProductEntry(null, "inapp", null));
      assertThrows(IllegalStateException.class, () -> handler.onUserSelectedAlternativeBilling(
              new Envelope(new JSONObject("{\"externalTransactionToken\":\"tok\",\"originalExternalTransactionId\":\"o\"}"), products)));
   }

   @Test
   public void gateIsInactiveWhenTheOutcomeIsForwarded() {
      final Gate gate = new Gate();
      gate.active = true;
      final List<Boolean> activeAtDelivery = new ArrayList<>();
      // The forwarder reads gate.active when the outcome arrives; false shows the gate is reset
      // before forwarding, not after.
      new DispatchHandler(0, gate, (billing.Forwarder)outcome -> activeAtDelivery.add(gate.active)).resetAndDispatch(new BillingOutcome());
      assertEquals(Collections.singletonList(false), activeAtDelivery);
   }

   @Test
   public void burnFailureCancelsTheTimerAndAnswersOnce() {
      final List<String> errors = new ArrayList<>();
      final BurnReply reply = new BurnReply(new CallResult() {
         @Override
         public void success(final Object result) {
         }

         @Override
         public void error(final String code, final String message, final Object details) {
            errors.add(code + ": " + message);
         }

         @Override
         public void notImplemented() {
         }
      });
      final Timer timer = new Timer();
      final DispatchHandler handler = new DispatchHandler(0, new BurnSession(new Object(), timer), new BurnError("disc full"));
      // Invoked twice with the same reply, yet only one error is recorded: the failure is answered
      // once, with code BURN and the error's message.
      handler.invoke(reply);
      handler.invoke(reply);
      assertEquals(Collections.singletonList("BURN: disc full"), errors);
      // Timer.schedule throws IllegalStateException once the timer is cancelled, so this proves
      // the burn failure cancelled it.
      assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
         @Override
         public void run() {
         }
      }, 1));
   }
}
