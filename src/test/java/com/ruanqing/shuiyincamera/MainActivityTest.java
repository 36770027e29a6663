/*
 * Starts MainActivity under Robolectric and calls its WeChat method-call handler the way a
 * platform channel would. It checks the single answer each call gets and the requests or intents
 * produced. call() wraps each invocation and insists on exactly one reply. recordingHandler()
 * builds a DispatchHandler around a recording IWXAPI proxy so sent requests can be inspected; the
 * other tests use the activity's own wechatHandler.
 */
package com.ruanqing.shuiyincamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.dispatch.DispatchHandler;
import call.Envelope;
import channel.CallResult;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   /**
    * Requests the proxy received, in order; only recordingHandler adds to it.
    */
   private final List<Object> sent = new ArrayList<>();
   private MainActivity activity;

   @Before
   public void start() {
      // setupActivity takes the activity through create, start and resume, so wechatHandler exists
      // before each test.
      activity = Robolectric.setupActivity(MainActivity.class);
   }

   /** The handler's one answer to a call: the success value, or "notImplemented". */
   private static Object call(final DispatchHandler handler, final String method, final Map<String, Object> arguments) {
      // Error answers are stored as their code, so all three outcomes compare as plain values.
      final List<Object> answers = new ArrayList<>();
      handler.onCall(new Envelope(method, arguments), new CallResult() {
         @Override
         public void success(final Object result) {
            answers.add(result);
         }

         @Override
         public void error(final String code, final String message, final Object details) {
            answers.add(code);
         }

         @Override
         public void notImplemented() {
            answers.add("notImplemented");
         }
      });
      // A call that answers twice or never fails here instead of passing.
      assertEquals(1, answers.size());
      return answers.get(0);
   }

   /** A handler whose IWXAPI stands in for the WeChat app: it records each request and accepts it. */
   private DispatchHandler recordingHandler() {
      // List.add returns true, so every proxied call answers true and each send counts as
      // accepted. Every method the handler calls must take an argument, since arguments[0] is
      // read.
      final IWXAPI api = (IWXAPI)Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
              (proxy, method, arguments) -> sent.add(arguments[0]));
      return new DispatchHandler(0, api, activity);
   }

   @Test
   public void startsAndAnswersIsInstalledAndUnknownMethods() {
      // In this environment the handler's own IWXAPI reports the app as not installed, answered as
      // false rather than an error.
      assertEquals(false, call(activity.wechatHandler, "isInstalled", null));
      assertEquals("notImplemented", call(activity.wechatHandler, "share", null));
      // A null method name is answered as notImplemented, not an exception.
      assertEquals("notImplemented", call(activity.wechatHandler, null, null));
   }

   @Test
   public void loginSendsUserInfoAuthRequest() {
      assertEquals(true, call(recordingHandler(), "login", null));
      final SendAuth.Req request = (SendAuth.Req)sent.get(0);
      assertEquals("snsapi_userinfo", request.scope);
      assertEquals("auth", request.state);
   }

   @Test
   public void payFillsDefaultsAndPassesTheRest() {
      final Map<String, Object> arguments = new HashMap<>();
      arguments.put("partnerId", "p1");
      arguments.put("prepayId", "wx1");
      arguments.put("nonceStr", "n1");
      arguments.put("timeStamp", "123");
      arguments.put("sign", "s1");
      // appId and packageValue get fixed values; the five argument entries are copied unchanged.
      assertEquals(true, call(recordingHandler(), "pay", arguments));
      final PayReq request = (PayReq)sent.get(0);
      assertEquals("YOUR_WECHAT_APP_ID", request.appId);
      assertEquals("Sign=WXPay", request.packageValue);
      assertEquals("p1", request.partnerId);
      assertEquals("wx1", request.prepayId);
      assertEquals("n1", request.nonceStr);
      assertEquals("123", request.timeStamp);
      assertEquals("s1", request.sign);
   }

   @Test
   public void customerServiceOpensWechatLinks() {
      final Map<String, Object> arguments = new HashMap<>();
      arguments.put("url", "abc");
      assertEquals(true, call(activity.wechatHandler, "customerService", arguments));
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      // A bare id is wrapped into the kefu link with schema=1 and an empty refkey.
      assertEquals("weixin://biz/ww/kefu/abc?schema=1&refkey=", intent.getDataString());
      assertEquals(true, intent.hasCategory(Intent.CATEGORY_BROWSABLE));
      assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

      arguments.put("url", "weixin://dl/business/?t=x");
      assertEquals(true, call(activity.wechatHandler, "customerService", arguments));
      assertEquals("weixin://dl/business/?t=x", shadowOf(activity).getNextStartedActivity().getDataString());

      arguments.put("url", "");
      // An empty url or null arguments answer false and start nothing.
      assertEquals(false, call(activity.wechatHandler, "customerService", arguments));
      assertEquals(false, call(activity.wechatHandler, "customerService", null));
      assertNull(shadowOf(activity).getNextStartedActivity());

      // checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
      // resolves an intent; the handler answers false instead.
      shadowOf(activity.getApplication()).checkActivities(true);
      arguments.put("url", "abc");
      assertEquals(false, call(activity.wechatHandler, "customerService", arguments));
   }
}
