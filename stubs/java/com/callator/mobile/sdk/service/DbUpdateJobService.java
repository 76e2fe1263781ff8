// Stand-in for the ad SDK's job-scheduler form of the database update service.
package com.callator.mobile.sdk.service;

/**
 * The same update as DbUpdateService, for hosts that schedule it as a job.
 */
public class DbUpdateJobService extends DbUpdateService {
}
