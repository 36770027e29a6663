package com.bumptech.glide;

import android.os.Handler;
import android.os.Looper;

import executors.HandlerExecutor;

import java.util.concurrent.Executor;

public final class c_2 {
   private c_2() {
   }

   /** An executor that runs a task at once. */
   public static Executor h() {
      return Runnable::run;
   }

   /** An executor on the main looper. */
   public static HandlerExecutor A() {
      return new HandlerExecutor(new Handler(Looper.getMainLooper()));
   }
}
