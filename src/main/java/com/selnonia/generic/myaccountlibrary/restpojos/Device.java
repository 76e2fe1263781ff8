package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Sim;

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
    private String deviceNickName;
    private String deviceType;
    private String deviceStatus;
    private String lifecycleStatus;
    private String leaseStatus;
    private String govtBenefitType;
    @JsonProperty("acpEnrolled")
    private boolean acpEnrolled;
    private boolean reservedLine;
    private boolean accountDetailsDefaultDevice;
    private boolean autoRefill;
    private DeviceGroup group;
    private Sim sim;
    private DeviceFlashMessage deviceFlashMessage;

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
        deviceNickName = in.readString();
        deviceType = in.readString();
        deviceStatus = in.readString();
        lifecycleStatus = in.readString();
        leaseStatus = in.readString();
        govtBenefitType = in.readString();
        acpEnrolled = in.readByte() != 0;
        reservedLine = in.readByte() != 0;
        accountDetailsDefaultDevice = in.readByte() != 0;
        autoRefill = in.readByte() != 0;
        group = in.readParcelable(DeviceGroup.class.getClassLoader());
        sim = in.readParcelable(Sim.class.getClassLoader());
        deviceFlashMessage = in.readParcelable(DeviceFlashMessage.class.getClassLoader());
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

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

    public String getLeaseStatus() {
        return leaseStatus;
    }

    public void setLeaseStatus(String leaseStatus) {
        this.leaseStatus = leaseStatus;
    }

    public String getGovtBenefitType() {
        return govtBenefitType;
    }

    public void setGovtBenefitType(String govtBenefitType) {
        this.govtBenefitType = govtBenefitType;
    }

    public DeviceGroup getGroup() {
        return group;
    }

    public void setGroup(DeviceGroup group) {
        this.group = group;
    }

    public Sim getSim() {
        return sim;
    }

    public void setSim(Sim sim) {
        this.sim = sim;
    }

    public DeviceFlashMessage getDeviceFlashMessage() {
        return deviceFlashMessage;
    }

    public void setDeviceFlashMessage(DeviceFlashMessage deviceFlashMessage) {
        this.deviceFlashMessage = deviceFlashMessage;
    }

    /** Whether the line is enrolled in auto-refill. */
    public boolean getAutoRefill() {
        return autoRefill;
    }

    public void setAutoRefill(boolean autoRefill) {
        this.autoRefill = autoRefill;
    }

    public boolean isACPEnrolled() {
        return acpEnrolled;
    }

    public boolean isReservedLine() {
        return reservedLine;
    }

    public void setReservedLine(boolean reservedLine) {
        this.reservedLine = reservedLine;
    }

    public boolean getAccountDetailsDefaultDevice() {
        return accountDetailsDefaultDevice;
    }

    public void setAccountDetailsDefaultDevice(boolean accountDetailsDefaultDevice) {
        this.accountDetailsDefaultDevice = accountDetailsDefaultDevice;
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
        dest.writeString(deviceNickName);
        dest.writeString(deviceType);
        dest.writeString(deviceStatus);
        dest.writeString(lifecycleStatus);
        dest.writeString(leaseStatus);
        dest.writeString(govtBenefitType);
        dest.writeByte((byte) (acpEnrolled ? 1 : 0));
        dest.writeByte((byte) (reservedLine ? 1 : 0));
        dest.writeByte((byte) (accountDetailsDefaultDevice ? 1 : 0));
        dest.writeByte((byte) (autoRefill ? 1 : 0));
        dest.writeParcelable(group, flags);
        dest.writeParcelable(sim, flags);
        dest.writeParcelable(deviceFlashMessage, flags);
    }
}
