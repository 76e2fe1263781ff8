/*
 * Holds a protection state and, on each provide(), passes it as the only argument to
 * ProtectionChecks.dispatch, then casts the result to Boolean.
 */
package com.welrorel.protection.android;

import app.tango.runtime.ProtectionState;

import com.welrorel.protection.functional.ValueProvider;

final class ElevationCheck implements ValueProvider {
   private final ProtectionState elevation;

   @Override
   public final Object provide() {
      // The last argument is the current time in milliseconds, truncated to int.
      return (Boolean)ProtectionChecks.dispatch(new Object[]{this.elevation}, 1515941583, -1515941583, (int)System.currentTimeMillis());
   }

   public ElevationCheck(ProtectionState elevation) {
      this.elevation = elevation;
   }
}
