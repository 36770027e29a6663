/*
 * Classifies the device's current connection as a small integer code, based on ConnectivityManager
 * and, for mobile links, the TelephonyManager subtype. The process shares one instance, and
 * getInstance replaces it when it sees a different application context. Every getNetworkType call
 * queries the system again, so the answer follows connectivity changes instead of being cached.
 */
package mediautil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The type of the device's active network, one monitor per process and its application. */
public final class NetworkMonitor {
   /**
    * Guarded by the class lock that getInstance takes; it is replaced rather than mutated.
    */
   private static NetworkMonitor instance;
   private final Context context;

   private NetworkMonitor(final Context context) {
      this.context = context;
   }

   public static synchronized NetworkMonitor getInstance(final Context context) {
      // Compares by identity against the application context, so activity contexts from the same
      // application reuse one instance, while a new application context creates a new one.
      if (instance == null || instance.context != context.getApplicationContext()) {
         instance = new NetworkMonitor(context.getApplicationContext());
      }
      return instance;
   }

   public int getNetworkType() {
      final ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // The system service can be absent, for example in some test environments; that case returns
      // 0, a value separate from the disconnected case.
      if (manager == null) {
         return 0;
      }
      final NetworkInfo info = manager.getActiveNetworkInfo();
      // No active network, or one that is not yet connected, returns 1 before the transport type
      // is even looked at.
      if (info == null || !info.isConnected()) {
         return 1;
      }
      switch (info.getType()) {
         case ConnectivityManager.TYPE_WIFI:
            return 2;
         case ConnectivityManager.TYPE_ETHERNET:
            return 7;
         case ConnectivityManager.TYPE_MOBILE:
            // Mobile links are refined by radio subtype; for example, NETWORK_TYPE_LTE gives 5 and
            // NETWORK_TYPE_HSPA gives 4.
            return mobileType(info.getSubtype());
         default:
            // Any other transport, such as Bluetooth or VPN, falls to 8.
            return 8;
      }
   }

   private static int mobileType(final int subtype) {
      switch (subtype) {
         case TelephonyManager.NETWORK_TYPE_GPRS:
         case TelephonyManager.NETWORK_TYPE_EDGE:
         case TelephonyManager.NETWORK_TYPE_CDMA:
         case TelephonyManager.NETWORK_TYPE_1xRTT:
         case TelephonyManager.NETWORK_TYPE_IDEN:
         case TelephonyManager.NETWORK_TYPE_GSM:
            return 3;
         case TelephonyManager.NETWORK_TYPE_UMTS:
         case TelephonyManager.NETWORK_TYPE_EVDO_0:
         case TelephonyManager.NETWORK_TYPE_EVDO_A:
         case TelephonyManager.NETWORK_TYPE_EVDO_B:
         case TelephonyManager.NETWORK_TYPE_HSDPA:
         case TelephonyManager.NETWORK_TYPE_HSUPA:
         case TelephonyManager.NETWORK_TYPE_HSPA:
         case TelephonyManager.NETWORK_TYPE_HSPAP:
         case TelephonyManager.NETWORK_TYPE_EHRPD:
         case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            return 4;
         case TelephonyManager.NETWORK_TYPE_LTE:
            return 5;
         case TelephonyManager.NETWORK_TYPE_NR:
            return 9;
         default:
            // Subtypes not listed here, including unknown ones, return 6 rather than guessing a
            // generation.
            return 6;
      }
   }
}
