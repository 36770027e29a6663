/*
 * Starts the app by registering with the WeChat SDK and building the dispatch handler that serves
 * the Flutter side's WeChat calls.
 */
package com.ruanqing.shuiyincamera;

import android.app.Activity;
import android.os.Bundle;

import app.dispatch.DispatchHandler;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's start: it owns the WeChat call handler that the Flutter side's WechatClone channel calls.
 */
public class MainActivity extends Activity {
   public static int stateCode;
   public DispatchHandler wechatHandler;

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Creates the API with signature checking on and registers the app id before the handler is
      // built around that API; both calls use the same id.
      final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
      api.registerApp("YOUR_WECHAT_APP_ID");
      wechatHandler = new DispatchHandler(0, api, this);
   }
}
