package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A device (line) of the account as the backend describes it: MIN, ESN, service plan, the end of
 * service and of the current plan, days remaining, and whether it belongs to a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Device implements Parcelable {

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    private String deviceMin;
    private String deviceEsn;
    private String servicePlanId;
    private String lastDayService;
    private String currentPlanEndDate;
    private String daysRemaining;
    private boolean inGroup;

    public Device() {
    }

    protected Device(Parcel in) {
        deviceMin = in.readString();
        deviceEsn = in.readString();
        servicePlanId = in.readString();
        lastDayService = in.readString();
        currentPlanEndDate = in.readString();
        daysRemaining = in.readString();
        inGroup = in.readByte() != 0;
    }

    public String getDeviceMin() {
        return deviceMin;
    }

    public void setDeviceMin(String deviceMin) {
        this.deviceMin = deviceMin;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public String getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(String servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public String getLastDayService() {
        return lastDayService;
    }

    public void setLastDayService(String lastDayService) {
        this.lastDayService = lastDayService;
    }

    public String getCurrentPlanEndDate() {
        return currentPlanEndDate;
    }

    public void setCurrentPlanEndDate(String currentPlanEndDate) {
        this.currentPlanEndDate = currentPlanEndDate;
    }

    public String getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(String daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceMin);
        dest.writeString(deviceEsn);
        dest.writeString(servicePlanId);
        dest.writeString(lastDayService);
        dest.writeString(currentPlanEndDate);
        dest.writeString(daysRemaining);
        dest.writeByte((byte) (inGroup ? 1 : 0));
    }
}
