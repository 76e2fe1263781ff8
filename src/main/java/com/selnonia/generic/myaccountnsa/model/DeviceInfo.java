package com.selnonia.generic.myaccountnsa.model;

/**
 * The device a bio token was issued for: the token is base64 of this JSON object.
 */
public class DeviceInfo {
    private String deviceID;

    public String getDeviceID() {
        return deviceID;
    }
}
