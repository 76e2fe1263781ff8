/*
 * A ValueSupplier, not an exception type: supply() forwards a captured protection state and a
 * second ValueSupplier to ProtectionChecks.access$5700 on every call, so one supplier wraps
 * another.
 */
package com.welrorel.protection.android;

import app.tango.runtime.ProtectionState;

import com.welrorel.protection.functional.ValueSupplier;

final class InternalFailureException implements ValueSupplier {
   private final ProtectionState elevation;
   private final ValueSupplier token;

   public InternalFailureException(ProtectionState elevation, ValueSupplier token) {
      this.elevation = elevation;
      this.token = token;
   }

   @Override
   public final Object supply() {
      return ProtectionChecks.access$5700(this.elevation, this.token);
   }
}
