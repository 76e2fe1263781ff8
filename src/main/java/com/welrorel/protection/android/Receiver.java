/*
 * A ValueProvider, not a broadcast receiver: provide() packs the captured protection state and
 * Context into an array for ProtectionChecks.dispatch and casts the result to Boolean.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.ProtectionState;

import com.welrorel.protection.functional.ValueProvider;

final class Receiver implements ValueProvider {
   private final ProtectionState elevation;
   private final Context context;

   @Override
   public final Object provide() {
      // The state comes before the context in the argument array.
      return (Boolean)ProtectionChecks.dispatch(new Object[]{this.elevation, this.context}, -1884873384, 1884873387, (int)System.currentTimeMillis());
   }

   public Receiver(ProtectionState elevation, Context context) {
      this.elevation = elevation;
      this.context = context;
   }
}
