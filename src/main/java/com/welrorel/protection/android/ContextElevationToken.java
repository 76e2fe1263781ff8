/*
 * Calls ProtectionChecks.access$6200 only when provide() runs, passing the protection state and
 * Context captured at construction. Nothing is cached, so each call repeats the work.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.ProtectionState;

import com.welrorel.protection.functional.ValueProvider;

final class ContextElevationToken implements ValueProvider {
   private final ProtectionState elevation;
   private final Context context;

   @Override
   public final Object provide() {
      // The result goes back as a plain Object, so the caller must cast it.
      return ProtectionChecks.access$6200(this.elevation, this.context);
   }

   public ContextElevationToken(ProtectionState elevation, Context context) {
      this.elevation = elevation;
      this.context = context;
   }
}
