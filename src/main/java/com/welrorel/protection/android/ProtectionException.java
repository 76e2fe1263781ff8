/*
 * A ValueSupplier, not an exception type: supply() forwards the captured protection state and
 * Context to ProtectionChecks.access$7100 on every call and caches nothing.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.ProtectionState;

import com.welrorel.protection.functional.ValueSupplier;

final class ProtectionException implements ValueSupplier {
   private final ProtectionState elevation;
   private final Context context;

   public ProtectionException(ProtectionState elevation, Context context) {
      this.elevation = elevation;
      this.context = context;
   }

   @Override
   public final Object supply() {
      return ProtectionChecks.access$7100(this.elevation, this.context);
   }
}
