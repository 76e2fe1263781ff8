/*
 * Supplies a new int from the Random given at construction on each get, boxed as an Integer.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Provider;

import java.util.Random;

final class RandomIntProvider implements Provider {
    /**
     * The Random is shared with whoever passed it in, so their draws and these interleave.
     */
    private final Random random;

    @Override
    public final Object get() {
        return Integer.valueOf(random.nextInt());
    }

    public RandomIntProvider(Random random) {
        this.random = random;
    }
}
