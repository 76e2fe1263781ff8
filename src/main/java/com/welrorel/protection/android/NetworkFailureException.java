/*
 * A stateless ValueFunction whose apply() casts its argument to Signature[] and passes it to
 * ProtectionChecks.access$7900, so every caller can share the single INSTANCE.
 */
package com.welrorel.protection.android;

import android.content.pm.Signature;

import com.welrorel.protection.functional.ValueFunction;

final class NetworkFailureException implements ValueFunction {
   public static final NetworkFailureException INSTANCE = new NetworkFailureException();

   @Override
   public final Object apply(Object signatures) {
      return ProtectionChecks.access$7900((Signature[])signatures);
   }

   public NetworkFailureException() {
   }
}
