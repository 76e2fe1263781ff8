/*
 * Runnable that calls TaskRunner.runTask with the owner and config bound at construction, so the
 * pair can go anywhere a Runnable is expected.
 */
package com.welrorel.protection.android;

import app.tango.core.TaskConfig;

final class GuardedTask implements Runnable {
    private final TaskRunner owner;
    private final TaskConfig config;

    @Override
    public final void run() {
        TaskRunner.runTask(owner, config);
    }

    public GuardedTask(final TaskRunner owner, final TaskConfig config) {
        this.owner = owner;
        this.config = config;
    }
}
