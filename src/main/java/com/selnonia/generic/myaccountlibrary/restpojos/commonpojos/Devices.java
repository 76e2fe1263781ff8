/*
 * Holds one device entry as three strings, filled through a no-argument constructor and setters.
 * The Parcel constructor and writeToParcel copy the same three fields in one fixed order, so a
 * list of these survives being passed between Android components.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device of the account-recovery device summary, shown by its type and the last four digits
 * of its number and serial. Parcelable because the list is handed to the verification screen.
 */
public class Devices implements Parcelable {

    /**
     * Android calls this CREATOR to rebuild a Devices from a Parcel, for example when the list is
     * read back out of an Intent.
     */
    public static final Creator<Devices> CREATOR = new Creator<Devices>() {
        @Override
        public Devices createFromParcel(Parcel source) {
            return new Devices(source);
        }

        @Override
        public Devices[] newArray(int size) {
            return new Devices[size];
        }
    };

    private String deviceType;
    private String last4digitsofMin;
    private String last4digitsofEsn;

    public Devices() {
    }

    /**
     * Must match writeToParcel: type, then the last four of the MIN, then the last four of the
     * ESN. Swapping two reads would silently swap the digit groups, because both are strings.
     */
    protected Devices(Parcel in) {
        deviceType = in.readString();
        last4digitsofMin = in.readString();
        last4digitsofEsn = in.readString();
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLast4digitsofMin() {
        return last4digitsofMin;
    }

    public void setLast4digitsofMin(String last4digitsofMin) {
        this.last4digitsofMin = last4digitsofMin;
    }

    public String getLast4digitsofEsn() {
        return last4digitsofEsn;
    }

    public void setLast4digitsofEsn(String last4digitsofEsn) {
        this.last4digitsofEsn = last4digitsofEsn;
    }

    @Override
    public int describeContents() {
        // Zero, because nothing here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceType);
        dest.writeString(last4digitsofMin);
        dest.writeString(last4digitsofEsn);
    }
}
