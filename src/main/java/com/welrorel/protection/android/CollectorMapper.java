/*
 * Binds one DeviceInfoCollector to the Mapper interface, so that each mapped String is handed with
 * that collector to DeviceInfoCollector.access$5800.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Mapper;

final class CollectorMapper implements Mapper {
    /**
     * Despite its name, this holds the collector passed to every access$5800 call.
     */
    private final DeviceInfoCollector mapper;

    @Override
    public final Object map(Object obj) {
        return DeviceInfoCollector.access$5800(this.mapper, (String) obj);
    }

    public CollectorMapper(DeviceInfoCollector collector) {
        this.mapper = collector;
    }
}
