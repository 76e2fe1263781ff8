/*
 * Holds a SIM's two strings, filled from JSON through the no-argument constructor and setters,
 * with unknown keys ignored. A Parcel copies them as the ICCID followed by the carrier.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A device's SIM card: its ICCID and the network carrier it runs on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sim implements Parcelable {

    /**
     * Android rebuilds Sim objects from a Parcel through this CREATOR.
     */
    public static final Creator<Sim> CREATOR = new Creator<Sim>() {
        @Override
        public Sim createFromParcel(Parcel source) {
            return new Sim(source);
        }

        @Override
        public Sim[] newArray(int size) {
            return new Sim[size];
        }
    };

    private String iccid;
    private String carrier;

    public Sim() {
    }

    /**
     * Reads the ICCID and then the carrier, the order writeToParcel writes them. A mismatch would
     * swap the two values without any error.
     */
    protected Sim(Parcel in) {
        iccid = in.readString();
        carrier = in.readString();
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iccid);
        dest.writeString(carrier);
    }
}
