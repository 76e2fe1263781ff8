/*
 * Holds a deserialized usage-and-balance response: Jackson fills the status and response objects,
 * and callers read them through the getters. The object can be sent between Android components as
 * a Parcelable, but only status and response cross the parcel. The string constants are the fixed
 * key and status texts that callers match against the contents of the response. The object also
 * carries a save time and a device key that the caller sets.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.ubi;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;

public class UBIGlobalResponse implements Parcelable {

    /**
     * The creator is built on the raw Creator type, hence the suppression; it rebuilds an instance
     * through the Parcel constructor and allocates typed arrays for Android.
     */
    @SuppressWarnings("unchecked")
    public static final Creator<UBIGlobalResponse> CREATOR = new Creator() {

        @Override
        public UBIGlobalResponse createFromParcel(Parcel source) {
            return new UBIGlobalResponse(source);
        }

        @Override
        public UBIGlobalResponse[] newArray(int size) {
            return new UBIGlobalResponse[size];
        }

    };

    /**
     * These are plain lookup keys with no logic attached; callers compare them against entries in
     * the response, so the exact spelling of each value matters.
     */
    public static final String VOICE_BALANCE_KEY = "VOICE_BALANCE";
    public static final String TEXT_BALANCE_KEY = "TEXT_BALANCE";
    public static final String DATA_ADDON_KEY = "DATA_ADDON";
    public static final String DATA_BALANCE_KEY = "DATA_BALANCE";
    public static final String TETHERED_DATA_KEY = "TETHERED_DATA";
    public static final String DATA_USAGE_KEY = "SERVICE_PLAN_DATA_USAGE";
    public static final String TETHERED_DATA_USAGE_KEY = "TETHERED_DATA_USAGE";
    public static final String INT_ROAMING_DATA_BALANCE_KEY = "INT_ROAMING_DATA_BALANCE";
    public static final String UNL_DATA_BALANCE_KEY = "UNL_DATA_BALANCE";
    public static final String UNL_TEXT_BALANCE_KEY = "UNL_TEXT_BALANCE";
    public static final String UNL_VOICE_BALANCE_KEY = "UNL_VOICE_BALANCE";
    public static final String TETHERED_DATA_BALANCE_KEY = "TETHERED_DATA_BALANCE";
    public static final String DATA_GIFTING_CUST_KEY = "DATA_GIFTING_CUST";
    public static final String BI_STATUS_KEY = "BI_STATUS";
    /**
     * These three are the values expected under BI_STATUS_KEY; comparisons with them are
     * case-sensitive Java string matches.
     */
    public static final String BI_STATUS_COMPLETED_VALUE = "Completed";
    public static final String BI_STATUS_FAILED_VALUE = "Failed";
    public static final String BI_STATUS_PENDING_VALUE = "Pending";
    public static final String TOTAL_DATA_BALANCE_KEY = "TOTAL_DATA_BALANCE";
    public static final String TOTAL_VOICE_BALANCE_KEY = "TOTAL_VOICE_BALANCE";
    public static final String TOTAL_TEXT_BALANCE_KEY = "TOTAL_TEXT_BALANCE";
    public static final String ADDON_DATA_BALANCE_KEY = "ADDON_DATA_BALANCE";
    public static final String TRL_UNL_DATA_BALANCE_KEY = "TRL_UNL_DATA_BALANCE";
    public static final String TRL_UNL_VOICE_BALANCE_KEY = "TRL_UNL_VOICE_BALANCE";
    public static final String TRL_UNL_SMS_BALANCE_KEY = "TRL_UNL_SMS_BALANCE";
    public static final String SERVICE_PLAN_DATA_KEY = "SERVICE_PLAN_DATA";
    public static final String SERVICE_PLAN_KEY = "SERVICE_PLAN";
    public static final String DATA_GIFTING_MSG = "DATA_GIFTING_MSG_ENG";
    public static final String ADDON_EXPIRATION_INFO_KEY = "EXPIRATION_INFO";
    public static final String UNL_DATA_EXPIRATION_DATE_KEY = "UNL_DATA_EXPIRATION_DATE";
    public static final String UNL_PLAN_EXPIRATION_DATE_KEY = "UNL_PLAN_EXPIRATION_DATE";

    @JsonProperty("status")
    private ResponseStatus status;
    @JsonProperty("response")
    private Response response;

    /**
     * These two fields have no JsonProperty annotation and are skipped by writeToParcel, so after
     * a parcel round trip they reset to 0 and null.
     */
    private long prefsSaveTime;
    private String deviceKey;

    public UBIGlobalResponse() {
    }


    public long getPrefsSaveTime() {
        return prefsSaveTime;
    }

    public void setPrefsSaveTime(long prefsSaveTime) {
        this.prefsSaveTime = prefsSaveTime;
    }


    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }


    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }


    /**
     * The output includes prefsSaveTime and deviceKey even though they are not parceled, so it can
     * differ from that of a copy made through the parcel.
     */
    @Override
    public String toString() {
        return "UBIGlobalResponse{" +
                "status=" + status +
                ", response=" + response +
                ", prefsSaveTime=" + prefsSaveTime +
                ", deviceKey='" + deviceKey +
                "'}";
    }

    /**
     * Returning 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Status is written before response, and the Parcel constructor must read them in that same
     * order, or each would be read into the wrong type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(response, flags);
    }

    /**
     * The reads mirror writeToParcel: status first, then response, each using its own class loader
     * so nested Parcelables resolve.
     */
    @SuppressWarnings("unchecked")
    public UBIGlobalResponse(Parcel in) {
        this.status = in.readParcelable(ResponseStatus.class.getClassLoader());
        this.response = in.readParcelable(Response.class.getClassLoader());
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
