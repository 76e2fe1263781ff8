/*
 * Wraps a Context so that TokenFetcher.access$5900 runs on each provide() instead of at
 * construction, with nothing cached between calls.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.ValueProvider;

final class ContextToken implements ValueProvider {
   private final Context context;

   @Override
   public final Object provide() {
      return TokenFetcher.access$5900(this.context);
   }

   public ContextToken(Context context) {
      this.context = context;
   }
}
