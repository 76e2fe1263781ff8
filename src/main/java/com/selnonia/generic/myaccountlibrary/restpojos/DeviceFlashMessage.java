/*
 * Holds one device notice that Jackson fills from JSON through the no-argument constructor and
 * setters, skipping JSON fields the class does not declare, and that Android passes between
 * components as a Parcel. The Parcel constructor and writeToParcel must keep the same field order
 * (text, hot flag, continued flag), because a parcel is read back by position.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A notice shown on a device's card: its text, whether it is urgent ("hot"), and whether the user
 * has already tapped Continue on it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceFlashMessage implements Parcelable {

    /**
     * Android finds this field by name to rebuild parcelled instances, and createFromParcel passes
     * the parcel to the protected constructor.
     */
    public static final Creator<DeviceFlashMessage> CREATOR = new Creator<DeviceFlashMessage>() {
        @Override
        public DeviceFlashMessage createFromParcel(Parcel source) {
            return new DeviceFlashMessage(source);
        }

        @Override
        public DeviceFlashMessage[] newArray(int size) {
            return new DeviceFlashMessage[size];
        }
    };

    private String flashText;
    private boolean flashHot;
    private boolean flashContinued;

    public DeviceFlashMessage() {
    }

    protected DeviceFlashMessage(Parcel in) {
        flashText = in.readString();
        // Each boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        flashHot = in.readByte() != 0;
        flashContinued = in.readByte() != 0;
    }

    public String getFlashText() {
        return flashText;
    }

    public void setFlashText(String flashText) {
        this.flashText = flashText;
    }

    public boolean getFlashHot() {
        return flashHot;
    }

    public void setFlashHot(boolean flashHot) {
        this.flashHot = flashHot;
    }

    public boolean getFlashContinued() {
        return flashContinued;
    }

    public void setFlashContinued(boolean flashContinued) {
        this.flashContinued = flashContinued;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flashText);
        dest.writeByte((byte) (flashHot ? 1 : 0));
        dest.writeByte((byte) (flashContinued ? 1 : 0));
    }
}
