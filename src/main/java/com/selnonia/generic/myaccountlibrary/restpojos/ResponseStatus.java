/*
 * Carries the status block of a backend answer. Jackson fills it through the no-argument
 * constructor and setters, and unknown JSON keys are skipped instead of failing the parse. It also
 * travels between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * form one pair that must move the four strings in the same order.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The status block of a backend response: its type (SUCCESS or a failure kind), code,
 * description and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseStatus implements Parcelable {

    public static final String SUCCESS = "SUCCESS";

    /**
     * Android looks up this CREATOR to rebuild a ResponseStatus from a Parcel; without it,
     * unparcelling this class fails.
     */
    public static final Creator<ResponseStatus> CREATOR = new Creator<ResponseStatus>() {
        @Override
        public ResponseStatus createFromParcel(Parcel source) {
            return new ResponseStatus(source);
        }

        @Override
        public ResponseStatus[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new ResponseStatus[size];
        }
    };

    private String responseType;
    private String responseCode;
    private String responseDescription;
    private String responseMessage;

    /**
     * Jackson needs this no-argument constructor to create the object before it calls the setters.
     */
    public ResponseStatus() {
    }

    /**
     * Reads in writeToParcel's order: type, code, description, message. Reordering either side
     * shifts each value into the wrong field without any error, since all four are strings.
     */
    protected ResponseStatus(Parcel in) {
        responseType = in.readString();
        responseCode = in.readString();
        responseDescription = in.readString();
        responseMessage = in.readString();
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseType);
        dest.writeString(responseCode);
        dest.writeString(responseDescription);
        dest.writeString(responseMessage);
    }
}
