/*
 * Carries a device's group data, which Jackson fills from JSON through setters while ignoring
 * unknown fields, and which Android moves between components as a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them: three strings, then two ints.
 * Changing the order on one side without the other shifts every later field, so an int could be
 * read where a string was written.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The group (shared plan) a device belongs to: its id, the master device's ESN and status, and how
 * many lines and devices it holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceGroup implements Parcelable {

    public static final Creator<DeviceGroup> CREATOR = new Creator<DeviceGroup>() {
        @Override
        public DeviceGroup createFromParcel(Parcel source) {
            return new DeviceGroup(source);
        }

        @Override
        public DeviceGroup[] newArray(int size) {
            return new DeviceGroup[size];
        }
    };

    private String groupId;
    private String masterEsn;
    private String masterEsnStatus;
    /**
     * Both counts default to 0 when the JSON leaves them out or the object comes from the
     * no-argument constructor, so a 0 cannot tell an empty group from a missing value.
     */
    private int numberOfLines;
    private int groupDeviceCount;

    public DeviceGroup() {
    }

    /**
     * Only CREATOR calls this constructor, and a string that was written as null reads back as
     * null.
     */
    protected DeviceGroup(Parcel in) {
        groupId = in.readString();
        masterEsn = in.readString();
        masterEsnStatus = in.readString();
        numberOfLines = in.readInt();
        groupDeviceCount = in.readInt();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMasterEsn() {
        return masterEsn;
    }

    public void setMasterEsn(String masterEsn) {
        this.masterEsn = masterEsn;
    }

    public String getMasterEsnStatus() {
        return masterEsnStatus;
    }

    public void setMasterEsnStatus(String masterEsnStatus) {
        this.masterEsnStatus = masterEsnStatus;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public int getGroupDeviceCount() {
        return groupDeviceCount;
    }

    public void setGroupDeviceCount(int groupDeviceCount) {
        this.groupDeviceCount = groupDeviceCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(masterEsn);
        dest.writeString(masterEsnStatus);
        dest.writeInt(numberOfLines);
        dest.writeInt(groupDeviceCount);
    }
}
