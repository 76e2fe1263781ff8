package com.callator.mobile.sdk.service;

import java.util.List;

/**
 * Turns a stored failing download back into a record. Returning false marks the row as unusable,
 * and AdStorageHelper deletes it.
 */
public interface FailingRecordConverter {
    boolean onConvertFailingRecord(long id, byte[] data, long status, List<?> records);
}
